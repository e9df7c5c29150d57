package lib.core.data.module.release

/**
 * A row of the location picker (a place found nearby or by keyword, or the current city): the
 * picker row app.bean.LocationItem, which the label picker fills too.
 */
typealias LocationBean = app.bean.LocationItem

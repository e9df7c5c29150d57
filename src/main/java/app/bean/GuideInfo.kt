/*
 * Pairs two lists: name/value columns that extend EmptyViewConfig, and view-name/value base
 * entries whose isKeyInfo defaults to false.
 */
package app.bean

import app.view.model.EmptyViewConfig

class GuideInfo(
    var guideColumnList: List<GuideColumn>,
    var guideBaseList: List<GuideBase>
) {

    class GuideColumn(
        var name: String,
        var value: String
    ) : EmptyViewConfig()

    class GuideBase(
        var viewName: String,
        var value: String,
        var isKeyInfo: Boolean = false
    )

}

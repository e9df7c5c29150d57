/*
 * Mutable query parameters for column data: page index and size default to 0, chooseDataType to 1.
 */
package app.bean

class ColumnDataQuery(
        var columnId: String? = "",
        var userId: String? = "",
        var pageIndex: Int = 0,
        var pageSize: Int = 0,
        var chooseDataType: Int = 1
)

/*
 * Models an export result: a nullable list of items plus a finished flag, defaulting to null and
 * false when absent.
 */
package app.bean

import app.view.model.EmptyViewConfig

data class ExportFinalBean(

    /**
     * result : null
     * finished : false
     */

    val result: List<ExportListItem>? = null,
    val finished: Boolean = false
) {
    /**
     * Each field has a default, so a missing value becomes an empty string or 0; only dataSource
     * can be null, and only isHandleInApp can change after construction.
     */
    data class ExportListItem(
        val columnName: String = "",
        val todoTypeName: String = "",
        val todoNum: String = "",
        val todoQuantityUnit: String = "",
        val clickTodoNum: Int = 0,
        val link: String = "",
        var isHandleInApp: Int = 0,
        val todoTimeoutNum: String = "",
        val todoTimeoutName: String = "",
        val id: String = "",
        val dataSource: String? = "",
        val defaultPageSize: Int = 0,
        val isCustom: Int = 0,
        val columnType: Int = 0,
        val unAvailableNotice: String = ""
    ) : EmptyViewConfig()
}

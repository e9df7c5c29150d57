/*
 * Holds an optional record number string as a data object.
 */
package app.bean

data class RecordNumberBean(
    var recordNumber: String? = null,   // 备案号
)

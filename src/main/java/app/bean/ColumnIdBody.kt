/*
 * Holds one nullable column id that defaults to an empty string.
 */
package app.bean

/**
 * 专栏id请求体
 */
data class ColumnIdBody(
    val columnId: String? = ""
) {
    override fun toString(): String {
        return "ColumnIdBody(columnId=$columnId)"
    }
}

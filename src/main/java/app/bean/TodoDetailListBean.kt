/*
 * Holds a required list of string maps, each keeping insertion order, and a total defaulting to 0.
 */
package app.bean

data class TodoDetailListBean(
    val list: List<LinkedHashMap<String, String>>,
    val total: Int = 0,
)

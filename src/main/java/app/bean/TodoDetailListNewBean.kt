/*
 * Wraps an optional mutable list of title/content items with an optional tag and detail url, all
 * null by default, and extends EmptyViewConfig.
 */
package app.bean

import app.view.model.EmptyViewConfig

data class TodoDetailListNewBean(
    var content: MutableList<TodoDetailItem>? = null,

    var tag: String? = null,

    var urlDetail: String? = null,

    ) : EmptyViewConfig() {

    class TodoDetailItem(
        var title: String? = null,
        var content: String? = null
    )

    override fun toString(): String {
        return "TodoDetailListNewBean(content=$content, tag=$tag, urlDetail=$urlDetail)"
    }

}

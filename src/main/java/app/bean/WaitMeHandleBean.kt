/*
 * Describes an item with a nullable id, names and open status, an integer homeRow defaulting to
 * zero, and an optional list of entries whose integer fields all default to zero.
 */
package app.bean

data class WaitMeHandleBean(
    val id: String? = null,
    val itemName: String? = null,
    val showName: String? = null,
    val openStatus: String? = null,
    val homeRow: Int = 0,
    val list: List<WaitMeListItem>? = null
) {

    /**
     * Unlike the outer showName, this showName is non-null and defaults to an empty string.
     */
    data class WaitMeListItem(
        val id: String? = null,
        val showName: String = "",
        val showRule: Int = 0,
        val isPrevious: Int = 0,
        val autoRefresh: Int = 0,
        val sort: Int = 0,
        val cardStatus: Int = 0
    ) {
        override fun toString(): String {
            return "ListDTO(id=$id, showName=$showName, showRule=$showRule, isPrevious=$isPrevious, autoRefresh=$autoRefresh, sort=$sort, cardStatus=$cardStatus)"
        }
    }

    override fun toString(): String {
        return "WaitMeHandleBean(id=$id, itemName=$itemName, showName=$showName, openStatus=$openStatus, homeRow=$homeRow, list=$list)"
    }

}

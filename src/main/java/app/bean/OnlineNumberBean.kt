/*
 * Holds four mutable online-count integers, all required, and a toString that lists each one by
 * name.
 */
package app.bean

data class OnlineNumberBean(
    var showOnlineNum: Int,
    var onlineNumber: Int,
    var weightedValue: Int,
    var preLoginShowOnlineNum: Int
) {
    override fun toString(): String {
        return "OnlineNumberBean(showOnlineNum=$showOnlineNum, onlineNumber=$onlineNumber, weightedValue=$weightedValue, preLoginShowOnlineNum=$preLoginShowOnlineNum)"
    }
}

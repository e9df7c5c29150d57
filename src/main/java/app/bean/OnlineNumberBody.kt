/*
 * A mutable data class whose toString prints both counts under their property names.
 */
package app.bean

/***
 * 在线人数请求体
 * onlineNumber：在线人数
 * weightedValue：权重值
 */
data class OnlineNumberBody(var onlineNumber: Int, var weightedValue: Int) {
    override fun toString(): String {
        return "OnlineNumberBody(onlineNumber=$onlineNumber, weightedValue=$weightedValue)"
    }
}

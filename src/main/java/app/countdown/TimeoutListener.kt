/*
 * Callback that receives the dcCode when a countdown ends.
 */
package app.countdown

/**
 * 是否倒计时结束的状态监听
 *
 */
interface TimeoutListener {
    fun onTimeout(dcCode: String)
}

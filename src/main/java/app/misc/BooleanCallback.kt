/*
 * Turns an ApiResponse status into a Boolean: 1000 gives true and 1002 gives false. Any other
 * status, or a failure, toasts the message if present and gives false.
 */
package app.misc

import app.bean.ApiResponse
import app.network.BaseCallback
import app.util.AppUtils

class BooleanCallback(
    private val callback: (Boolean) -> Unit
) : BaseCallback<Any>() {

    override fun onSuccess(data: Any?) {
        val ret = data as ApiResponse<*>

        when (ret.status) {
            1000 -> { // success
                callback(true)
            }

            1002 -> { // failure
                callback(false)
            }

            else -> onFail(ret.msg)
        }
    }

    override fun onFail(msg: String?) {
        msg?.let { AppUtils.showToast(it) }
        callback(false)
    }
}

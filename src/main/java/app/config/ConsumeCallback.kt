/*
 * Reports the result of a consume request as a toast. Status 1000 means success, any other status
 * shows the server's msg, and a null failure message shows nothing.
 */
package app.config

import app.network.BaseCallback
import app.bean.ApiResponse
import app.util.AppUtils

/**
 * 消费接口回调
 */
class ConsumeCallback : BaseCallback<ApiResponse<*>>() {

    override fun onSuccess(result: ApiResponse<*>) {
        if (result.status == 1000)
            AppUtils.showToast("消费成功")
        else
            AppUtils.showToast(result.msg)
    }

    override fun onFail(error: String?) {
        if (error != null) AppUtils.showToast(error)
    }
}

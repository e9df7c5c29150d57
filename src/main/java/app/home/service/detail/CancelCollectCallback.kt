/*
 * Handles the reply to removing a service from the collection, and re-enables the button on every
 * path. A 1000 status with a true result clears isCollected and restores the unselected icon. A
 * false result toasts a failure, and any other status goes through onFail.
 */
package app.home.service.detail

import com.edu.eduapp.R
import com.edu.eduapp.databinding.DialogServiceDetailLayoutBinding
import com.edu.eduapp.function.home.vservice.main.holder.ServiceDialog
import app.util.AppUtils
import app.network.BaseCallback
import app.bean.ApiResponse

/**
 * 取消收藏请求回调.
 */
class CancelCollectCallback(
    private val dialog: ServiceDialog
) : BaseCallback<Any>() {

    override fun onFail(message: String?) {
        (dialog.binding as DialogServiceDetailLayoutBinding).collection.isEnabled = true
        message?.let { AppUtils.showToast(it) }
    }

    override fun onSuccess(o: Any?) {
        val result = o as ApiResponse<*>
        (dialog.binding as DialogServiceDetailLayoutBinding).collection.isEnabled = true
        if (result.status == 1000) {
            if (result.result as Boolean) {
                AppUtils.showToast("已取消收藏")
                dialog.isCollected = false
                (dialog.binding as DialogServiceDetailLayoutBinding).collection.setImageResource(
                    AppUtils.getThemeAttrValue(dialog.requireContext(), R.attr.edu_collection_service_drawable)
                )
            } else {
                AppUtils.showToast("取消收藏失败")
            }
        } else {
            onFail(result.msg)
        }
    }
}

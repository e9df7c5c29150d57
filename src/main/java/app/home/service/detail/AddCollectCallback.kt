/*
 * Handles the server reply to a request that adds the service shown in a ServiceDialog to the
 * user's collection. Every path first re-enables the dialog's collection button. On a 1000 status
 * with a true result it names the target list from the cached service configs, shows a toast,
 * marks the dialog as collected and swaps the button image. Any other status is passed to onFail.
 */
package app.home.service.detail

import com.edu.eduapp.R
import com.edu.eduapp.databinding.DialogServiceDetailLayoutBinding
import com.edu.eduapp.function.home.vservice.main.holder.ServiceDialog
import com.edu.eduapp.http.bean.ServiceConfig
import app.util.AppUtils
import app.util3.CommonUtils
import app.network.BaseCallback
import app.bean.ApiResponse

/**
 * 收藏常用服务请求回调.
 */
class AddCollectCallback(
    private val dialog: ServiceDialog
) : BaseCallback<Any>() {

    /**
     * Re-enabling the button lets the user try again; a null message shows no toast.
     */
    override fun onFail(message: String?) {
        (dialog.binding as DialogServiceDetailLayoutBinding).collection.isEnabled = true
        message?.let { AppUtils.showToast(it) }
    }

    override fun onSuccess(o: Any?) {
        val result = o as ApiResponse<*>
        (dialog.binding as DialogServiceDetailLayoutBinding).collection.isEnabled = true
        if (result.status == 1000) {
            // A 1000 status with a false result only shows a fixed toast and leaves isCollected
            // unchanged.
            if (result.result as Boolean) {
                // 取 id 为 "3" 的服务配置的显示名称，找不到时使用默认名称
                val list = CommonUtils.getUserObjectList(dialog.context, "service_config", ServiceConfig::class.java)
                var name = "常用服务"
                for (serviceConfig in list) {
                    if (serviceConfig.id == "3") {
                        name = serviceConfig.showName
                        break
                    }
                }
                AppUtils.showToast("已添加到“$name”")
                dialog.isCollected = true
                (dialog.binding as DialogServiceDetailLayoutBinding).collection.setImageResource(R.drawable.edu_collection_serivce_select)
            } else {
                AppUtils.showToast("收藏失败")
            }
        } else {
            onFail(result.msg)
        }
    }
}

/*
 * Applies the server's push-notification settings to PushSettingActivity. The loading dialog is
 * dismissed in every case. Status 1000 hands the MessageSettings result to bindSwitches, and other
 * statuses toast the message.
 */
package app.family.address

import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.bean.MessageSettings
import app.network.BaseCallback
import com.edu.eduapp.function.home.vmy.PushSettingActivity

class PushSettingCallback(private val activity: PushSettingActivity) : BaseCallback<Any>() {
    override fun onFail(msg: String) {
        activity.dismissLoadingDialog()
        // The error display is skipped when the activity is already finishing.
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
    }

    override fun onSuccess(objects: Any) {
        val apiResponse = objects as ApiResponse<*>
        activity.dismissLoadingDialog()
        if (apiResponse.status == 1000) {
            PushSettingActivity.bindSwitches(activity, apiResponse.result as MessageSettings)
        } else {
            activity.showToastText(apiResponse.msg)
        }
    }
}

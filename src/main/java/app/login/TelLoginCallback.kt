/*
 * Handles the phone login request response for TelLoginActivity: both outcomes dismiss loading
 * first, and then the status picks the next screen or message.
 */
package app.login

import android.content.Intent
import app.base.ServiceErrorHelper
import app.bean.ApiResponse
import app.network.BaseCallback
import app.util.AppUtils
import com.edu.eduapp.function.login.TelAuthActivity
import com.edu.eduapp.function.login.TelLoginActivity

/**
 * 状态码分支：
 * - 1000：跳转 TelAuthActivity 验证码
 * - 1002：弹窗提示 msg
 * - 其他：toast 提示
 */
class TelLoginCallback(
    private val activity: TelLoginActivity
) : BaseCallback<Any>() {

    /**
     * On the failure path, the error dialog is skipped once the activity is finishing.
     */
    override fun onFail(msg: String) {
        activity.dismissLoadingDialog()
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
    }

    override fun onSuccess(data: Any) {
        // data must be an ApiResponse, because the cast throws otherwise.
        val response: ApiResponse<*> = data as ApiResponse<*>
        activity.dismissLoadingDialog()
        when (response.status) {
            1000 -> {
                val intent = Intent(activity.getContext(), TelAuthActivity::class.java)
                intent.putExtra("account", activity.account)
                // Forwards the keyId this activity was started with, so TelAuthActivity receives
                // both the account and the same keyId.
                intent.putExtra("keyId", activity.intent.getStringExtra("keyId"))
                activity.startActivity(intent)
            }

            1002 -> {
                AppUtils.showTipsTitleDialog(activity.supportFragmentManager, "提示", response.msg, "好的")
            }

            else -> {
                activity.showToastText(response.msg)
            }
        }
    }
}

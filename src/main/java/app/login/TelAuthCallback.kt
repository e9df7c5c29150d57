/*
 * Reports the outcome of sending the code back to TelAuthActivity through its static countdown
 * helpers, which take the activity as an argument.
 */
package app.login

import app.base.ServiceErrorHelper
import com.edu.eduapp.function.login.TelAuthActivity

/**
 * 验证码发送结果回调：成功或失败都会先关闭 Loading。
 */
class TelAuthCallback(
    private val activity: TelAuthActivity
) : LoginFlow.LoginCompletionCallback {
    /**
     * 验证码发送成功：开始倒计时。
     */
    override fun onSuccess() {
        activity.dismissLoadingDialog()
        TelAuthActivity.startCountdownOuter(activity)
    }

    /**
     * 验证码发送失败或异常：页面未关闭时提示错误，并结束倒计时。
     */
    override fun error(msg: String) {
        activity.dismissLoadingDialog()
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, msg)
        }
        // Runs even when the activity is finishing, unlike the error dialog above.
        TelAuthActivity.onCountdownFinished(activity)

    }
}

/*
 * Handles the QQ authorization result: on success it passes unionid and openid to requestAuth
 * tagged "moble_qq"; on failure it toasts the error.
 */
package app.login.twice.callback

import app.pay.login.AuthResult
import com.edu.eduapp.function.login.twice.DoubleAuthActivity

class QqAuthCallback(private val activity: DoubleAuthActivity) : (Boolean, String?, AuthResult?) -> Unit {
    override fun invoke(success: Boolean, error: String?, result: AuthResult?) {
        // This runs before the branch, so the loading dialog closes on both outcomes.
        activity.dismissLoadingDialog()
        if (success) {
            // 授权成功
            DoubleAuthActivity.requestAuth(activity, result?.unionid, result?.openid, "moble_qq")
        } else {
            // 授权失败
            activity.showToastText("授权失败：$error")
        }
    }
}

/*
 * Handles the WeChat authorization result: on success it passes unionid and openid, which may be
 * null, to requestAuth tagged "moble_weixin"; on failure it toasts the error.
 */
package app.login.twice.callback

import app.pay.login.AuthResult
import com.edu.eduapp.function.login.twice.DoubleAuthActivity

class WeixinAuthCallback(private val activity: DoubleAuthActivity) : (Boolean, String?, AuthResult?) -> Unit {
    override fun invoke(success: Boolean, error: String?, result: AuthResult?) {
        // This runs before the branch, so the dialog closes either way.
        activity.dismissLoadingDialog()
        if (success) {
            // 授权成功
            DoubleAuthActivity.requestAuth(activity, result?.unionid, result?.openid, "moble_weixin")
        } else {
            // 授权失败
            activity.showToastText("授权失败：$error")
        }
    }
}

/*
 * Handles the Alipay authorization result: on success it passes the unionid and openid, either of
 * which may be null, to DoubleAuthActivity.requestAuth with the tag "moble_zfb"; on failure it
 * toasts the error.
 */
package app.login.twice.callback

import app.pay.login.AuthResult
import com.edu.eduapp.function.login.twice.DoubleAuthActivity

class AlipayAuthCallback(private val activity: DoubleAuthActivity) : (Boolean, String?, AuthResult?) -> Unit {
    override fun invoke(success: Boolean, error: String?, result: AuthResult?) {
        if (success) {
            // 授权成功
            DoubleAuthActivity.requestAuth(activity, result?.unionid, result?.openid, "moble_zfb")
        } else {
            // 授权失败
            activity.showToastText("授权失败：$error")
        }
    }
}

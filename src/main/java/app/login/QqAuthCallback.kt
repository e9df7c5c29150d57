/*
 * Handles the QQ authorization result for LoginActivity: success shows loading and starts
 * third-party login with the union and open ids under "moble_qq", and failure shows a toast with
 * the message.
 */
package app.login

import app.pay.login.AuthResult
import com.edu.eduapp.function.login.LoginActivity

class QqAuthCallback(private val activity: LoginActivity) : (Boolean, String?, AuthResult?) -> Unit {
    override fun invoke(success: Boolean, msg: String?, result: AuthResult?) {
        if (success) {
            activity.showLoadingDialog()
            activity.startThirdPartyLogin(result?.unionid, result?.openid, "moble_qq")
        } else {
            activity.showToastText("授权失败：$msg")
        }
    }
}

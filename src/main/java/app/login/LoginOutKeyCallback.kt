/*
 * Maps each keyId lookup outcome onto LoginOutActivity: an error shows a service error while the
 * page is alive, and a login type either starts the CAS fingerprint or face check, or resets the
 * login way when the account changed and then opens it.
 */
package app.login

import android.content.Intent
import app.base.ServiceErrorHelper
import app.util.FaceFingerprintLogin
import app.util3.CommonUtils
import com.edu.eduapp.function.login.LoginOutActivity
import com.edu.eduapp.function.login.PWLoginActivity

class LoginOutKeyCallback(
    private val activity: LoginOutActivity
) : LoginFlow.LoginTypeCallback {
    /**
     * 关闭 Loading，跳转密码登录页并带 from_not_exist 与提示文案。
     */
    override fun onPrompt(tip: String?) {
        activity.dismissLoadingDialog()
        val intent = Intent(activity, PWLoginActivity::class.java)
        intent.putExtra(
            "from", "from_not_exist"
        )
        intent.putExtra("from_not_exist_msg", tip)
        activity.startActivity(intent)
    }

    override fun onLoginType(loginType: Int, keyId: String) {
        // Set before the branch, so every path leaves the new keyId on the activity.
        activity.keyId = keyId
        // Loading is dismissed here only on the reset-and-open paths; on the CAS path this method
        // leaves it open.
        if (loginType == 1) {
            val casFlag = CommonUtils.getCasFlag(activity.getContext(), "openCas")
            if (casFlag) {
                FaceFingerprintLogin.checkLoginName(keyId, activity)
            } else {
                activity.resetLoginWayIfAccountChanged(activity.account)
                activity.dismissLoadingDialog()
                activity.openLoginWay()
            }
        } else {
            activity.resetLoginWayIfAccountChanged(activity.account)
            activity.dismissLoadingDialog()
            activity.openLoginWay()
        }
    }

    override fun error(error: String) {
        activity.dismissLoadingDialog()
        if (!activity.isFinishing) {
            ServiceErrorHelper.showServiceError(activity, error)
        }
    }
}

/*
 * Sits between LoginFlow's keyId lookup and LoginActivity and turns each lookup outcome into a UI
 * step; the password given at construction is used only when the login way is saved.
 */
package app.login

import android.content.Intent
import app.base.ServiceErrorHelper
import app.util.FaceFingerprintLogin
import app.util3.CommonUtils
import com.edu.eduapp.function.login.LoginActivity
import com.edu.eduapp.function.login.PWLoginActivity

/**
 * 获取登录 keyId 的回调：
 * - onPrompt：关闭 Loading 并跳转 [PWLoginActivity]（from=from_not_exist），带上提示文案。
 * - onLoginType：记录 keyId；loginType 为 1 且开启 openCas 时交由 [FaceFingerprintLogin.checkLoginName]，
 *   否则保存登录方式、关闭 Loading 并通过 handler 继续登录流程。
 * - error：关闭 Loading，页面未关闭时提示错误。
 */
class LoginKeyCallback(
    private val mActivity: LoginActivity,
    private val password: String
) : LoginFlow.LoginTypeCallback {

    override fun error(error: String) {
        mActivity.dismissLoadingDialog()
        // No dialog is shown on a finishing activity, but loading is still dismissed first.
        if (!mActivity.isFinishing) {
            ServiceErrorHelper.showServiceError(mActivity, error)
        }
    }

    override fun onPrompt(account: String?) {
        mActivity.dismissLoadingDialog()
        val intent = Intent(mActivity, PWLoginActivity::class.java)
        intent.putExtra(
            "from", "from_not_exist"
        )
        intent.putExtra("from_not_exist_msg", account)
        mActivity.startActivity(intent)

    }

    override fun onLoginType(loginType: Int, keyId: String) {
        // Stored before branching, so it is set on every path.
        mActivity.keyIdValue = keyId
        // Only type 1 with the openCas flag goes to the CAS check; any other type, or type 1
        // without the flag, takes the same save-and-continue steps, and a type other than 1 skips
        // the flag lookup entirely.
        if (loginType == 1) {
            if (CommonUtils.getCasFlag(mActivity.getContext(), "openCas")) {
                // 开启 openCas 时走指纹/面容校验
                FaceFingerprintLogin.checkLoginName(keyId, mActivity)
            } else {
                mActivity.saveLoginWay(password)
                mActivity.dismissLoadingDialog()
                mActivity.handler.sendEmptyMessage(0)
            }
        } else {
            mActivity.saveLoginWay(password)
            mActivity.dismissLoadingDialog()
            mActivity.handler.sendEmptyMessage(0)
        }
    }
}

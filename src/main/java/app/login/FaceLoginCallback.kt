/*
 * Handles a fingerprint or face authentication result for FaceLoginActivity: success records login
 * kind 10003 and asks the activity's presenter to log in with the intent's keyId, while any other
 * code only shows a failure toast.
 */
package app.login

import app.fingerprint.AuthResultListener
import app.util.prefs.LoginPrefs as SaveLoginKindUtils
import com.edu.eduapp.R
import com.edu.eduapp.function.login.FaceLoginActivity
import com.hjq.toast.Toaster

class FaceLoginCallback(
    private val activity: FaceLoginActivity
) : AuthResultListener {
    /**
     * 指纹/面容认证结果回调。
     * - code 1000 表示认证成功，记录登录方式后调用 loginByAccountCode 完成登录。
     * - 非 1000 仅提示认证失败。
     */
    override fun onResult(code: Int, msg: String) {
        if (code != 1000) {
            Toaster.show(R.string.edu_fingerprint_auth_fail)
        } else {
            activity.showLoadingDialog()
            SaveLoginKindUtils.saveLastLogin(
                activity.getContext(), 10003
            )
            // If the presenter is null, no login starts and the loading dialog shown above stays
            // open.
            activity.presenter?.loginByAccountCode(
                activity.intent.getStringExtra("keyId"), 7000, activity
            )
        }
    }

    override fun onFinish() {
    }
}

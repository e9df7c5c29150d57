/*
 * Second-step password login: it shows the account name taken from the launching Intent, reads the
 * typed password and sends both to AuthManager. AuthManager's callback goes to
 * LoginFlow.handleSimpleLoginResult, which answers through the LoginView methods below. The
 * binding is created in initListener and used in initView, so initListener must run first. On
 * success it posts a LoginSuccessEvent, opens MainActivity and finishes. An error shows a toast,
 * and onVerifyPrompt shows an account-lock dialog.
 */
package com.edu.eduapp.function.login.twice

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import app.bean.UserInfoWrapper
import app.event.LoginSuccessEvent
import app.login.LoginFlow
import app.util.AppUtils
import app.auth.face.AuthManager
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityTwicePwactivityBinding
import com.edu.eduapp.dialog.TipsTitleRedDialog
import com.edu.eduapp.function.home.MainActivity
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.EventBus

class TwicePWActivity : ViewActivity<ActivityTwicePwactivityBinding>(), LoginFlow.LoginView {

    @Keep
    companion object {
        private const val loginNameKey = "loginName"

        /**
         * Gives callers the private extra key, so they store the account name under the same key
         * that initView reads.
         */
        fun getLOGIN_NAME(): String {
            return loginNameKey
        }
    }

    private var presenter: LoginFlow? = null

    /**
     * Stays empty until initView copies the Intent extra, and is sent unchanged as the account in
     * the login call.
     */
    private var loginName = ""

    override fun initListener() {
        binding = ActivityTwicePwactivityBinding.inflate(layoutInflater)
    }

    override fun initView() {
        presenter = LoginFlow(this, this)
        loginName = AppUtils.getStringExtra(intent, loginNameKey)
        binding.imgBack.setOnClickListener { onBackClicked(it) }
        binding.keyId.text = loginName
        binding.accountLogin.setOnClickListener {
            onLoginClicked(it)
        }
    }

    private fun onBackClicked(v: View?) {
        finish()
    }

    private fun onLoginClicked(v: View?) {
        val password = AppUtils.getTrimmedText(binding.editPassword)
        // Input that is empty after trimming, such as only spaces, shows a toast and starts
        // neither the loading dialog nor a request.
        if (TextUtils.isEmpty(password)) {
            AppUtils.showToast("请输入密码")
        } else {
            showLoadingDialog()
            presenter?.let { loginFlow ->
                TalkingDataSDK.onPageBegin(MyApplication.appContext, "登录流程")
                // The raw result goes to LoginFlow together with this activity, which is the view
                // LoginFlow reports back to.
                AuthManager.getInstance().login("020102", loginName, password, 1000, 0) { type, code, msg, data ->
                    loginFlow.handleSimpleLoginResult(this, type, code, msg, data)
                }
            }
        }
    }

    override fun onLoginSuccess(f: UserInfoWrapper?) {
        dismissLoadingDialog()
        EventBus.getDefault().post(LoginSuccessEvent(0))
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    /**
     * A null message only dismisses the loading dialog and shows nothing.
     */
    override fun onLoginError(msg: String?) {
        dismissLoadingDialog()
        msg?.let {
            AppUtils.showToast(it)
        }
    }

    /**
     * The dialog takes its title, body and button text from these argument keys.
     */
    override fun onVerifyPrompt() {
        dismissLoadingDialog()
        val fragment = TipsTitleRedDialog()
        val bundle = Bundle()
        bundle.putString("title","账号安全提醒")
        bundle.putString("text","账号密码登录操作过于频繁，账号已被锁定（24小时后自动解锁），也可以使用其他方式登录，或使用忘记密码重置密码后登录")
        bundle.putString("define","好的")
        fragment.arguments=bundle
        fragment.show(supportFragmentManager,"weakPassword")
    }
}

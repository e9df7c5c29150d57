/*
 * Second-step SMS login: it masks and shows the phone number from FaceFingerprintLogin, sends a
 * code and keeps resend disabled while the request runs. The send result comes back through
 * ActionCallback.onError. Error code 1000 starts a countdown, and any other code shows the message
 * and re-enables resend. Once the verification view reports a complete code, the phone and code go
 * to FaceFingerprintLogin.loginByPassword, and LoginFlow.handleLoginNameResult sends the outcome
 * to the LoginView callbacks. The countdown timer is shared state that is cancelled before it is
 * replaced and again in onDestroy.
 */
package com.edu.eduapp.function.login.twice

import android.content.Intent
import android.os.CountDownTimer
import android.view.View
import androidx.annotation.Keep
import app.bean.UserInfoWrapper
import app.event.LoginSuccessEvent
import app.login.LoginFlow
import app.login.twice.callback.SmsCountDownTimer
import app.util3.CommonUtils
import app.util.ActionCallback
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityTwiceSmsBinding
import com.edu.eduapp.function.home.MainActivity
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.EventBus

class TwiceSmsActivity : ViewActivity<ActivityTwiceSmsBinding>(), LoginFlow.LoginView,
    ActionCallback {
    @Keep
    companion object {
        private const val loginNameKey = "loginName"

        fun getLOGIN_NAME(): String {
            return loginNameKey
        }
    }

    private var presenter: LoginFlow? = null
    /**
     * At most one countdown is held at a time, because the old timer is cancelled before a new one
     * is stored.
     */
    private var countDownTimer: CountDownTimer? = null

    override fun initListener() {
        binding = ActivityTwiceSmsBinding.inflate(layoutInflater)
    }

    override fun initView() {
        presenter = LoginFlow(this, this)
        AppUtils.getStringExtra(intent, loginNameKey)
        val casPhone = FaceFingerprintLogin.getCasPhone()
        binding.tel.text = CommonUtils.maskPhoneNumber(casPhone)
        binding.imgBack.setOnClickListener { v: View? ->
            onBackClicked(v)
        }
        // A login starts only when isComplete is true; for any other input the listener does
        // nothing.
        binding.verificationView.listener = { content, isComplete ->
            if (isComplete) {
                //处理验证码校验
                showLoadingDialog()
                presenter?.let { loginFlow ->
                    TalkingDataSDK.onPageBegin(MyApplication.appContext, "登录流程")
                    FaceFingerprintLogin.loginByPassword("020102", casPhone, content, 2000) { type, code, msg, data ->
                        loginFlow.handleLoginNameResult(this, type, code, msg, data)
                    }
                }
            }
        }
        // Resend is disabled before the first send, and it stays so until onError starts the
        // countdown or calls showResendButton.
        showLoadingDialog()
        binding.timeStat.setEnabled(false)
        FaceFingerprintLogin.sendSmsCode(casPhone, this)
        binding.timeStat.setOnClickListener { v: View? ->
            onResendClicked(casPhone, v)
        }
    }

    private fun onBackClicked(v: View?) {
        finish()
    }

    /**
     * Each tap resends to the same phone, and the result again arrives through onError.
     */
    private fun onResendClicked(phone: String?, v: View?) {
        FaceFingerprintLogin.sendSmsCode(phone, this)
    }

    /**
     * Turns the timer label back into an enabled resend action in the theme colour.
     */
    fun showResendButton() {
        binding.timeStat.setEnabled(true)
        binding.timeStat.setText("重发验证码")
        binding.timeStat.setTextColor(resources.getColor(R.color.themeColor))
    }

    override fun onLoginSuccess(f: UserInfoWrapper?) {
        dismissLoadingDialog()
        EventBus.getDefault().post(LoginSuccessEvent(0))
        dismissLoadingDialog()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onLoginError(msg: String?) {
        dismissLoadingDialog()
        msg?.let {
            AppUtils.showToast(it)
        }
    }

    override fun onError(type: Int, errorCode: Int, msg: String?, obj: Any?) {
        dismissLoadingDialog()
        // Example: errorCode 1000 keeps the button disabled and starts a new 60500 ms
        // SmsCountDownTimer in place of any running one. Any other code, such as 500, shows msg
        // when it is non-null and then re-enables resend.
        if (errorCode == 1000) {
            binding.timeStat.setEnabled(false)
            countDownTimer?.cancel()
            countDownTimer = SmsCountDownTimer(this, 60500L).apply {
                start()
            }
        } else {
            msg?.let {
                AppUtils.showToast(it)
            }
            showResendButton()
        }
    }

    /**
     * The running countdown is cancelled here so that no ticks arrive after the activity is
     * destroyed.
     */
    override fun onDestroy() {
        if (countDownTimer != null) {
            countDownTimer!!.cancel()
        }
        super.onDestroy()
    }
}

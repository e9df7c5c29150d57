/*
 * Runs the SMS verification step of phone login. When the page opens it sends a code to the stored
 * phone, then logs in once the code entry view reports a result. The phone comes from CasSDK when
 * the openCas flag is set, otherwise from the checkTel user setting, and the same flag picks which
 * path sends the code. Send results come back through onError: code 1000 starts a 60-second
 * countdown that keeps timeStat disabled, and any other code re-enables timeStat for a resend.
 * timeStat's enabled state is shared with finish, which asks for confirmation while it is false,
 * so onLoginSuccess re-enables it before finishing.
 */
package com.edu.eduapp.function.login

import android.annotation.SuppressLint
import android.content.Intent
import android.os.CountDownTimer
import android.text.Html
import android.view.View
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityTelAuthBinding
import com.edu.eduapp.function.home.MainActivity
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tendcloud.tenddata.TalkingDataSDK
import app.event.LoginSuccessEvent
import app.login.LoginFlow as AuthManager
import app.login.LoginUiActions
import app.login.SendCodeCallback
import app.login.TelAuthCallback as SendCodeResultHandler
import app.network.ApiServiceFactory
import app.bean.PhoneRequest
import app.bean.UserInfoWrapper
import app.base.ServiceErrorHelper
import app.util.AppUtils
import app.util.ActionCallback as CasCallback
import app.util.FaceFingerprintLogin as CasSDK
import app.util.prefs.LoginPrefs
import app.util3.CommonUtils as ConfigUtil
import app.util3.LanguageUtil
import app.pay.wx.ConfigStore
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus

class TelAuthActivity : ViewActivity<ActivityTelAuthBinding>(), CasCallback, AuthManager.TelAuthView {
    private var smsPresenter: AuthManager? = null
    private var account: String? = null
    private var countDownTimer: CountDownTimer? = null
    /**
     * Read once in initView from the openCas flag; it selects both where the phone comes from and
     * which path sends the code.
     */
    private var casEnabled = false
    /**
     * Assigned in initView before requestVerificationCode runs, since both send paths and the
     * login call read it.
     */
    private lateinit var checkTel: String
    /**
     * Posts LoginSuccessEvent, which TelLoginActivity subscribes to so that it closes itself. It
     * then records this login with loginWays 2 and last-login 10001 before opening MainActivity.
     */
    override fun onLoginSuccess(userInfo: UserInfoWrapper?) {
        EventBus.getDefault().post(LoginSuccessEvent(0))
        LoginPrefs.saveLastLogin(context, 10001)
        dismissLoadingDialog()
        ConfigUtil.putUserString(this, "loginAccount", account)
        ConfigUtil.putUserString(
            this,
            "login_key_id",
            intent.getStringExtra("keyId")
        )
        ConfigUtil.putUserInt(this, "loginWays", 2)
        startActivity(Intent(this, MainActivity::class.java))
        // Re-enabling timeStat makes the overridden finish skip its wait prompt and close at once,
        // even while the countdown is still running.
        binding.timeStat.isEnabled = true
        finish()
    }

    override fun initView() {
        account = intent.getStringExtra("account")
        casEnabled = ConfigUtil.getCasFlag(context, "openCas")
        checkTel = if (casEnabled) {
            CasSDK.getCasPhone()
        } else {
            ConfigUtil.getUserConfigString(context, "checkTel")
        }
        // Puts the masked phone, in dark text, inside the notice that a code was sent.
        binding.tel.text =
            Html.fromHtml("系统已向 <font color=#1A1A1A>" + ConfigUtil.maskPhoneNumber(checkTel) + "</font> 发送验证码短信，请查收短信并输入验证码。")
        smsPresenter = AuthManager(this, this)
        // Only a true result triggers login; the entered code is passed to loginWithCasCheck
        // together with the keyId extra, the phone and 2.
        binding.verificationView.listener = { text: String, result: Boolean ->
           if (result) {
                showLoadingDialog()
                val map = HashMap<String, Any>()
                val appName = MyApplication.getContext().getString(R.string.app_name)
                map["App Name"] = appName
                TalkingDataSDK.onEvent(MyApplication.getContext(), "登录-登录方式-短信", map)
               smsPresenter?.loginWithCasCheck(intent.getStringExtra("keyId"),checkTel,text,2,this)
            }
        }
        // Sends the first code as soon as the page is set up; later sends come from tapping
        // timeStat.
        requestVerificationCode()
    }

    private fun resetResendButton() {
        binding.timeStat.isEnabled = true
        binding.timeStat.text = "重发验证码"
        binding.timeStat.setTextColor(resources.getColor(R.color.themeColor))
    }

    /**
     * With CAS on, the SDK sends the code and reports back through this activity as its callback.
     * Otherwise the secondary service is called on the io scheduler, the result is delivered on
     * the main thread, and the subscription is disposed with the presenter's lifecycle owner.
     */
    private fun requestVerificationCode() {
        if (casEnabled) {
            CasSDK.sendSmsCode(checkTel, this)
        } else {
            val tel = checkTel
            smsPresenter?.let { presenter ->
                val resultHandler = SendCodeResultHandler(this)
                val requestCall =
                    ApiServiceFactory.getSecondaryService().requestSmsCode(
                        LanguageUtil.getLanguageType(presenter.context), PhoneRequest(tel)
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                requestCall.`as`(AppUtils.autoDisposeConverter(presenter.lifecycleOwner))
                    .subscribe(SendCodeCallback(presenter, resultHandler))
            }
        }
    }

    private fun startCountdown() {
        binding.timeStat.isEnabled = false

        // Cancels any earlier timer so that two countdowns can't write to timeStat at the same
        // time.
        countDownTimer?.cancel()
        // Runs for 60500 ms with 1000 ms ticks. The first tick sees about 60500 ms, which integer
        // division turns into 60, so the label counts down from 60s; onFinish then restores the
        // resend button.
        countDownTimer = object : CountDownTimer(60500L, 1000L) {
            @SuppressLint("SetTextI18n")
            override fun onTick(millisUntilFinished: Long) {
                // Holds whole seconds left; for example, 42999 ms becomes 42.
                val minutes = (millisUntilFinished / 1000).toInt().toString()
                binding.timeStat.text = "${minutes}s后可重新获取"
                binding.timeStat.setTextColor(
                    AppUtils.getColorById(
                        R.color.edu_default_text_gary_color, context
                    )
                )
            }

            override fun onFinish() {
               resetResendButton()
            }
        }
        countDownTimer?.start()
    }

    override fun initListener() {
        // Assigns the binding that initView and every handler read.
        binding = ActivityTelAuthBinding.inflate(layoutInflater)
    }

    /**
     * Unlike onLoginSuccess, this saves the login details but neither posts LoginSuccessEvent nor opens
     * MainActivity.
     */
    override fun onAuthRequired(userInfo: UserInfoWrapper?) {
        dismissLoadingDialog()
        LoginPrefs.saveLastLogin(context, 10001)
        ConfigUtil.putUserString(this, "loginAccount", account)
        ConfigUtil.putUserString(
            this,
            "login_key_id",
            intent.getStringExtra("keyId")
        )
        ConfigUtil.putUserInt(this, "loginWays", 2)
    }

    override fun finish() {
        // While the countdown runs, ask before leaving the page
        if (!binding.timeStat.isEnabled) {
            supportFragmentManager.let {
                // Choosing 返回 closes the page through super.finish; 在等等 does nothing, and the page
                // stays open.
                AppUtils.showTipsPubDialogWithCallbacks(
                    it,
                    "短信可能有点慢，请再等一会儿",
                    "温馨提示",
                    "返回",
                    "在等等",
                    { super.finish() },
                    {}
                )
            }
        } else {
            super.finish()
        }
    }

    /**
     * The isFinishing check keeps an error dialog from appearing on a page that is already
     * closing.
     */
    override fun onLoginError(errorMsg: String?) {
        dismissLoadingDialog()
        if (!isFinishing) {
            ServiceErrorHelper.showServiceError(this, errorMsg)
        }
    }

    /**
     * Code 1000 is treated as a successful send and starts the countdown. Any other code shows msg
     * and makes timeStat tappable again so the user can retry.
     */
    override fun onError(type: Int, code: Int, msg: String?, data: Any?) {
        dismissLoadingDialog()
        if (code == 1000) {
            startCountdown()
        } else {
            if (!isFinishing) {
                ServiceErrorHelper.showServiceError(this, msg)
            }
            resetResendButton()
        }
    }

    /**
     * A tap on timeStat only arrives while it is enabled, that is, after a countdown has ended or
     * a send has failed.
     */
    fun onClick(view: View) {
        when (view.id) {
            R.id.close -> finish()
            R.id.timeStat -> requestVerificationCode()
            else -> {}
        }
    }

    override fun onDestroy() {
        // Stops the timer so that no tick writes to the views after the activity is destroyed.
        countDownTimer?.cancel()
        super.onDestroy()
    }

    override fun preInit() {
        QMUIStatusBarHelper.translucent(this)
        // The phoneThemeMode flag picks dark or light status bar content over the translucent bar.
        if (ConfigStore.readBool("phoneThemeMode")) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this)
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this)
        }
    }

    override fun onVerifyPrompt() {
        LoginUiActions.onStart(this)
    }

    override fun onAccountLocked() {
        LoginUiActions.onCancel(this)
    }

    override fun onNeedRelogin() {
        LoginUiActions.onFinish(this)
    }

    /**
     * Exposes the private countdown start and resend-button reset to code outside the activity.
     */
    companion object {
        // Used by the send-code result handler (TelAuthCallback).
        fun startCountdownOuter(activity: TelAuthActivity) = activity.startCountdown()

        fun onCountdownFinished(activity: TelAuthActivity) = activity.resetResendButton()
    }
}

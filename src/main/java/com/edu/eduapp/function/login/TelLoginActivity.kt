/*
 * Shows the saved account and its masked phone, and offers several ways to log in. The
 * accountLogin button sends the phone to the loginWithTel endpoint, changeLogin opens the
 * login-way chooser, and doubt fetches account tips. AuthManager is built in initView and passed
 * as the presenter to those flows, while this activity is the ActiveLoginView they report back to.
 * Because isEventBusEnabled returns true, a LoginSuccessEvent posted by another page, such as
 * TelAuthActivity, closes this one. QQ login results arrive through onActivityResult, and the
 * third-party login state is reset in onDestroy.
 */
package com.edu.eduapp.function.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityTelLoginBinding
import com.edu.eduapp.dialog.TipsDialog
import com.edu.eduapp.function.home.MainActivity
import com.edu.eduapp.third.login.QQLogin
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent
import com.tendcloud.tenddata.TalkingDataSDK
import app.bean.AccountTips
import app.bean.LoginRequest
import app.bean.LoginWay
import app.bean.UserInfoWrapper
import app.base.ServiceErrorHelper
import app.event.LoginSuccessEvent
import app.login.LoginFlow as AuthManager
import app.login.LoginUiActions
import app.login.TelLoginCallback
import app.network.ApiServiceFactory
import app.pay.login.AlipayAuth
import app.pay.login.WechatLogin
import app.pay.wx.ConfigStore
import app.util.AppUtils
import app.util.FaceFingerprintLogin as CasSDK
import app.util.prefs.LoginPrefs
import app.util3.CommonUtils as ConfigUtil
import app.util3.LanguageUtil
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class TelLoginActivity : ViewActivity<ActivityTelLoginBinding>(), AuthManager.ActiveLoginView {
    private var loginPresenter: AuthManager? = null
    private var tel: String? = null
    var account: String? = null
    private var casEnabled = false
    /**
     * Stores CasSDK's login name as both the account and the key id, and marks loginWays 1 with
     * last-login 10000, unlike the 2 and 10001 written after SMS verification.
     */
    override fun onLoginSuccess(userInfo: UserInfoWrapper?) {
        EventBus.getDefault().post(LoginSuccessEvent(0))
        LoginPrefs.saveLastLogin(context, 10000)
        dismissLoadingDialog()
        ConfigUtil.putUserString(this, "loginAccount", CasSDK.getLoginName())
        ConfigUtil.putUserString(this, "login_key_id", CasSDK.getLoginName())
        ConfigUtil.putUserInt(this, "loginWays", 1)
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun initView() {
        loginPresenter = AuthManager(this, this)
        account = intent.getStringExtra("account")
        binding.accountKey.text = account
        AppUtils.loadUserIcon(binding.head, context, account)
        casEnabled = ConfigUtil.getCasFlag(context, "openCas")
        // Chooses the phone source by the openCas flag, the same rule TelAuthActivity uses.
        tel =
            if (casEnabled) CasSDK.getCasPhone() else ConfigUtil.getUserConfigString(
                context,
                "checkTel"
            )
        // Shows the plain account instead when no phone is stored.
        binding.editTel.text =
            if (TextUtils.isEmpty(tel)) account else ConfigUtil.maskPhoneNumber(tel)
    }

    override fun initListener() {
        binding = ActivityTelLoginBinding.inflate(layoutInflater)
    }

    override fun onLoginStart() {
    }

    /**
     * Shows the loading dialog; onLoginSuccess, onAuthRequired and onLoginError each dismiss it.
     */
    override fun onLoginEnd() {
        showLoadingDialog()
    }

    override fun isCoreServiceEnabled(): Boolean {
        return false
    }

    /**
     * Saves the same login records as onLoginSuccess but neither posts the event nor opens
     * MainActivity.
     */
    override fun onAuthRequired(userInfo: UserInfoWrapper?) {
        dismissLoadingDialog()
        LoginPrefs.saveLastLogin(context, 10000)
        ConfigUtil.putUserString(this, "loginAccount", CasSDK.getLoginName())
        ConfigUtil.putUserString(this, "login_key_id", CasSDK.getLoginName())
        ConfigUtil.putUserInt(this, "loginWays", 1)
    }

    override fun onLoginError(errorMsg: String?) {
        dismissLoadingDialog()
    }

    override fun isLoginPageVisible(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: LoginSuccessEvent?) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // Only the QQ login request code is handled; Tencent passes the result to QQLogin's
            // listener.
            Constants.REQUEST_LOGIN -> Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data,
                QQLogin.get().loginListener
            )
        }
    }

    override fun dismissLoginPage() {
        finish()
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.close -> finish()
            R.id.doubt -> {
                showLoadingDialog()
                val map = HashMap<String, Any>()
                val appName = MyApplication.getContext().getString(R.string.app_name)
                map["App Name"] = appName
                TalkingDataSDK.onEvent(MyApplication.getContext(), "登录-遇到问题", map)
                // A non-null bean with a non-empty accountReminder opens a TipsDialog with that
                // text. A null bean is treated as failure, and msg is shown unless the page is
                // closing.
                loginPresenter?.fetchUserInfo { reminderBean: AccountTips?, msg: String? ->
                    dismissLoadingDialog()
                    if (reminderBean != null) {
                        val accountReminder: String = reminderBean.accountReminder
                        if (!TextUtils.isEmpty(accountReminder)) {
                            val dialog = TipsDialog()
                            val bundle = Bundle()
                            bundle.putString("text", accountReminder)
                            dialog.arguments = bundle
                            dialog.show(supportFragmentManager, "accountTip")
                        }
                    } else if (!isFinishing) {
                        ServiceErrorHelper.showServiceError(this, msg)
                    }
                }
            }
            // loginPresenter is assigned in initView, so the !! holds once the page has been
            // initialised.
            R.id.changeLogin -> LoginWay.showLoginWay(
                this,
                account,
                2,
                loginPresenter!!,
                this
            )
            R.id.accountLogin -> {
                val tel = this.tel
                // With no stored phone, no request is sent and no loading dialog appears.
                if (TextUtils.isEmpty(tel)) {
                    return
                }
                showLoadingDialog()
                // The call runs on the io scheduler, its result arrives on the main thread, and it
                // is disposed with this activity's lifecycle; TelLoginCallback reports the result
                // back to this activity.
                val requestCall =
                    ApiServiceFactory.getSecondaryService().loginWithTel(
                        LanguageUtil.getSavedLanguageType(), LoginRequest(tel)
                    ).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                requestCall.`as`(AppUtils.autoDisposeConverter(this))
                    .subscribe(TelLoginCallback(this))
            }
            else -> {}
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the QQ, WeChat and Alipay login state that this page may have set up.
        QQLogin.clear()
        WechatLogin.callback = null
        AlipayAuth.reset()
    }

    override fun preInit() {
        QMUIStatusBarHelper.translucent(this)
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

    override fun isEventBusEnabled(): Boolean {
        return true
    }
}

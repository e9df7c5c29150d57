/*
 * Lets a known account sign in again by face (loginWay 3) or fingerprint (loginWay 6), using the
 * "account", "keyId" and "loginWay" intent extras. The activity is the view for an AuthManager
 * presenter, and the presenter's callbacks show or dismiss the loading dialog, show errors, or
 * finish the login. When a login succeeds, the account data is saved and MainActivity replaces
 * this screen. The thirdPartyLogin flag decides which account data is saved. onDestroy clears the
 * static callbacks that the login helpers hold.
 */
package com.edu.eduapp.function.login

import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityFaceLoginBinding
import com.edu.eduapp.dialog.TipsDialog
import com.edu.eduapp.function.home.MainActivity
import com.edu.eduapp.third.login.QQLogin
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent
import com.tendcloud.tenddata.TalkingDataSDK
import app.util.FaceFingerprintLogin
import app.util.AppUtils
import app.util3.CommonUtils
import app.util.prefs.LoginPrefs
import app.pay.login.AlipayAuth
import app.pay.login.WechatLogin
import app.pay.wx.ConfigStore
import app.base.ServiceErrorHelper
import app.event.LoginSuccessEvent
import app.login.LoginFlow as AuthManager
import app.login.FaceLoginCallback
import app.login.LoginUiActions
import app.bean.UserInfoWrapper
import app.bean.LoginWay
import app.bean.AccountTips
import org.greenrobot.eventbus.EventBus

/**
 * 人脸识别登录页面
 */
class FaceLoginActivity : ViewActivity<ActivityFaceLoginBinding>(), AuthManager.ActiveLoginView {
    /**
     * 此次登录的账号号码
     */
    private var account: String? = null
    /**
     * Starts at 3 and is overwritten from the extra in initView. A value other than 3 or 6 keeps
     * the layout's button text, and tapping accountLogin then does nothing.
     */
    private var loginWay = 3
    var presenter: AuthManager? = null
    /**
     * onLoginStart sets this to true and a tap on accountLogin resets it to false. onLoginSuccess
     * reads it to choose which account data to store, and isLoginPageVisible returns it.
     */
    private var thirdPartyLogin = false

    override fun onVerifyPrompt() {
        LoginUiActions.onStart(this)
    }

    override fun onLoginStart() {
        thirdPartyLogin = true
    }

    override fun isLoginPageVisible(): Boolean = thirdPartyLogin

    override fun onLoginEnd() {
        showLoadingDialog()
    }

    override fun onLoginError(errorMsg: String?) {
        dismissLoadingDialog()
        if (!isFinishing) {
            ServiceErrorHelper.showServiceError(this, errorMsg)
        }
    }

    /**
     * LoginSuccessEvent(0) is posted first. With thirdPartyLogin set, the code stores last-login
     * 10000, the FaceFingerprintLogin name as both account and key id, and login way 1. Otherwise
     * it stores the account extra, the "keyId" extra and the current loginWay.
     */
    override fun onLoginSuccess(userInfo: UserInfoWrapper?) {
        dismissLoadingDialog()
        EventBus.getDefault().post(LoginSuccessEvent(0))
        if (thirdPartyLogin) {
            LoginPrefs.saveLastLogin(getContext(), 10000)
            CommonUtils.putUserString(this, "loginAccount", FaceFingerprintLogin.getLoginName())
            CommonUtils.putUserString(this, "login_key_id", FaceFingerprintLogin.getLoginName())
            CommonUtils.putUserInt(this, "loginWays", 1)
        } else {
            CommonUtils.putUserString(this, "loginAccount", account)
            CommonUtils.putUserString(this, "login_key_id", intent.getStringExtra("keyId"))
            CommonUtils.putUserInt(this, "loginWays", loginWay)
        }
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    override fun onNeedRelogin() {
        LoginUiActions.onFinish(this)
    }

    override fun onAuthRequired(userInfo: UserInfoWrapper?) {
        LoginUiActions.onUserLoaded(this, userInfo)
    }

    override fun onAccountLocked() {
        LoginUiActions.onCancel(this)
    }

    override fun dismissLoginPage() {
        finish()
    }

    override fun initBinding() {
        binding = ActivityFaceLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        account = intent.getStringExtra("account")
        binding.account.text = account

        // The presenter is created here, before any click can happen. The changeLoginWay branch
        // dereferences it with !!, so it relies on this line having run.
        presenter = AuthManager(this, this)

        AppUtils.loadUserIcon(binding.headPortrait, getContext(), account)
        //支持人脸识别登录，则显示
        loginWay = intent.getIntExtra("loginWay", 3)
        when (loginWay) {
            3 -> binding.accountLogin.setText(R.string.edu_face_login)
            6 -> binding.accountLogin.setText(R.string.edu_fingerprint_login)
            else -> {
            }
        }
    }

    /**
     * 处理人脸识别回调
     */
    private fun handleFaceResult(code: Int, errorMsg: String?) {
        // Only code 1000 goes on to the server login: it records last-login 10002 and then logs in
        // with the "keyId" extra and 6000. Any other code shows errorMsg, unless the activity is
        // already finishing.
        if (code == 1000) {
            showLoadingDialog()
            LoginPrefs.saveLastLogin(getContext(), 10002)
            presenter?.loginByAccountCode(this.intent.getStringExtra("keyId"),
                    6000,
                    this)
        } else {
            //服务错误
            if (!isFinishing) {
                ServiceErrorHelper.showServiceError(this@FaceLoginActivity, errorMsg)
            }
        }
    }

    /**
     * 显示内置的提示对话框
     */
    private fun showAccountReminder(userInfo: AccountTips?, errorMsg: String?) {
        dismissLoadingDialog()
        // A non-null AccountTips with an empty reminder shows nothing. A null one is treated as a
        // failed fetch, and errorMsg is shown instead.
        if (userInfo != null) {
            val reminder = userInfo.accountReminder
            if (!TextUtils.isEmpty(reminder)) {
                val bottomSheetBean = TipsDialog()
                val bundle = Bundle()
                bundle.putString("text", reminder)
                bottomSheetBean.arguments = bundle
                bottomSheetBean.show(supportFragmentManager, "accountTip")
            }
        } else {
            if (!isFinishing) {
                ServiceErrorHelper.showServiceError(this, errorMsg)
            }
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            R.id.accountLogin -> {
                // This is cleared so that a success started from this button saves this screen's
                // account, not the FaceFingerprintLogin name.
                thirdPartyLogin = false
                when (loginWay) {
                    3 -> {
                        //人脸识别
                        val map = HashMap<String?, Any?>()
                        map["App Name"] = MyApplication.context.getString(R.string.app_name)
                        TalkingDataSDK.onEvent(MyApplication.context, "登录-登录方式-人脸", map)
                        // The face result comes back through handleFaceResult, which decides
                        // whether the server login goes ahead.
                        FaceFingerprintLogin.startFaceLogin(this, account) { code: Int, errorMsg: String? -> handleFaceResult(code, errorMsg) }
                    }
                    6 -> {
                        //指纹
                        val map = HashMap<String?, Any?>()
                        map["App Name"] = MyApplication.context.getString(R.string.app_name)
                        TalkingDataSDK.onEvent(MyApplication.context, "登录-登录方式-指纹", map)
                        FaceFingerprintLogin.startFingerprintActivity(this)
                        // The listener is set only after the fingerprint screen has been started.
                        // It is a static field and onDestroy resets it to null.
                        FaceFingerprintLogin.eventListener = FaceLoginCallback(this@FaceLoginActivity)
                    }
                }
            }
            R.id.changeLoginWay -> {

                // The presenter and this activity are passed on, so a login started from the
                // chooser still reports back through this view.
                LoginWay.showLoginWay(this, account, loginWay, presenter!!, this)
            }
            R.id.close -> {
                finish()
            }
            R.id.doubt -> {
                //遇到问题
                showLoadingDialog()
                val map = HashMap<String?, Any?>()
                map["App Name"] = MyApplication.context.getString(R.string.app_name)
                TalkingDataSDK.onEvent(MyApplication.context, "登录-遇到问题", map)
                presenter?.fetchUserInfo { userInfo: AccountTips?, errorMsg: String? -> showAccountReminder(userInfo, errorMsg) }

            }
            else -> {
            }
        }
    }

    override fun initBeforeContentView() {
        QMUIStatusBarHelper.translucent(this)
        // The "phoneThemeMode" setting picks dark or light status-bar content, and this must be
        // applied before the content view is set.
        if (ConfigStore.instance.getBoolean("phoneThemeMode")) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this)
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this)
        }
    }

    override fun isCoreServiceEnabled(): Boolean {
        return false
    }

    override fun onDestroy() {
        super.onDestroy()
        // These static callbacks are cleared here, along with the QQ, WeChat and Alipay login
        // state, so the destroyed activity is no longer called or held by them.
        FaceFingerprintLogin.resultCallback = null
        FaceFingerprintLogin.eventListener = null
        
        // 清理第三方登录相关资源
        QQLogin.clear()
        WechatLogin.callback = null
        AlipayAuth.reset()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only QQ login results are handled here. The Tencent SDK passes them to the listener that
        // QQLogin currently holds.
        if (requestCode == Constants.REQUEST_LOGIN) {
            //QQ
            Tencent.onActivityResultData(requestCode, resultCode, data, QQLogin.get().loginListener)
        }


    }
}

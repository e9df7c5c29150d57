/*
 * Runs the password step of login: it shows the account passed in the intent, reads the typed
 * password and hands both to a LoginFlow presenter, which reports back through the callback
 * overrides here. A login tap checks the input, shows a loading dialog and picks loginWithCasCheck
 * or doLogin from the stored loginType. The isKeyLogin flag is shared state: it is cleared before
 * a password login, set by onLoginStart, and decides which account saveLoginInfo stores. The
 * forget-password and problem buttons both fetch account tips but handle them in different places.
 * onDestroy releases the avatar image load and resets third-party login state.
 */
package com.edu.eduapp.function.login

import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import com.bumptech.glide.Glide
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityPwloginBinding
import com.edu.eduapp.dialog.TipsDialog
import com.edu.eduapp.dialog.TipsTitleRedDialog
import com.edu.eduapp.function.home.MainActivity
import com.edu.eduapp.function.other.WebViewActivity
import com.edu.eduapp.third.login.QQLogin
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.connect.common.Constants
import com.tencent.tauth.Tencent
import com.tendcloud.tenddata.TalkingDataSDK
import app.util.FaceFingerprintLogin
import app.util.AppUtils.focusEditTextSoftInput
import app.util.AppUtils.getTrimmedText
import app.util.AppUtils.isNewIdentity
import app.util.loadUserIcon
import app.util.AppUtils.openForgetPassword
import app.util.shake
import app.pay.login.AlipayAuth
import app.pay.login.WechatLogin
import app.pay.wx.ConfigStore
import app.util3.CommonUtils
import app.util.prefs.LoginPrefs
import app.base.ServiceErrorHelper
import app.event.LoginSuccessEvent
import app.login.LoginFlow
import app.login.LoginUiActions
import app.bean.UserInfoWrapper
import app.bean.LoginWay
import app.bean.AccountTips
import org.greenrobot.eventbus.EventBus

class PWLoginActivity : ViewActivity<ActivityPwloginBinding>(), LoginFlow.ActiveLoginView, LoginFlow.UserInfoCallback {
    /**
     * Account from the "account" extra; it is used for display, the avatar, the login call and
     * saving.
     */
    private var account: String? = null
    private var loginPresenter: LoginFlow? = null
    /**
     * Only the value "from_not_exist" changes anything: it hides the other-login switch and blocks
     * password submission.
     */
    private var from: String? = null
    /**
     * False before each password submission and true once onLoginStart runs; saveLoginInfo and
     * isLoginPageVisible both read it.
     */
    private var isKeyLogin = false



    override fun initView() {
        // The activity fills both arguments, so presenter results arrive in the overrides of this
        // class.
        loginPresenter = LoginFlow(this!!, this)
        account = intent.getStringExtra("account")
        bind.account.setText(account)
        loadUserIcon(bind.head, getContext(), account)

        // Text class with the password variation masks the input, and the no-suggestions flag
        // keeps the keyboard from offering typed words.
        bind.editPassword.setInputType(
            InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS or
                InputType.TYPE_CLASS_TEXT or
                InputType.TYPE_TEXT_VARIATION_PASSWORD
        )
        focusEditTextSoftInput(this, bind.editPassword)
        // Every button shares onClick, which dispatches on the view id.
        bind.close.setOnClickListener(this::onClick)
        bind.accountLogin.setOnClickListener(this::onClick)
        bind.forgetPassword.setOnClickListener(this::onClick)
        bind.doubt.setOnClickListener(this::onClick)
        bind.otherSwitch.setOnClickListener(this::onClick)
        from = intent.getStringExtra("from")
        if ("from_not_exist" == from) {
            bind.otherSwitch.setVisibility(View.GONE)
        }
    }

    override fun initBinding() {
        bind = ActivityPwloginBinding.inflate(layoutInflater)
    }


    /**
     * 保存登录信息
     */
    fun saveLoginInfo() {
        // The key path stores FaceFingerprintLogin's login name as both account and key id; the
        // password path stores the typed account and the "keyId" extra; both write loginWays 1.
        if (isKeyLogin) {//验证信息登录
            CommonUtils.putUserString(this, "loginAccount", FaceFingerprintLogin.getLoginName())
            CommonUtils.putUserString(this, "login_key_id", FaceFingerprintLogin.getLoginName())
            CommonUtils.putUserInt(this, "loginWays", 1)
        } else {
            CommonUtils.putUserString(this, "loginAccount", account)
            CommonUtils.putUserString(this, "login_key_id", intent.getStringExtra("keyId"))
            CommonUtils.putUserInt(this, "loginWays", 1)
        }
    }

    /**
     * Reached from the forget-password button: a null tip shows the error; an empty findPassword,
     * or a new identity, opens the built-in reset; otherwise the findPassword URL opens in
     * WebViewActivity.
     */
    override fun onUserInfo(tip: AccountTips?, errorMsg: String) {
        dismissLoadingDialog()
        if (tip == null) {
            // Skips the error dialog when the activity is already closing.
            if (!this.isFinishing) {
                ServiceErrorHelper.showServiceError(this, errorMsg)
            }
        } else if (TextUtils.isEmpty(tip.findPassword)) {
            openForgetPassword(this)
        } else {
            if (isNewIdentity(getContext())) {
                openForgetPassword(this)
            } else {
                val intent = Intent(this, WebViewActivity::class.java)
                intent.putExtra("name", getString(R.string.edu_forget_password_1))
                intent.putExtra("url", tip.findPassword)
                startActivity(intent)
            }
        }
    }

    /**
     * Posts the success event and saves the last-login record before navigating; finish comes
     * last, after MainActivity has been started.
     */
    override fun onLoginSuccess(user: UserInfoWrapper?) {
        EventBus.getDefault().post(LoginSuccessEvent(0))
        LoginPrefs.saveLastLogin(getContext(), 10000)
        dismissLoadingDialog()
        saveLoginInfo()
        startActivity(Intent(this, MainActivity::class.java))
        finish()
    }

    @Override
    override fun onLoginStart() {
        // After this, saveLoginInfo stores the fingerprint login name instead of the typed
        // account.
        isKeyLogin = true
    }

    @Override
    override fun onLoginEnd() {
        // Shows the loading dialog; the success, error, auth and prompt callbacks each dismiss it.
        showLoadingDialog()
    }

    @Override
    override fun onAuthRequired(user: UserInfoWrapper?) {
        // Saves the same login data as onLoginSuccess but stays on this screen without navigating.
        dismissLoadingDialog()
        LoginPrefs.saveLastLogin(getContext(), 10000)
        saveLoginInfo()
    }


    override fun onLoginError(errorMsg: String?) {
        dismissLoadingDialog()
        if (!this.isFinishing) {
            ServiceErrorHelper.showServiceError(this, errorMsg)
        }
    }

    /**
     * Shows a red-title tips dialog with a lock notice and a single "define" button label, under
     * the tag "weakPassword".
     */
    override fun onVerifyPrompt() {
        // 账号密码登录操作频繁会触发此功能
        dismissLoadingDialog()
        val dialog = TipsTitleRedDialog()
        val bundle = Bundle()
        bundle.putString("title", "账号安全提醒")
        bundle.putString(
            "text",
            "账号密码登录操作过于频繁，账号已被锁定（24小时后自动解锁），也可以使用其他方式登录，或使用忘记密码重置密码后登录"
        )
        bundle.putString("define", "好的")
        dialog.setArguments(bundle)
        dialog.show(supportFragmentManager, "weakPassword")
    }

    @Override
    override fun isLoginPageVisible(): Boolean = isKeyLogin

    /**
     * Always reports the core service as disabled to the presenter.
     */
    override fun isCoreServiceEnabled(): Boolean = false
    override fun onAccountLocked() {
        LoginUiActions.onCancel(this)
    }

    override fun dismissLoginPage() {
        finish()
    }

    override fun onNeedRelogin() {
        LoginUiActions.onFinish(this)
    }

    override fun onActivityResult(
        requestCode: Int, resultCode: Int, data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // QQ login result
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(
                requestCode, resultCode, data, QQLogin.get().loginListener
            )
        }
    }

    fun onClick(view: View) {
        when (view.id) {
            // Opens the login-way chooser with this account, value 1 and the presenter, which is
            // asserted non-null here.
            R.id.otherSwitch -> LoginWay.showLoginWay(
                this,
                account,
                1,
                loginPresenter!!,
                this
            )

            R.id.doubt -> {
                showLoadingDialog()
                val error = HashMap<String, Any>()
                error.put("App Name", MyApplication.getContext().getString(R.string.app_name))
                TalkingDataSDK.onEvent(
                    MyApplication.getContext(),
                    "登录-遇到问题",
                    error
                )
                // Unlike forgetPassword, the result goes to showAccountReminder instead of
                // onUserInfo.
                loginPresenter?.fetchUserInfo { tip: AccountTips?, errorMsg: String? ->
                    showAccountReminder(
                        this@PWLoginActivity,
                        tip,
                        errorMsg
                    )
                }
            }

            R.id.close -> finish()
            R.id.finish -> finishAfterTransition()
            R.id.forgetPassword -> {
                val map = HashMap<String, Any>()
                map.put("App Name", MyApplication.getContext().getString(R.string.app_name))
                TalkingDataSDK.onEvent(
                    MyApplication.getContext(),
                    "登录-忘记密码",
                    map
                )
                showLoadingDialog()
                loginPresenter?.fetchUserInfo(this)
            }

            R.id.accountLogin -> {
                // An empty trimmed password shows a toast and shakes the button, returning before
                // any loading dialog appears.
                val password = getTrimmedText(bind.editPassword)
                if (TextUtils.isEmpty(password)) {
                    showToast(R.string.edu_please_Input_password)
                    findViewById<View>(R.id.accountLogin).shake()
                    return
                }
                // Checked after the empty-password test, so a missing password is reported first.
                if ("from_not_exist" == from) {
                    val from_not_exist_msg = intent.getStringExtra("from_not_exist_msg")
                    showToastText(from_not_exist_msg)
                    return
                }
                showLoadingDialog()
                val event1 = HashMap<String, Any>()
                event1.put("App Name", MyApplication.getContext().getString(R.string.app_name))
                TalkingDataSDK.onEvent(
                    MyApplication.getContext(),
                    "登录-登录方式-密码",
                    event1
                )
                // Cleared before either call so a password login saves the typed account unless
                // onLoginStart flips it later.
                isKeyLogin = false
                val loginType = CommonUtils.getUserInt(getContext(), "loginType")
                // A value of 1 routes through the CAS check with the "keyId" extra; any other
                // value starts page timing and calls doLogin with an empty fourth argument.
                if (loginType == 1) {
                    loginPresenter?.loginWithCasCheck(
                        intent.getStringExtra("keyId"),
                        account,
                        password,
                        1,
                        this
                    )
                } else {
                    TalkingDataSDK.onPageBegin(
                        MyApplication.getContext(),
                        "登录流程"
                    )
                    loginPresenter?.doLogin(account, password, 1, "", this)
                }
            }

            else -> {}
        }
    }

    override fun onDestroy() {
        val context = getContext()
        val head = bind.head
        // Any exception from clearing the Glide request is caught and ignored, so super.onDestroy
        // still runs.
        try {
            Glide.with(context).clear(head)
        } catch (e: Exception) {
            e.message
        }
        super.onDestroy()
        // After super, the QQ, WeChat and Alipay login state is reset; the WeChat callback is set
        // to null.
        QQLogin.clear()
        WechatLogin.callback = null
        AlipayAuth.reset()
    }

    /**
     * Makes the window background transparent and the status bar translucent, then picks
     * status-bar icon mode from the stored "phoneThemeMode" flag.
     */
    override fun initBeforeContentView() {
        this!!.getWindow().setBackgroundDrawableResource(R.color.transparent)
        QMUIStatusBarHelper.translucent(this)
        val isDarkMode = ConfigStore.readBool("phoneThemeMode")
        if (isDarkMode) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this)
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this)
        }
    }

    @Keep
    companion object {
        /**
         * A non-null tip with a non-empty accountReminder opens a TipsDialog, and a non-null tip
         * with an empty reminder only dismisses the loading dialog; a null tip shows the service
         * error unless the activity is finishing.
         */
        private fun showAccountReminder(
            activity: PWLoginActivity,
            tip: AccountTips?,
            errorMsg: String?
        ) {
            activity.dismissLoadingDialog()
            if (tip != null) {
                val remind = tip.accountReminder
                if (!TextUtils.isEmpty(remind)) {
                    val dialog = TipsDialog()
                    val bundle = Bundle()
                    bundle.putString("text", remind)
                    dialog.setArguments(bundle)
                    dialog.show(activity.supportFragmentManager, "accountTip")
                }
            } else if (!activity.isFinishing) {
                ServiceErrorHelper.showServiceError(activity, errorMsg)
            }
        }
    }
}

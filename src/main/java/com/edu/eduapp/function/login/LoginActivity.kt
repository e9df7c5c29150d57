/*
 * Runs the account-entry step of login: the user enters an account, must tick the agreement
 * checkbox when it is shown, and LoginFlow checks the account before a password or face screen
 * opens. The choice of screen comes from a stored "loginWays" value. initView clears the previous
 * session's badge, cookies and push token. It builds the policy links and adds WeChat, Alipay and
 * QQ icons for configured login ways whose apps are present. Third-party results go through
 * startThirdPartyLogin to find the bound account. LoginFlow answers through onError,
 * onLoginSuccess and the other callbacks; code 1000 stores preferences and posts to handler, which
 * opens the next screen. onDestroy drops the spans and shared third-party callbacks.
 */
package com.edu.eduapp.function.login

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.text.InputType
import android.text.Spannable
import android.text.SpannableString
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.annotation.DrawableRes
import androidx.annotation.Keep
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import app.util.ActionCallback
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.auth.face.AuthManager as NetManager
import app.account.model.BioLoginInfo as CheckBean
import app.account.model.LoginError as ThirdLoginResult
import app.config.ApiUrls
import app.base.ServiceErrorHelper
import app.base.SimpleTextWatcher
import app.bean.AccountTips
import app.bean.CasLoginStatus
import app.bean.LoginWay
import app.bean.UserInfoWrapper
import app.event.LoginSuccessEvent
import app.event.InstallApkEvent
import app.login.ClickableAgreementSpan
import app.login.LoginFlow
import app.login.LoginKeyCallback
import app.login.LoginLabelPopup
import app.login.LoginUiActions
import app.login.QqAuthCallback
import app.login.TipsDialogCloseCallback
import app.login.WeChatAuthCallback
import app.misc.BadgeNotifier
import app.dialogs.UpdateManager
import app.pay.login.AlipayAuth
import app.pay.login.WechatLogin
import app.pay.wx.ConfigStore
import app.ui.DialogManager
import app.util3.CommonUtils
import app.util.prefs.LoginPrefs
import com.edu.eduapp.DebugActivity
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityLoginBinding
import com.edu.eduapp.dialog.TipsDialog
import com.edu.eduapp.function.home.MainActivity
import com.edu.eduapp.function.home.vmy.app.AppPolicyActivity
import com.edu.eduapp.function.other.WebViewActivity
import com.edu.eduapp.third.login.QQLogin
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.edu.pushlib.EDUPush
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tencent.bugly.crashreport.CrashReport
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.IWXAPI
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Acts as both the view and the user-info callback for its own LoginFlow presenter, so every
 * network result lands back in one of the override methods below.
 */
class LoginActivity : ViewActivity<ActivityLoginBinding>(), LoginFlow.UserInfoCallback, ActionCallback,
    LoginFlow.LoginView {

    /**
     * Starts at 1 because the click that opens a new 10-second window already counts as the first
     * of the ten that developer needs.
     */
    private var developerClickCount = 1
    /**
     * Created in initView and only reached through safe calls, so a call made before initView does
     * nothing.
     */
    var loginPresenter: LoginFlow? = null
    /**
     * Flipped by the checkbox and its label, and set to true by the popup. It blocks account and
     * third-party login only while showPrivacy is true.
     */
    var privacyAgreed = false
    /**
     * Read from the "privacy" intent extra with a default of true. When it is false, the agreement
     * row is hidden and neither login path asks for consent.
     */
    var showPrivacy = true
    /**
     * These three callbacks hand this activity straight to LoginUiActions and keep no state here.
     */
    override fun onNeedRelogin() { LoginUiActions.onFinish(this) }
    override fun onAccountLocked() { LoginUiActions.onCancel(this) }
    override fun onVerifyPrompt() { LoginUiActions.onStart(this) }
    /**
     * Passed to the next login screen as the "keyId" extra by handler. Within this class it is
     * only read.
     */
    var keyIdValue: String? = null
    /**
     * Time in milliseconds of the first click in the current developer window. Zero means no
     * window is open, so the next click always opens a new one.
     */
    var lastDeveloperClickTime: Long = 0


    override fun isCoreServiceEnabled(): Boolean {
        return false
    }

    override fun initBinding() {
        bind = ActivityLoginBinding.inflate(layoutInflater)
    }

    override fun initView() {
        bind.close.setOnClickListener(this::onClick)
        bind.readStatus.setOnClickListener(this::onClick)
        bind.imgReadStatus.setOnClickListener(this::onClick)
        bind.accountLogin.setOnClickListener(this::onClick)
        bind.doubt.setOnClickListener(this::onClick)
        MyApplication.instance!!.clearPendingData()
        try {
            // The close button appears only when the caller passed close=true, so a screen that
            // can return to its caller offers a way back.
            val loginBack = intent.getBooleanExtra("close", false)
            if (loginBack) {
                bind.close.visibility = View.VISIBLE
            } else {
                bind.close.visibility = View.GONE
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // The CAS activation link needs both CAS enabled and the "cas_activate_config" flag. The
        // click reads the label and URL from ConfigStore again, so it uses the values current at
        // click time.
        if (CommonUtils.isCasEnabled(this) && ConfigStore.instance.getBoolFlag("cas_activate_config")) {
            bind.casActivate.visibility = View.VISIBLE
            bind.casActivate.text = ConfigStore.instance.getConfigString("cas_activate_name")
            bind.casActivate.setOnClickListener {
                WebViewActivity.openWebView(
                    getContext(),
                    ConfigStore.instance.getConfigString("cas_activate_name"),
                    ConfigStore.instance.getConfigString("cas_activate_url")
                )
            }
        }
        // Clears the launcher badge count both in memory and on the icon, because no user is
        // signed in on this screen.
        BadgeNotifier.badgeCount = 0
        BadgeNotifier.setBadge(0, this)
        // Drops cookies left from an earlier session so the account check starts without them.
        MyApplication.instance!!.clearCookies()
        // The presenter must exist before fetchUserInfo below and before any login click calls
        // checkLoginStatus.
        loginPresenter = LoginFlow(this, this)
        // Fills in the account that onLoginSuccess last saved under "loginAccount", with the
        // cursor at its end. An empty value leaves the login button in its gray disabled look.
        val accountName = CommonUtils.getUserConfigString(this, "loginAccount")
        AppUtils.focusEditTextSoftInput(this, bind.editAccount)
        if (!TextUtils.isEmpty(accountName)) {
            bind.editAccount.setText(accountName)
            bind.editAccount.setSelection(accountName?.length ?: 0)
        } else {
            bind.accountLogin.setTextColor(
                AppUtils.getThemeColor(this, R.attr.edu_gary_button_text_color)
            )
            bind.accountLogin.setBackgroundResource(
                R.drawable.theme_rounded_corners_background_gray
            )
        }
        AppUtils.loadUserIcon(bind.head, getContext(), accountName)
        // setRawInputType asks for a numeric keyboard without adding a key listener, so typed or
        // pasted text is not filtered to digits.
        bind.editAccount.setRawInputType(InputType.TYPE_CLASS_NUMBER)
        // On every edit, switches the login button between the gray and the themed style and
        // reloads the avatar for the text typed so far.
        bind.editAccount.addTextChangedListener(object : SimpleTextWatcher() {
            public override fun onTextUpdated(text: String) {
                if (TextUtils.isEmpty(text)) {
                    bind.accountLogin.setTextColor(
                        AppUtils.getThemeColor(
                            this@LoginActivity,
                            R.attr.edu_gary_button_text_color
                        )
                    )
                    bind.accountLogin.setBackgroundResource(
                        R.drawable.theme_rounded_corners_background_gray
                    )
                } else {
                    bind.accountLogin.setTextColor(
                        ContextCompat.getColor(
                            this@LoginActivity,
                            R.color.white
                        )
                    )
                    bind.accountLogin.setBackgroundResource(
                        R.drawable.theme_rounded_corners_background
                    )
                }
                AppUtils.loadUserIcon(bind.head, getContext(), text)
            }
        })
        UpdateManager(this).showUpdate(null)
        val bundle = intent.extras
        // A caller that passes finish=true together with an "error" text gets a TipsDialog with a
        // sign-out button. Its confirm action goes to TipsDialogCloseCallback.
        if (bundle != null) {
            val finish = bundle.getBoolean("finish")
            if (finish) {
                val error = bundle.getString("error")
                val tipsDialog = TipsDialog()
                val loginBundle = Bundle()
                loginBundle.putString("text", error)
                loginBundle.putString("btn", getString(R.string.edu_sign_out))
                tipsDialog.arguments = loginBundle
                tipsDialog.show(supportFragmentManager, "FINISH")
                tipsDialog.confirmListener = TipsDialogCloseCallback(this)
            }
        }

        // Unregisters the push token stored in LoginPrefs so the device stops receiving pushes for
        // the last account while it is logged out.
        EDUPush.unRegister(LoginPrefs.getString(getContext(), "token"))
        if (intent != null) {
            showPrivacy = intent.getBooleanExtra("privacy", true)
            if (!showPrivacy) {
                bind.textLayout.visibility = View.GONE
            }
        }

        // The result arrives in onUserInfo, which swaps the account hint for the server's
        // commonTips text.
        loginPresenter?.fetchUserInfo(this)

        // The span ranges are counted in characters. "《隐私政策》" is 6 characters, two brackets and
        // four letters. With a 4-character prefix, the privacy span covers [4,10) and the
        // agreement span covers [11,17), skipping the "和" at index 10.
        val privacyPrefix = getString(R.string.edu_alumni_read)
        val privacyText = "$privacyPrefix《隐私政策》和《用户协议》"
        val spannedText = SpannableString(privacyText)
        // privacyLinkSpan and userAgreementLinkSpan are assigned in the init block during
        // construction, so they are set here. onDestroy clears them later.
        spannedText.setSpan(
            privacyLinkSpan, privacyPrefix.length,
            privacyPrefix.length + 6,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        spannedText.setSpan(
            userAgreementLinkSpan,
            (privacyPrefix + "《隐私政策》和").length,
            (privacyPrefix + "《隐私政策》和《用户协议》").length,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        bind.readStatus.text = spannedText
        // ClickableSpan clicks only fire when the TextView uses LinkMovementMethod. Without it the
        // two links would do nothing.
        bind.readStatus.movementMethod = LinkMovementMethod.getInstance()
        bind.readStatus.setHighlightColor(
            ContextCompat.getColor(
                this,
                R.color.Grey_200
            )
        ) // 设置点击时的背景颜色

        refreshAgreeStatus()

        // Third-party icons appear only under CAS. Entries with a null thridLogin or an unknown
        // value add nothing, and an entry whose app is missing is skipped with continue.
        if (CommonUtils.isCasEnabled(this)) {
            val loginWays = FaceFingerprintLogin.getLoginWays()
            if (loginWays.isNotEmpty()) {
                for (loginWay in loginWays) {
                    loginWay.thridLogin ?: continue
                    when (loginWay.thridLogin) {
                        "moble_weixin" -> {
                            // Checks for WeChat by scanning the installed packages for its package
                            // name, and only adds the icon when it is found.
                            val pk = packageManager.getInstalledPackages(0)
                            var hasWx = false
                            for (info in pk) {
                                if (info.packageName == "com.tencent.mm") {
                                    hasWx = true
                                    break
                                }
                            }
                            if (!hasWx) {
                                continue
                            }
                            // The click turns ApiUrls.mockEnabled off, then sends a SendAuth
                            // request using the "login_wx_id" config value as app id. A missing id
                            // or a missing WeChat only shows a toast.
                            addLoginWayIcon(R.drawable.edu_login_wx, {
                                ApiUrls.mockEnabled = false
                                val wxId =
                                    ConfigStore.instance.getConfigString("login_wx_id")
                                if (TextUtils.isEmpty(wxId)) {
                                    AppUtils.showToast("未获取到微信相关配置，请联系管理员")
                                } else {
                                    // 通过WXAPIFactory工厂，获取IWXAPI的实例
                                    val api: IWXAPI = WXAPIFactory.createWXAPI(this, wxId)
                                    if (!api.isWXAppInstalled) {
                                        AppUtils.showToast("未安装微信，请安装后使用该功能")
                                    } else {
                                        val req = SendAuth.Req()
                                        req.scope = "snsapi_userinfo"
                                        req.state = "wechat_edu_auth"
                                        api.sendReq(req)
                                    }
                                }
                                // The callback is set whether or not the request was sent, and it
                                // replaces any earlier one. The auth result reaches this activity
                                // through WeChatAuthCallback.
                                WechatLogin.callback = WeChatAuthCallback(this)
                            })
                        }

                        "moble_zfb" -> {
                            if (!AlipayAuth.isAlipayInstalled(getContext())) {
                                continue
                            }
                            addLoginWayIcon(R.drawable.edu_login_zfb, {
                                // The loading dialog stays up through fetchPolicy and the Alipay
                                // auth. Only failure paths here close it; on success,
                                // startThirdPartyLogin closes it when it finishes.
                                showLoadingDialog()
                                FaceFingerprintLogin.fetchPolicy { _, responseCode, responseMessage, responseData ->
                                    if (responseCode == 1000) {
                                        // With code 1000, the policy data is cast to String and
                                        // passed to AlipayAuth.startAuth. Any other code closes
                                        // the loading dialog and shows the server message if there
                                        // is one.
                                        AlipayAuth.startAuth(this, responseData as String)
                                        AlipayAuth.callback = { success, message, authResult ->
                                            if (success) {
                                                startThirdPartyLogin(
                                                    authResult?.unionid,
                                                    authResult?.openid,
                                                    "moble_zfb"
                                                )
                                            } else {
                                                dismissLoading()
                                                showToastText("授权失败：$message")
                                            }
                                        }
                                    } else {
                                        dismissLoading()
                                        if (responseMessage != null) {
                                            AppUtils.showToast(responseMessage)
                                        }
                                    }
                                }
                            })
                        }

                        "moble_qq" -> {
                            if (!QQLogin.isQQClientAvaolable(getContext())) {
                                continue
                            }
                            addLoginWayIcon(R.drawable.edu_login_qq, {
                                // The QQ SDK answers through onActivityResult, which forwards to
                                // QQLogin's listener. QqAuthCallback then carries the result back
                                // to this activity.
                                QQLogin.get().login(this)
                                QQLogin.get().callback = QqAuthCallback(this)
                            })
                        }
                    }

                }
                // Even when CAS lists login ways, none may be usable on the device. In that case
                // the empty section and its title are hidden.
                if (bind.otherLoginWay.childCount == 0) {
                    bind.otherLogin.visibility = View.GONE
                    bind.otherLoginWay.visibility = View.GONE
                }
            } else {
                bind.otherLogin.visibility = View.GONE
                bind.otherLoginWay.visibility = View.GONE
            }
        } else {
            bind.otherLogin.visibility = View.GONE
            bind.otherLoginWay.visibility = View.GONE
        }
    }

    override fun initBeforeContentView() {
        // Clearing the exit transition keeps the window from animating away when handler starts
        // the next screen with a shared-element transition.
        window.exitTransition = null
        QMUIStatusBarHelper.translucent(this)// 沉浸式状态栏
        // The "phoneThemeMode" config flag chooses dark or light status bar icons on the
        // translucent bar.
        if (ConfigStore.instance.getBoolFlag(
                "phoneThemeMode"
            )
        ) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this)// 设置状态栏深色模式
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this)// 设置状态栏浅色模式
        }
    }

    /**
     * Adds a 32dp square icon with 15dp side margins. When consent is still needed, the click
     * opens the agreement popup instead of logging in. Agreeing in the popup only ticks the box,
     * so the user must tap the icon again to run function.
     */
    fun addLoginWayIcon(@DrawableRes resourceId: Int, function: () -> Unit) {
        val width = DisplayUtil.dip2px(this, 32f)
        val margins = DisplayUtil.dip2px(this, 15f)
        val layoutParams = LinearLayout.LayoutParams(width, width).apply {
            setMargins(margins, 0, margins, 0)
        }
        val imageView = ImageView(this).apply {
            setImageResource(resourceId)
            this.layoutParams = layoutParams
        }
        bind.otherLoginWay.addView(imageView)
        imageView.setOnClickListener {
            AppUtils.hideSoftInput(this)
            // 未同意协议时先弹出协议提示
            if (showPrivacy && !privacyAgreed) {
                // The popup opens 200ms later, after hideSoftInput above has started closing the
                // keyboard, and is anchored to the checkbox image.
                Handler().postDelayed({
                    val popup = LoginLabelPopup(getContext())
                    popup.showAtAnchor(bind.imgReadStatus)
                    popup.onEmptyClick = {
                        privacyAgreed = true
                        refreshAgreeStatus()
                        popup.dismiss()
                    }
                }, 200L)
            } else {
                function.invoke()
            }
        }
    }

    /** 第三方授权后用 unionId/openId 查询绑定的账号并登录 */
    fun startThirdPartyLogin(unionId: String?, openId: String?, loginType: String) {
        // A code of 1000 with null data means no user account is bound to this third-party
        // identity, and the tip names the provider. A non-empty errorMsg is shown as is. Otherwise
        // the bound loginName goes through checkLoginStatus, then checkLoginName, and finally
        // loginByWay with the same loginType. Each failure path closes the loading dialog.
        NetManager.getInstance().loginByThirdParty(1, "", unionId, openId, loginType) thirdPartyLogin@{ _, code, msg, data ->
            if (code == 1000) {
                if (data == null) {
                    dismissLoading()
                    val tips = when (loginType) {
                        "moble_weixin" -> "授权微信账号未绑定任何用户账号，请先使用其他方式登录后，前往<我的-账号安全>绑定微信"
                        "moble_zfb" -> "授权支付宝账号未绑定任何用户账号，请先使用其他方式登录后，前往<我的-账号安全>绑定支付宝"
                        "moble_qq" -> "授权QQ账号未绑定任何用户账号，请先使用其他方式登录后，前往<我的-账号安全>绑定QQ"
                        else -> "暂无绑定数据"
                    }
                    AppUtils.showTipsTitleDialog(supportFragmentManager, "提示", tips)
                    return@thirdPartyLogin
                }
                val bean = data as ThirdLoginResult
                if (!TextUtils.isEmpty(bean.errorMsg)) {
                    dismissLoading()
                    AppUtils.showTipsTitleDialog(supportFragmentManager, "提示", bean.errorMsg)
                    return@thirdPartyLogin
                }
                loginPresenter?.checkLoginStatus(
                    bean.loginName,
                    supportFragmentManager,
                    object : LoginFlow.LoginTypeCallback {
                        override fun onPrompt(msg: String?) {
                            dismissLoading()
                            if (!isFinishing) {
                                ServiceErrorHelper.showServiceError(this@LoginActivity, msg)
                            }
                        }

                        override fun onLoginType(type: Int, keyId: String) {
                            // Stores login state 10000 before the name check, so the value is
                            // written even when that check fails.
                            LoginPrefs.putLoginState(getContext(), 10000)
                            FaceFingerprintLogin.checkLoginName(bean.loginName) { _, resultCode, resultMsg, _ ->
                                if (resultCode == 1000) {
                                    loginPresenter?.loginByWay(bean.loginName, loginType, this@LoginActivity)
                                } else {
                                    dismissLoading()
                                    if (!isFinishing) {
                                        ServiceErrorHelper.showServiceError(this@LoginActivity, resultMsg)
                                    }
                                }
                            }
                        }

                        override fun error(msg: String) {
                            dismissLoading()
                            if (!isFinishing) {
                                ServiceErrorHelper.showServiceError(this@LoginActivity, msg)
                            }
                        }
                    })
            } else {
                dismissLoading()
                if (msg != null) {
                    AppUtils.showToast(msg)
                }
            }
        }
    }

    /**
     * A null result means the tip request failed, so the service error is shown, unless the
     * activity is already finishing. An empty commonTips keeps the current hint.
     */
    override fun onUserInfo(data: AccountTips?, errorMsg: String) {
        if (data != null) {
            if (!TextUtils.isEmpty(data.commonTips)) {
                bind.editAccount.hint = data.commonTips
            }
        } else {
            if (!isFinishing) {
                ServiceErrorHelper.showServiceError(this, errorMsg)
            }
        }
    }

    /**
     * Only updates the checkbox icon. Changing privacyAgreed is left to the caller, which must
     * call this afterwards.
     */
    fun refreshAgreeStatus() {
        if (privacyAgreed) {
            bind.imgReadStatus.setImageResource(R.drawable.edu_select_login)
        } else {
            bind.imgReadStatus.setImageResource(R.drawable.edu_select_un_login)
        }

    }

    /**
     * If the typed account differs from the saved "loginAccount", "loginWays" is reset to 1, which
     * handler sends to PWLoginActivity. For example, saved "1001" and typed "1002" give 1. onError
     * may then overwrite it with 6 or 3.
     */
    fun saveLoginWay(accountName: String?) {
        try {
            val lastName = CommonUtils.getUserConfigString(getContext(), "loginAccount")
            if (accountName != lastName) {
                CommonUtils.putUserInt(this, "loginWays", 1)
            }
        } catch (e: Exception) {
            hideProgress()
            e.message
        }
    }

    // 10 秒内连续点击 10 次打开调试入口
    fun developer(v: View?) {
        val currentTime = System.currentTimeMillis()
        if (currentTime - lastDeveloperClickTime >= 10000L) {
            developerClickCount = 1
            lastDeveloperClickTime = currentTime
        } else {
            developerClickCount += 1
            if (developerClickCount >= 10) {
                lastDeveloperClickTime = 0
                developerClickCount = 1
                val testDialog = TestDialog()
                testDialog.onConfirm = {
                    AppUtils.startActivityFor(this, DebugActivity::class.java)
                }
                testDialog.show(supportFragmentManager, "count")
            }
        }
    }

    override fun onAuthRequired(data: UserInfoWrapper?) {
        // Only closes the loading dialog. No other screen is opened here.
        dismissLoading()
    }

    override fun onLoginSuccess(o: UserInfoWrapper?) {
        // Any LoginActivity subscribed to the bus receives this LoginSuccessEvent in loginEvent and
        // finishes. The finish() below closes this instance regardless.
        EventBus.getDefault().post(LoginSuccessEvent(0))
        dismissLoading()
        // The login name is saved under "loginAccount", so the next visit to this screen fills the
        // account field with it. It is also saved under "login_key_id".
        CommonUtils.putUserString(
            this, "loginAccount",
            FaceFingerprintLogin.getLoginName()
        )
        CommonUtils.putUserString(
            this, "login_key_id",
            FaceFingerprintLogin.getLoginName()
        )
        // Sets "loginWays" back to 1 after a successful login, before the main screen opens.
        CommonUtils.putUserInt(this, "loginWays", 1)
        val intent = Intent(this, MainActivity::class.java)
        startActivity(intent)
        finish()
    }

    override fun onLoginError(s: String?) {
        dismissLoading()
        if (s != null) {
            AppUtils.showToast(s)
        }
    }

    /**
     * Code 1000 means the account check passed and routing can begin. Code 1200 means the SDK
     * failed to initialise, and any other code shows the server message. The first parameter is
     * not read here.
     */
    override fun onError(s: Int, code: Int, message: String, data: Any?) {
        dismissLoading()
        when (code) {
            1000 -> {

                // saveLoginWay runs first, so the fingerprint value (6) or face value (3) written
                // next take precedence over its reset to 1. Fingerprint is checked before face.
                saveLoginWay(AppUtils.getTrimmedText(bind.editAccount))
                val isFaceEnabled = FaceFingerprintLogin.isFaceEnabled()
                val isCasFace =
                    CommonUtils.getUserBoolean(getContext(), "isOpenFace")
                if (CommonUtils.isCasFingerprintReady(this)) {
                    CommonUtils.putUserInt(getContext(), "loginWays", 6)
                } else if (isFaceEnabled && isCasFace) {
                    CommonUtils.putUserInt(getContext(), "loginWays", 3)
                    CommonUtils.putCasBoolean(getContext(), "face", true)
                }
                // For code 1000 the data must be the account-check bean. SMS support is true only
                // when its MOBLE_MSG value equals 1, and false when there is no mobileLoginType.
                val checkBean = data as CheckBean
                if (checkBean.mobileLoginType != null) {
                    CommonUtils.putUserBoolean(
                        getContext(),
                        "isSupportSms",
                        checkBean.mobileLoginType.getMOBLE_MSG() == 1
                    )
                } else {
                    CommonUtils.putUserBoolean(getContext(), "isSupportSms", false)
                }
                // Routing is queued on handler, not done inline, so it runs after this callback
                // returns, on the thread where the activity was created.
                handler.sendEmptyMessage(0)
            }

            1200 -> {
                // The diagnostic records only whether the SDK token and context are null. It goes
                // both to CrashReport and into a dialog that asks the user to contact an
                // administrator.
                val stringBuilder = StringBuilder()
                val sdkAccessToken: String? = FaceFingerprintLogin.getSdkAccessToken()
                // 只记录令牌是否存在，不上报令牌内容
                if (sdkAccessToken == null) {
                    stringBuilder.append("sdkAccessToken：")
                        .append("null")
                } else {
                    stringBuilder.append("sdkAccessToken：")
                        .append("非空")
                }
                if (FaceFingerprintLogin.appContext == null) {
                    stringBuilder.append(" context：").append("null")
                } else {
                    stringBuilder.append(" context：").append("非空")
                    if (FaceFingerprintLogin.getSdkAccessToken() == null) {
                        stringBuilder.append(" sdkAccessToken：").append("null")
                    } else {
                        stringBuilder.append(" sdkAccessToken：")
                            .append("非空")
                    }
                }
                CrashReport.postCatchedException(RuntimeException("SDK_INIT_ERROR $stringBuilder"))
                DialogManager.showTipsDialog(
                    "请立即联系管理人员 错误信息：$stringBuilder",
                    supportFragmentManager,
                    "errorts"
                )
            }

            else -> {
                if (!isFinishing) {
                    ServiceErrorHelper.showServiceError(
                        this,
                        message
                    )
                }
            }
        }
    }

    public override fun isEventBusEnabled(): Boolean {
        return true
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public fun installApkEvent(event: InstallApkEvent) {
        throw NullPointerException()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: LoginSuccessEvent?) {
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the QQ login request code is passed to the Tencent SDK. Other results go no further
        // than the base class.
        if (requestCode == com.tencent.connect.common.Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(
                requestCode,
                resultCode,
                data, QQLogin.get().loginListener
            )
        }
    }

    // 根据保存的登录方式进入对应的登录页面
    val handler: Handler = Handler(Handler.Callback { it ->
        dismissLoading()
        // The message content is ignored. 2 opens PWLoginActivity after calling
        // LoginWay.supportSms. 3 opens FaceLoginActivity when face login is supported, otherwise
        // PWLoginActivity. 6 opens FaceLoginActivity with loginWay=6. Any other value, such as 1,
        // opens PWLoginActivity.
        val intents = Intent()
        intents.putExtra("account", AppUtils.getTrimmedText(bind.editAccount))
        intents.putExtra("keyId", keyIdValue)
        val webType = CommonUtils.getUserInt(getContext(), "loginWays")
        when (webType) {
            2 -> {
                LoginWay.supportSms(getContext())
                intents.setClass(this, PWLoginActivity::class.java)
            }

            3 -> {
                if (LoginWay.isSupportFace(getContext())) {
                    intents.setClass(this, FaceLoginActivity::class.java)
                } else {
                    intents.setClass(this, PWLoginActivity::class.java)
                }
            }

            6 -> {
                intents.putExtra("loginWay", 6)
                intents.setClass(this, FaceLoginActivity::class.java)
            }

            else -> {
                intents.setClass(this, PWLoginActivity::class.java)
            }
        }
        // The avatar is shared with the next screen under the name "headPicture", so that screen
        // must tag its own avatar view with the same name for the animation to match.
        val compat = ActivityOptionsCompat.makeSceneTransitionAnimation(
            this,
            bind.head, "headPicture"
        )
        startActivity(intents, compat.toBundle())
        // Returning false means the Handler also runs its own handleMessage, which does nothing
        // for a plain Handler.
        false
    })

    /**
     * Nullable so onDestroy can release the span and its click action after clearing them.
     */
    private var privacyLinkSpan: ClickableAgreementSpan? = null

    private var userAgreementLinkSpan: ClickableAgreementSpan? = null

    init {
        // Each link logs an analytics event with the app name and then opens AppPolicyActivity.
        // The privacy link sends no extra; the user-agreement link sends type=1 to choose the
        // other document.
        privacyLinkSpan = ClickableAgreementSpan(this) {
            val map1 = HashMap<String, Any>()
            map1["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
            TalkingDataSDK.onEvent(
                MyApplication
                    .appContext, "登录-协议-隐私政策", map1
            )
            AppUtils.startActivityFor(
                this,
                AppPolicyActivity::class.java
            )
        }
        userAgreementLinkSpan = ClickableAgreementSpan(
            this
        ) {
            val map1 = HashMap<String, Any>()
            map1["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
            TalkingDataSDK.onEvent(
                MyApplication
                    .appContext, "登录-协议-用户协议", map1
            )
            val intents = Intent(getContext(), AppPolicyActivity::class.java)
            intents.putExtra("type", 1)
            startActivity(intents)
        }
    }

    /**
     * Clicks on the checkbox image and on its label both toggle consent, so either one acts as the
     * checkbox.
     */
    fun onClick(onClickListener: View) {
        when (onClickListener.id) {
            R.id.imgReadStatus, R.id.readStatus -> {
                privacyAgreed = !privacyAgreed
                refreshAgreeStatus()
            }

            R.id.doubt -> {
                // The "doubt" action fetches the same tips as initView and shows their
                // accountReminder in a dialog. An empty reminder shows nothing; a failed request
                // shows the service error.
                showLoadingDialog()
                val map = HashMap<String, Any>()
                map["App Name"] = MyApplication.appContext!!.getString(R.string.app_name)
                TalkingDataSDK.onEvent(
                    MyApplication.appContext, "登录-遇到问题",
                    map
                )
                loginPresenter?.fetchUserInfo { reminderBean, msg ->
                    dismissLoading()
                    if (reminderBean != null) {
                        val accountReminder = reminderBean.accountReminder
                        if (!TextUtils.isEmpty(accountReminder)) {
                            val tipsDialog = TipsDialog()
                            val tipsBundle = Bundle()
                            tipsBundle.putString("text", accountReminder)
                            tipsDialog.arguments = tipsBundle
                            tipsDialog.show(supportFragmentManager, "accountTip")
                        }
                    } else if (!isFinishing) {
                        ServiceErrorHelper.showServiceError(
                            this@LoginActivity,
                            msg
                        )
                    }
                }
                return
            }

            R.id.accountLogin -> {
                AppUtils.hideSoftInput(this)
                // Returns before checking the account, so login goes ahead only on a later tap,
                // after the popup has set consent.
                if (showPrivacy && !privacyAgreed) {
                    Handler().postDelayed({
                        val popup = LoginLabelPopup(getContext())
                        popup.showAtAnchor(bind.imgReadStatus)
                        popup.onEmptyClick = {
                            privacyAgreed = true
                            refreshAgreeStatus()
                            popup.dismiss()
                        }
                    }, 200L)
                    return
                }
                // A missing stored "cas_info" object stops login with a restart message, because
                // checkLoginStatus needs it.
                if (CommonUtils.getUserObject(this, "cas_info", CasLoginStatus::class.java) == null) {
                    if (!isFinishing) {
                        ServiceErrorHelper.showServiceError(
                            this,
                            "登录错误，请重启应用！"
                        )
                    }
                    return
                }
                // An empty account, after trimming, shakes the button and makes no request.
                // Otherwise the check result goes to LoginKeyCallback.
                val accountName = AppUtils.getTrimmedText(bind.editAccount)
                if (TextUtils.isEmpty(accountName)) {
                    showToastRes(R.string.edu_please_input_account)
                    AppUtils.shakeView(bind.accountLogin)
                    return
                }
                showLoadingDialog()
                loginPresenter?.checkLoginStatus(
                    accountName,
                    supportFragmentManager,
                    LoginKeyCallback(
                        this,
                        accountName
                    )
                )
                return
            }

            R.id.close -> finish()

            else -> {
            }
        }
    }


    override fun onDestroy() {
        super.onDestroy()
        // Clears each span's click action and context so that text still holding the span after
        // destruction keeps no reference to this activity.
        privacyLinkSpan?.run {
            clickAction = null
            context = null
        }
        privacyLinkSpan = null
        userAgreementLinkSpan?.run {
            clickAction = null
            context = null
        }
        userAgreementLinkSpan = null
        // Clears the shared QQ, WeChat and Alipay hooks that the icon actions set, so a late auth
        // result does not reach a destroyed activity.
        QQLogin.clear()
        WechatLogin.callback = null
        AlipayAuth.reset()

    }

    @Keep
    companion object

}

/*
 * Shows a second authentication step for one login name: it renders tip HTML from the intent and
 * lists the login ways passed in LOGIN_WAY as tappable entries. SMS and account entries open
 * TwiceSmsActivity or TwicePWActivity with the login name. WeChat, QQ and Alipay entries start
 * that SDK's authorization and register a callback object built with this activity. The
 * companion's requestAuth sends the resulting code and openId to AuthManager, and onAuthResponse
 * goes on to a password-less login through the presenter only when the returned account matches
 * loginName. onDestroy clears the three static callback holders.
 */
package com.edu.eduapp.function.login.twice

import android.content.Intent
import android.text.TextUtils

import androidx.annotation.Keep

import com.edu.eduapp.base.AuthItemDecoration
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityDoubleAuthBinding
import com.edu.eduapp.function.home.MainActivity
import com.edu.eduapp.third.login.QQLogin
import com.edu.eduapp.xmpp.util.DisplayUtil
import com.tencent.connect.common.Constants
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory
import com.tencent.tauth.Tencent
import com.tendcloud.tenddata.TalkingDataSDK

import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.util.ActionCallback
import app.auth.face.AuthManager
import app.account.model.LoginError
import app.config.ApiUrls
import app.pay.login.AlipayAuth
import app.pay.login.WechatLogin
import app.pay.wx.ConfigStore
import app.event.LoginSuccessEvent
import app.bean.UserInfoWrapper
import app.login.LoginFlow
import app.login.LoginUiActions
import app.login.twice.callback.AlipayAuthCallback
import app.login.twice.callback.WeixinAuthCallback
import app.login.twice.callback.QqAuthCallback
import app.login.twice.callback.LoginTypeEntry

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Implements LoginView so that LoginFlow reports its outcomes back to this screen through the
 * overrides below.
 */
class DoubleAuthActivity : ViewActivity<com.edu.eduapp.databinding.ActivityDoubleAuthBinding>(), LoginFlow.LoginView {
    /**
     * Starts empty and is filled from the LOGIN_NAME extra in initView; onAuthResponse compares it
     * with the login name of the authorized account.
     */
    var loginName = ""

    /**
     * Created in initView; if it is still null, onAuthResponse skips the login call and the
     * loading dialog stays open.
     */
    var presenter: LoginFlow? = null

    override fun initBinding() {
        binding = ActivityDoubleAuthBinding.inflate(layoutInflater)
    }

// DoubleAuthActivity

    override fun isEventBusEnabled(): Boolean {
        // loginEvent below relies on this activity receiving EventBus posts.
        return true
    }

    override fun initView() {
        presenter = LoginFlow(this, this)

        // Converts 8dp to pixels for the gap between login-way items.
        val offset = DisplayUtil.dip2px(this.context, 8f)
        binding.recyclerView.addItemDecoration(AuthItemDecoration(offset))

        loginName = AppUtils.getStringExtra(intent, LOGIN_NAME)
        // A missing LOGIN_WAY extra gives an empty array, so the list shows no entries.
        val loginWay = intent.getStringArrayExtra(LOGIN_WAY) ?: emptyArray()

        // TIP_TEXT is placed as-is inside the div, so it may carry its own markup, such as links
        // styled by the a rule.
        binding.webViewPage.loadDataWithBaseURL(
            null, "<html>\n" +
                    "<head>\n" +
                    "<style type=\"text/css\">\n" +
                    "body{ background: #F1F2F3; style=overflow-y:hidden; }\n" +
                    "a {text-decoration: none}\n" +
                    "</style>\n" +
                    "</head>\n" +
                    "\n" +
                    "<body>\n" +
                    "<div  style=\"word-break:break-all;padding-left:10px;padding-right:10px;padding-bottom:10px\">" +
                    intent.getStringExtra(TIP_TEXT) +
                    "</div></body>\n" +
                    "\n" +
                    "</html>\n", "text/html", "utf-8", null
        )

        // Keeps the order of LOGIN_WAY; for example ["moble_msg", "moble_qq"] gives an SMS entry
        // followed by a QQ entry. An unknown string still adds an entry with only loginTypes set,
        // leaving icon and name at their defaults.
        val loginWays = mutableListOf<LoginTypeEntry>().apply {
            loginWay.forEach {
                add(
                    LoginTypeEntry().apply {
                        loginTypes = it
                        when (it) {
                            "moble_msg" -> {
                                icon = com.edu.eduapp.R.drawable.edu_login_sms
                                name = "短信"
                            }

                            "moble_account" -> {
                                icon = com.edu.eduapp.R.drawable.edu_login_account
                                name = "账号密码"
                            }

                            "moble_weixin" -> {
                                icon = com.edu.eduapp.R.drawable.edu_login_wx
                                name = "微信"
                            }

                            "moble_qq" -> {
                                icon = com.edu.eduapp.R.drawable.edu_login_qq
                                name = "QQ"
                            }

                            "moble_zfb" -> {
                                icon = com.edu.eduapp.R.drawable.edu_login_zfb
                                name = "支付宝"
                            }
                        }
                    }
                )
            }
        }

        // Dispatches on the tapped entry's loginTypes; a value outside the five known ones does
        // nothing.
        binding.recyclerView.adapter = DoubleAuthAdapter(context).apply {
            setItems(loginWays)
            onItemClickListener = {
                when (it.loginTypes) {
                    "moble_msg" -> {
                        val intent = Intent(this@DoubleAuthActivity, TwiceSmsActivity::class.java).apply {
                            putExtra(LOGIN_NAME, loginName)
                        }
                        startActivity(intent)
                    }

                    "moble_account" -> {
                        val intent = Intent(this@DoubleAuthActivity, TwicePWActivity::class.java).apply {
                            putExtra(LOGIN_NAME, loginName)
                        }
                        startActivity(intent)
                    }

                    "moble_weixin" -> {
                        //点击时才创建微信API，并校验是否安装了微信，若没安装则提示
                        showLoadingDialog()
                        ApiUrls.mockEnabled = false
                        val wxId = ConfigStore.instance.readString("login_wx_id")
                        // Both failure branches close the loading dialog opened above; when the
                        // request is sent, the dialog is left open.
                        if (TextUtils.isEmpty(wxId)) {
                            dismissLoadingDialog()
                            AppUtils.showToast("未获取到微信相关配置，请联系管理员")
                        } else {
                            val api = WXAPIFactory.createWXAPI(this@DoubleAuthActivity, wxId)
                            if (!api.isWXAppInstalled) {
                                dismissLoadingDialog()
                                AppUtils.showToast("未安装微信，请安装后使用该功能")
                            } else {
                                // The request asks for the snsapi_userinfo scope and carries a
                                // fixed state string.
                                val req = SendAuth.Req()
                                req.scope = "snsapi_userinfo"
                                req.state = "wechat_edu_auth"
                                api.sendReq(req)
                            }
                        }

                        // Assigned after the branch, so it is set even when no request was sent;
                        // onDestroy sets it back to null.
                        WechatLogin.callback = WeixinAuthCallback(this@DoubleAuthActivity)
                    }

                    "moble_qq" -> {
                        // The loading dialog is shown only once the QQ client check passes.
                        if (!QQLogin.isQQClientAvaolable(this@DoubleAuthActivity.context)) {
                            AppUtils.showToast("未安装QQ，请安装后使用该功能")
                        } else {
                            showLoadingDialog()
                            QQLogin.get().login(this@DoubleAuthActivity)
                            // QQ results come back through onActivityResult, which hands them to
                            // QQLogin's loginListener.
                            QQLogin.get().callback = QqAuthCallback(this@DoubleAuthActivity)
                        }
                    }

                    "moble_zfb" -> {
                        if (!AlipayAuth.isAlipayInstalled(this@DoubleAuthActivity.context)) {
                            AppUtils.showToast("未安装支付宝，请安装后使用该功能")
                        } else {
                            // Only resultType 1000 goes on to Alipay: its data is cast to String
                            // and passed to handleAuthResult. Any other result shows the error
                            // text if there is one.
                            FaceFingerprintLogin.fetchPolicy(object : ActionCallback {
                                override fun onError(
                                    requestCode: Int,
                                    resultType: Int,
                                    error: String?,
                                    data: Any?
                                ) {
                                    if (resultType == 1000) {
                                        val string = data as String
                                        handleAuthResult(this@DoubleAuthActivity, string)
                                    } else {
                                        if (error != null) {
                                            AppUtils.showToast(error)
                                        }
                                    }
                                }
                            })
                        }
                    }
                }
            }
        }
    }

// LoginFlow.LoginView

    override fun onAuthRequired(userInfo: UserInfoWrapper?) {
        LoginUiActions.onUserLoaded(this, userInfo)
    }

    override fun onLoginSuccess(userInfo: UserInfoWrapper?) {
        // The loading dialog may still be open from requestAuth or from one of the SDK flows, so
        // it is closed before the screen is left.
        dismissLoadingDialog()
        // This activity subscribes to LoginSuccessEvent itself, so this post also goes to loginEvent
        // along with any other subscribers.
        EventBus.getDefault().post(LoginSuccessEvent(0))
        startActivity(Intent(this, MainActivity::class.java))
        finish()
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

    override fun onLoginError(error: String?) {
        dismissLoadingDialog()
        if (error != null) {
            AppUtils.showToast(error)
        }
    }

// Event Bus

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(countHolder: LoginSuccessEvent?) {
        // Finishes on any LoginSuccessEvent from any poster, including the one posted in
        // onLoginSuccess.
        finish()
    }

// lifecycle

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only Constants.REQUEST_LOGIN is handed to the Tencent SDK; all other results are ignored
        // here.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, QQLogin.get().loginListener)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the QQ, WeChat and Alipay holders so they no longer reference callbacks built
        // with this destroyed activity.
        QQLogin.clear()
        WechatLogin.callback = null
        AlipayAuth.reset()
    }

// statics

    @Keep
    companion object {
        /**
         * Intent extra keys; LOGIN_NAME is also used to pass the name on to TwiceSmsActivity and
         * TwicePWActivity.
         */
        val LOGIN_NAME: String = "loginName"
        val LOGIN_WAY: String = "login_way"
        val TIP_TEXT: String = "tip_text"

        /**
         * Opens the loading dialog, then sends the third-party code, openId and login type
         * together with the stored user id. Every response goes to onAuthResponse.
         */
        @JvmStatic
        fun requestAuth(activity: DoubleAuthActivity, code: String?, openId: String?, loginTypes: String) {
            activity.showLoadingDialog()
            val userId = FaceFingerprintLogin.getUserId()
            AuthManager.getInstance().loginByThirdParty(2, userId, code, openId, loginTypes, ActionCallback { requestId, statusCode, errorMessage, data ->
                onAuthResponse(activity, loginTypes, requestId, statusCode, errorMessage, data)
            })
        }

        /**
         * A code other than 1000 closes the dialog and shows msg as a toast. With 1000 and null
         * data, the authorized account has no bound user, and a dialog tells the user to bind it.
         * With non-null data, the bound account's login name must equal activity.loginName to
         * continue; otherwise a dialog says it is not bound to the current user.
         */
        private fun onAuthResponse(activity: DoubleAuthActivity, loginTypes: String, requestId: Int, code: Int, msg: String?, data: Any?) {
            if (code == 1000) {
                if (data == null) {
                    activity.dismissLoadingDialog()
                    val msg = when (loginTypes) {
                        "moble_weixin" -> "授权微信账号未绑定任何用户账号，请先使用其他方式登录后，前往<我的-账号安全>绑定微信"
                        "moble_qq" -> "授权QQ账号未绑定任何用户账号，请先使用其他方式登录后，前往<我的-账号安全>绑定QQ"
                        "moble_zfb" -> "授权支付宝账号未绑定任何用户账号，请先使用其他方式登录后，前往<我的-账号安全>绑定支付宝"
                        else -> "暂无绑定数据"
                    }
                    AppUtils.showTipsTitleDialogDefault(activity.supportFragmentManager, "提示", msg, null)
                    return
                }
                val loginError = data as LoginError
                // Plain string equality; for example, loginName "stu01" continues only if
                // loginError.loginName is also "stu01".
                if (activity.loginName == loginError.loginName) {
                    activity.presenter?.also {
                        val loginName = loginError.loginName
                        // SSO type code of the authorized login way
                        val ssoType = when (loginTypes) {
                            "moble_zfb" -> 5000
                            "moble_weixin" -> 3000
                            "moble_qq" -> 4000
                            else -> 0
                        }
                        // Starts a TalkingData page timing for the login flow just before the
                        // login request.
                        TalkingDataSDK.onPageBegin(MyApplication.appContext, "登录流程")
                        // Sends an empty password with the ssoType chosen above, for example 4000
                        // for "moble_qq". The loading dialog stays open and the result goes to the
                        // presenter's handleAutoLoginResult.
                        FaceFingerprintLogin.loginByPassword("020102", loginName, "", ssoType, ActionCallback { code, msgType, msg, data ->
                            it.handleAutoLoginResult(activity, code, msgType, msg, data)
                        })
                    }
                } else {
                    activity.dismissLoadingDialog()
                    val msg = when (loginTypes) {
                        "moble_weixin" -> "授权微信账号并未绑定当前用户"
                        "moble_qq" -> "授权QQ账号并未绑定当前用户"
                        "moble_zfb" -> "授权支付宝账号并未绑定当前用户"
                        else -> "授权号并未绑定当前用户"
                    }
                    AppUtils.showTipsTitleDialogDefault(activity.supportFragmentManager, "提示", msg, null)
                }
            } else {
                activity.dismissLoadingDialog()
                if (msg != null) {
                    AppUtils.showToast(msg)
                }
            }
        }

        @JvmStatic
        fun handleAuthResult(activity: DoubleAuthActivity, data: String) {
            // Starts Alipay authorization with the policy string from fetchPolicy, then registers
            // the callback; onDestroy resets AlipayAuth.
            AlipayAuth.startAuth(activity, data)
            AlipayAuth.callback = AlipayAuthCallback(activity)
        }
    }
}

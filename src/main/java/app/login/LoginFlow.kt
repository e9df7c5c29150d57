/*
 * Runs the app's sign-in. Entry methods start a login through FaceFingerprintLogin or AuthManager,
 * and their result handlers branch on the returned result id. The accepted cases all end in
 * doLogin, which posts a LoginRequest to one endpoint of ApiServiceFactory.secondaryService() and
 * saves the returned user. Outcomes reach the screen only through LoginView callbacks, and
 * ActiveLoginView adds hooks to start the flow and to close a visible login page. The entry
 * methods begin a TalkingData page timer named 登录流程, which the error branches and doLogin's
 * response handling end. checkLoginStatus and fetchUserInfo are standalone queries, though doLogin
 * reads the loginType that checkLoginStatus caches.
 */
package app.login

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.account.model.LoginError
import app.account.model.LoginUserInfo
import app.auth.face.AuthManager
import app.network.ApiServiceFactory
import app.network.BaseCallback
import app.network.ResponseTransformer
import app.bean.AccountTips
import app.bean.ApiResponse
import app.bean.CheckAccountRequest
import app.bean.LoginInfo
import app.bean.LoginRequest
import app.bean.UserIdRequest
import app.bean.UserInfoWrapper
import app.pay.wx.ConfigStore
import app.util.ActionCallback
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.util.bundle.Helpers
import app.util.prefs.LoginPrefs
import app.util3.CommonUtils
import app.util3.LanguageUtil
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.dialog.TipsTitleDialog
import com.edu.eduapp.function.login.twice.DoubleAuthActivity
import com.google.gson.Gson
import com.tencent.mmkv.MMKV
import com.tendcloud.tenddata.TalkingDataSDK
import java.util.Locale

/**
 * Holds the two values every method shares. context starts activities and reads and writes stored
 * settings, and lifecycleOwner bounds each Rx subscription through autoDisposeConverter.
 */
class LoginFlow(
    @JvmField val context: Context,
    val lifecycleOwner: LifecycleOwner
) {

    /**
     * Turns userOld, user and the role list into JSON strings inside doLogin's saveUser.
     */
    val gson = Gson()

    /**
     * A LoginView that can report whether its login page is showing. The result handlers and
     * doLogin's onFail close that page only when isLoginPageVisible returns true, and
     * loginThirdParty calls onLoginStart before it contacts AuthManager.
     */
    interface ActiveLoginView : LoginView {
        fun onLoginStart()
        fun onLoginEnd()
        fun isLoginPageVisible(): Boolean
        fun dismissLoginPage()
    }

    /**
     * Receives fetchUserInfo's outcome: a non-null AccountTips with an empty error on status 1000,
     * otherwise null with the failure message.
     */
    fun interface UserInfoCallback {
        fun onUserInfo(user: AccountTips?, error: String)
    }

    /**
     * Receives checkLoginStatus's outcome: onLoginType on status 1000 and onPrompt on 1100. Every
     * other status and any transport failure go to error, and for 1005 error gets an empty message
     * just before the dialog is shown.
     */
    interface LoginTypeCallback {
        fun onLoginType(loginType: Int, loginName: String)
        fun error(errorMsg: String)
        fun onPrompt(msg: String?)
    }

    /**
     * The screen side of every login path. onLoginError carries failures, while the defaulted
     * hooks are fired by specific result ids, e.g. onAccountLocked for doLogin status 1060 and
     * onNeedRelogin from handleAgainLoginResult.
     */
    interface LoginView {
        fun onLoginSuccess(data: UserInfoWrapper?)
        fun onLoginError(msg: String?)
        // Empty by default, as LoginUiActions shows; screens that react override them.
        fun onVerifyPrompt() {}
        fun onAccountLocked() {}
        fun onNeedRelogin() {}
        fun onAuthRequired(data: UserInfoWrapper?) {}
    }

    interface TelAuthView : LoginView

    interface LoginCompletionCallback {
        fun onSuccess()
        fun error(errorMsg: String)
    }

    /**
     * Starts a login for loginName with an empty password and the caller's otherform code, and
     * sends the result to handleAccountLoginResult. The page timer begun here is ended by that
     * handler on failure or later by doLogin.
     */
    fun loginByAccountCode(loginName: String, otherform: Int, view: LoginView) {
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "登录流程")
        FaceFingerprintLogin.loginByPassword(
            "020102",
            loginName,
            "",
            otherform,
            ActionCallback { status, resultId, resultMsg, data ->
                this.handleAccountLoginResult(view, status, resultId, resultMsg, data)
            })
    }

    /**
     * On result 1000 the returned loginName is sent again through doLogin as type 4, which posts
     * the account alone. Any other id ends the page timer and passes resultMsg to onLoginError. On
     * 1000 data must be a LoginUserInfo, or the cast throws.
     */
    fun handleAccountLoginResult(view: LoginView, status: Int, resultId: Int, resultMsg: String, data: Any?) {
        if (resultId == 1000) {
            val userInfo = data as LoginUserInfo
            this.doLogin(userInfo.loginName, "", 4, "", view)
        } else {
            TalkingDataSDK.onPageEnd(MyApplication.appContext, "登录流程")
            view.onLoginError(resultMsg)
        }
    }

    /**
     * Maps the way string to an otherform code, e.g. "moble_weixin" gives 3000. Any other string
     * leaves 0, which is still sent. Results go to handleLoginResult.
     */
    fun loginByWay(loginName: String, loginWay: String, view: LoginView) {
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "登录流程")
        var otherform = 0
        when (loginWay) {
            "moble_qq" -> otherform = 4000
            "moble_weixin" -> otherform = 3000
            "moble_zfb" -> otherform = 5000
        }
        FaceFingerprintLogin.loginWithAccount(
            "020102",
            loginName,
            "",
            otherform,
            ActionCallback { status, resultId, resultMsg, data ->
                this.handleLoginResult(view, status, resultId, resultMsg, data)
            })
    }

    /**
     * Ids 1000 and 1301 both store isFirstLogin in ConfigStore and continue with doLogin type 4.
     * Id 1302 calls onAuthRequired(null) and opens DoubleAuthActivity with the login name, the
     * allowed ways and the tip text from userInfo.bean; bean!! throws if bean is null. Every other
     * id ends the page timer and reports resultMsg.
     */
    fun handleLoginResult(view: LoginView, status: Int, resultId: Int, resultMsg: String, data: Any?) {
        if (resultId == 1000) {
            val userInfo = data as LoginUserInfo
            ConfigStore.instance.putBoolean("IS_FIRST_LOGIN", userInfo.isFirstLogin)
            this.doLogin(userInfo.loginName, "", 4, "", view)
        } else if (resultId == 1301) {
            val userInfo = data as LoginUserInfo
            ConfigStore.instance.putBoolean("IS_FIRST_LOGIN", userInfo.isFirstLogin)
            this.doLogin(userInfo.loginName, "", 4, "", view)
        } else if (resultId == 1302) {
            view.onAuthRequired(null)

            val userInfo = data as LoginUserInfo
            val bean = userInfo.bean

            val intent = Intent(this.context, DoubleAuthActivity::class.java)
            intent.putExtra(DoubleAuthActivity.LOGIN_NAME, userInfo.loginName)
            intent.putExtra(DoubleAuthActivity.LOGIN_WAY, bean!!.loginTypes)
            intent.putExtra(DoubleAuthActivity.TIP_TEXT, bean.authRemarks)
            this.context.startActivity(intent)

            // After handing off to DoubleAuthActivity, the login page is closed, but only for an
            // ActiveLoginView whose page is visible.
            if(view is ActiveLoginView) {
                val activeLoginView = view as ActiveLoginView
                if(activeLoginView.isLoginPageVisible()){
                    activeLoginView.dismissLoginPage()
                }
            }
        } else {
            TalkingDataSDK.onPageEnd(MyApplication.appContext, "登录流程")
            view.onLoginError(resultMsg)

            // The same close step runs after an error, so a failed login here also removes a
            // visible login page.
            if(view is ActiveLoginView) {
                val activeLoginView = view as ActiveLoginView
                if(activeLoginView.isLoginPageVisible()){
                    activeLoginView.dismissLoginPage()
                }
            }
        }
    }

    /**
     * When the stored CAS flag openCas is set, the login goes through FaceFingerprintLogin with
     * casType 2000 and loginName as the user name. For loginType 1 it uses casType 1000 with tel
     * as the user name instead. Without the flag, doLogin runs directly with the caller's
     * loginType and pwd.
     */
    fun loginWithCasCheck(
        tel: String,
        loginName: String?,
        pwd: String,
        loginType: Int,
        view: LoginView
    ) {
        TalkingDataSDK.onPageBegin(MyApplication.appContext, "登录流程")
        
        if(CommonUtils.getCasFlag(this.context, "openCas")){
            var casType = 2000
            var userName = loginName

            if (loginType == 1) {
                casType = 1000
                userName = tel
            }

            FaceFingerprintLogin.loginWithAccount(
                "020102",
                userName,
                pwd,
                casType,
                ActionCallback { status, resultId, resultMsg, data ->
                    this.handleCasLoginResult(pwd, view, casType, status, resultId, resultMsg, data)
                })
        } else {
            this.doLogin(loginName, pwd, loginType, "", view)
        }
    }

    /**
     * Works like handleLoginResult but passes pwd on to doLogin and sends 1303 to onVerifyPrompt.
     * For 1302 it also checks type. No branch here closes an ActiveLoginView's page.
     */
    fun handleCasLoginResult(pwd: String, view: LoginView, type: Int, status: Int, resultId: Int, resultMsg: String, data: Any?) {
        if (resultId == 1000) {
            val userInfo = data as LoginUserInfo
            ConfigStore.instance.putBoolean("IS_FIRST_LOGIN", userInfo.isFirstLogin)
            // doLogin gets type 4, so pwd is not put into the request, and because the type is not
            // 1 it is not written to MMKV either.
            this.doLogin(userInfo.loginName, pwd, 4, "", view)
        } else if (resultId == 1303) {
            view.onVerifyPrompt()
        } else if (resultId == 1301) {
            val userInfo = data as LoginUserInfo
            ConfigStore.instance.putBoolean("IS_FIRST_LOGIN", userInfo.isFirstLogin)
            this.doLogin(userInfo.loginName, pwd, 4, "", view)
        } else if (resultId == 1302) {
            val userInfo = data as LoginUserInfo
            // type is the casType picked in loginWithCasCheck, so 1000 is the tel-based path.
            // There a non-empty isPopUp swaps the DoubleAuthActivity step for onVerifyPrompt.
            if(type == 1000){
                // 有弹窗标记时改为提示验证
                if(!TextUtils.isEmpty(userInfo.isPopUp)){
                    view.onVerifyPrompt()
                } else {
                    view.onAuthRequired(null)
                    val bean = userInfo.bean

                    val intent = Intent(this.context, DoubleAuthActivity::class.java)
                    intent.putExtra(DoubleAuthActivity.LOGIN_NAME, userInfo.loginName)
                    intent.putExtra(DoubleAuthActivity.LOGIN_WAY, bean!!.loginTypes)
                    intent.putExtra(DoubleAuthActivity.TIP_TEXT, bean.authRemarks)
                    this.context.startActivity(intent)
                }
            } else {
                view.onAuthRequired(null)
                val bean = userInfo.bean

                val intent = Intent(this.context, DoubleAuthActivity::class.java)
                intent.putExtra(DoubleAuthActivity.LOGIN_NAME, userInfo.loginName)
                intent.putExtra(DoubleAuthActivity.LOGIN_WAY, bean!!.loginTypes)
                intent.putExtra(DoubleAuthActivity.TIP_TEXT, bean.authRemarks)
                this.context.startActivity(intent)
            }
        } else {
            TalkingDataSDK.onPageEnd(MyApplication.appContext, "登录流程")
            view.onLoginError(resultMsg)
        }

    }

    /**
     * Asks the server which login type an account uses, with the request bound to lifecycleOwner.
     * On status 1000 the LoginInfo flags, tel, identity and type are cached through CommonUtils
     * before onLoginType runs. Status 1005 shows the server message in a TipsTitleDialog tagged
     * "alert" on fragmentManager.
     */
    fun checkLoginStatus(
        account: String?,
        fragmentManager: FragmentManager,
        callback: LoginTypeCallback
    ) {
        val language = LanguageUtil.getLanguageType(this.context)

        CheckAccountRequest(account).let { checkAccountRequest ->
            ApiServiceFactory.secondaryService().checkAccount(language, checkAccountRequest)
                .compose(ResponseTransformer())
                .`as`(AppUtils.autoDisposeConverter(this.lifecycleOwner))
                .subscribe(object : BaseCallback<Any>() {

                    override fun onSuccess(data: Any) {
                        val apiResponse = data as ApiResponse<*>
                        if (apiResponse.getStatus() == 1000) {
                            val loginInfo = apiResponse.getResult() as LoginInfo

                            // 存储值
                            CommonUtils.putUserBoolean(this@LoginFlow.context, "isSupportSms", loginInfo.getSmsLongin() == 1)
                            // Each flag is stored as true only when the server sends exactly 1,
                            // e.g. getFaceSwiping() returning 0 or 2 stores false.
                            CommonUtils.putUserBoolean(this@LoginFlow.context, "isSupportFace", loginInfo.getFaceSwiping() == 1)
                            CommonUtils.putUserBoolean(this@LoginFlow.context, "isOpenFace", loginInfo.getUserFaceStatus() == 1)
                            CommonUtils.putUserString(this@LoginFlow.context, "checkTel", loginInfo.getTel())
                            CommonUtils.putCasString(this@LoginFlow.context, "identity", loginInfo.getIdentity())
                            // doLogin copies this stored value into request.type, so it reflects
                            // whichever account was checked last.
                            CommonUtils.putUserInt(this@LoginFlow.context, "loginType", loginInfo.getType())

                            callback.onLoginType(loginInfo.getType(), loginInfo.getAccount())
                        } else if (apiResponse.getStatus() == 1005) {
                            // 显示弹窗
                            callback.error("")

                            val dialog = TipsTitleDialog()
                            val bundle = Bundle()
                            bundle.putString("title", "提示")
                            bundle.putString("text", apiResponse.getMsg())
                            bundle.putString("define", "好的")
                            dialog.arguments = bundle

                            dialog.show(fragmentManager, "alert")
                        } else if (apiResponse.getStatus() == 1100) {
                            callback.onPrompt(apiResponse.getMsg())
                        } else {
                            callback.error(apiResponse.getMsg())
                        }
                    }

                    override fun onFail(errorMsg: String) {
                        callback.error(errorMsg)
                    }
                })
        }
    }

    /**
     * Loads AccountTips for the current language. A status other than 1000 is routed through
     * this.onFail, so server and transport failures both reach the callback as (null, message).
     */
    fun fetchUserInfo(callback: UserInfoCallback) {
        val language = LanguageUtil.getLanguageType(this.context)

        ApiServiceFactory.secondaryService().getAccountTips(language)
            .compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(this.lifecycleOwner))
            .subscribe(object : BaseCallback<Any>() {

                override fun onSuccess(data: Any) {
                    val apiResponse = data as ApiResponse<*>
                    if (apiResponse.getStatus() == 1000) {
                        callback.onUserInfo(apiResponse.getResult() as AccountTips, "")
                    } else {
                        this.onFail(apiResponse.getMsg())
                    }
                }

                override fun onFail(errorMsg: String) {
                    callback.onUserInfo(null, errorMsg)
                }
            })
    }

    /**
     * Accepts only 1000, which continues with doLogin type 4, and 1303, which calls
     * onVerifyPrompt. Other ids end the page timer and report resultMsg.
     */
    fun handleSimpleLoginResult(view: LoginView, status: Int, resultId: Int, resultMsg: String, data: Any?) {
        if (resultId == 1000) {
            val userInfo = data as LoginUserInfo
            this.doLogin(userInfo.loginName, "", 4, "", view)
        } else if (resultId == 1303) {
            view.onVerifyPrompt()
        } else {
            TalkingDataSDK.onPageEnd(MyApplication.appContext, "登录流程")
            view.onLoginError(resultMsg)
        }
    }

    /**
     * Signs in with a third-party openId and accessToken through AuthManager. context is cast to
     * AppCompatActivity to reach its FragmentManager, so any other kind of context throws here. A
     * result id other than 1000 reports resultMsg.
     */
    fun loginThirdParty(openId: String?, accessToken: String?, loginWay: String, view: ActiveLoginView) {
        view.onLoginStart()

        val activity = this.context as AppCompatActivity
        AuthManager.getInstance().loginByThirdParty(
            1, "", openId, accessToken, loginWay
        ) { status, resultId, resultMsg, data ->
            if (resultId == 1000) {
                // 登录成功
                if (data == null) {
                    // When result 1000 comes with null data, the view gets an empty error and a
                    // dialog whose text is chosen by platform.
                    view.onLoginError("")

                    val that = when (loginWay) {
                        "moble_qq" -> 0
                        "moble_weixin" -> 1
                        "moble_zfb" -> 2
                        else -> -1
                    }

                    // The way string first picks an index, and the index picks the text. For
                    // example, "moble_zfb" gives 2 and the third message, and an unrecognised way
                    // gives -1 and the generic message.
                    val text:String = when (that) {
                        0 -> "授权QQ账号未绑定任何用户账号，请先使用其他方式登录后，前往<我的-账号安全>绑定QQ"
                        1 -> "授权微信账号未绑定任何用户账号，请先使用其他方式登录后，前往<我的-账号安全>绑定微信"
                        2 -> "授权支付宝账号未绑定任何用户账号，请先使用其他方式登录后，前往<我的-账号安全>绑定支付宝"
                        else -> "暂无绑定数据"
                    }

                    AppUtils.showTipsTitleDialog(activity.getSupportFragmentManager(), "提示", text, "好的")
                } else {
                    // Non-null data must be a LoginError. A non-empty errorMsg is shown in a
                    // dialog. Otherwise the flow continues with checkLoginStatus for its
                    // loginName.
                    val loginError = data as LoginError
                    if (!TextUtils.isEmpty(loginError.errorMsg)) {
                        view.onLoginError("")

                        val supportFragmentManager = activity.getSupportFragmentManager()
                        AppUtils.showTipsTitleDialog(supportFragmentManager, "提示", loginError.errorMsg, "好的")
                    } else {
                        // LoginStepCallback is given this flow, the view, the LoginError and the
                        // way, to act on the account-type result.
                        this.checkLoginStatus(
                            loginError.loginName,
                            activity.supportFragmentManager,
                            LoginStepCallback(this, view, loginError, loginWay)
                        )
                    }
                }
            } else {
                view.onLoginError(resultMsg)
            }
        }
    }

    /**
     * Same branching as handleAccountLoginResult: 1000 continues with doLogin type 4, and anything
     * else ends the page timer and reports resultMsg.
     */
    fun handleLoginNameResult(view: LoginView, status: Int, resultId: Int, resultMsg: String, data: Any?) {
        if (resultId == 1000) {
            val userInfo = data as LoginUserInfo
            this.doLogin(userInfo.loginName, "", 4, "", view)
        } else {
            TalkingDataSDK.onPageEnd(MyApplication.appContext, "登录流程")
            view.onLoginError(resultMsg)
        }
    }

    /**
     * Same branching as handleLoginNameResult, with 1000 continuing through doLogin type 4.
     */
    fun handleAutoLoginResult(view: LoginView, status: Int, resultId: Int, resultMsg: String, data: Any?) {
        if (resultId == 1000) {
            val userInfo = data as LoginUserInfo
            this.doLogin(userInfo.loginName, "", 4, "", view)
        } else {
            TalkingDataSDK.onPageEnd(MyApplication.appContext, "登录流程")
            view.onLoginError(resultMsg)
        }
    }

    /**
     * On 1000, isNeedAgainLogin ends the page timer and calls onNeedRelogin in place of doLogin.
     * The return keeps doLogin from also running.
     */
    fun handleAgainLoginResult(view: LoginView, status: Int, resultId: Int, resultMsg: String, data: Any?) {
        if (resultId == 1000) {
            val userInfo = data as LoginUserInfo
            if (userInfo.isNeedAgainLogin) {
                TalkingDataSDK.onPageEnd(MyApplication.appContext, "登录流程")

                view.onNeedRelogin()
                return
            }

            this.doLogin(userInfo.loginName, "", 4, "", view)
        } else {
            TalkingDataSDK.onPageEnd(MyApplication.appContext, "登录流程")
            view.onLoginError(resultMsg)
        }

    }

    /**
     * Builds one LoginRequest with app version, device brand and model, device id and the cached
     * loginType, then picks the endpoint by the loginType argument. Type 1 is password, and type 2
     * is SMS, with loginName as the phone and pwd as the code. Type 4 sends the account alone, and
     * type 5 is auto-login, with pwd as the auto password and authCode as the user id.
     */
    fun doLogin(loginName: String?, pwd: String, loginType: Int, authCode: String, view: LoginView) {
        val request = LoginRequest()
        request.version_code = CommonUtils.getVersionCode(this.context).toString()
        request.version_name = CommonUtils.getVersionName(this.context)
        // Only the brand is trimmed and upper-cased, e.g. brand " acme" and model "X1" give "ACME
        // X1".
        request.client_model = Build.BRAND.trim().uppercase(Locale.getDefault()) + " " + Build.MODEL
        request.device_unique = AppUtils.getOnlyDeviceValue(this.context)
        // This is the value cached by checkLoginStatus, separate from the loginType argument that
        // chooses the endpoint.
        request.type = CommonUtils.getUserInt(this.context, "loginType")


        val language = LanguageUtil.getLanguageType(this.context)
        val call = when (loginType) {
            // 密码登录
            1 -> {
                request.account = loginName
                request.password = pwd
                ApiServiceFactory.secondaryService().loginByPassword(language, request)
            }

            2 -> {
                // 短信验证
                request.tel = loginName // 手机号
                request.code = pwd // 验证码
                ApiServiceFactory.secondaryService().loginBySms(language, request)
            }

            4 -> {
                request.account = loginName
                ApiServiceFactory.secondaryService().loginByAccount(language, request)
            }

            5 -> {
                request.account = loginName
                request.setAutoPassword(pwd)
                request.setUserId(authCode)
                ApiServiceFactory.secondaryService().autoLogin(language, request)
            }

            else -> {
                // Any other type, e.g. 3, reports edu_account_no_exits and returns without sending
                // a request.
                view.onLoginError(this.context.getString(R.string.edu_account_no_exits))
                return
            }
        }

        call.compose(ResponseTransformer())
            .`as`(AppUtils.autoDisposeConverter(this.lifecycleOwner))
            .subscribe(object : BaseCallback<Any>() {

                override fun onSuccess(data: Any) {
                    val apiResponse = data as ApiResponse<*>

                    // The page timer ends as soon as any response arrives, before the status is
                    // checked. For an unhandled status, onFail ends it a second time.
                    TalkingDataSDK.onPageEnd(MyApplication.appContext, "登录流程")
                    // 登录成功
                    if (apiResponse.getStatus() == 1000) {
                        // 保存登录信息
                        fun saveUser(data: UserInfoWrapper) {
                            val user = data.user

                            LoginPrefs.edit(this@LoginFlow.context).run {
                                putString("combStr", data.combStr)
                                putString("userOld", gson.toJson(data.userOld))
                                putString("userNew", gson.toJson(data.user))
                                putString("refreshToken", user.REFRESH_TOKEN)
                                putString("icon", user.ICON)
                                // Records when this login was saved, as epoch milliseconds in
                                // string form.
                                putString("systemTime", System.currentTimeMillis().toString())

                                putString("token", user.SESSION_TOKEN)
                                putString("userName", user.XM)
                                putString("roleList", gson.toJson(user.ROLELIST))
                                putInt("xbm", user.XBM)

                                putString("tel", user.TEL)
                                putString("identity", user.IDENTITY)
                                putString("identityName", user.IDENTITY_NAME)
                                // identity is also written to the CAS store, replacing the value
                                // checkLoginStatus cached there.
                                CommonUtils.putCasString(this@LoginFlow.context, "identity", user.IDENTITY)

                                putString("keyId", user.KEY_ID)
                                putString("userId", user.USER_ID)
                                putString("user_id_login", user.USER_ID)
                                putString("imAccount", user.IM)

                                putString("xqm", user.XQM)
                                putString("xqName", user.XQMC)

                                // Only student-type and teacher or system identities write these
                                // extra keys; any other identity writes none of them.
                                when (user.IDENTITY) {
                                    "STUDENT",
                                    "GRADUATE_STUDENT",
                                    "NEW_STUDENT" -> {
                                        putString("bjmc", user.BJMC)
                                        putString("ksh", user.KSH)
                                        putString("yx", user.YXMC)
                                    }
                                    "TEACHER",
                                    "SYSTEM" -> {
                                        // The department name comes from userOld rather than from
                                        // user.
                                        putString("dwmc", data.userOld.showDw)
                                        putString("alias", user.ALIAS)
                                    }
                                }
                                putString("authPassword", user.AUTO_LOGIN_INFO)
                                putString("status", user.status)
                                apply()
                            }
                        }

                        // 保存数据
                        saveUser(apiResponse.getResult() as UserInfoWrapper)

                        // 只有当密码登录一种的情况下才会保存密码
                        if (loginType == 1) {
                            // Only loginType 1 reaches this, so SMS codes (type 2) and auto
                            // passwords (type 5) are never written.
                            val loginUserId = (apiResponse.getResult() as UserInfoWrapper).user.USER_ID
                            // The password goes into an MMKV instance named after the user id,
                            // e.g. user id "u1" writes key user_auth into instance "u1".
                            val kv = MMKV.mmkvWithID(loginUserId)
                            kv.encode("user_auth", pwd)
                        }

                        /**
                         * 加载服务配置
                         */
                        Helpers.applyTransformer(ApiServiceFactory.secondaryService().getServiceConfig(LanguageUtil.getLanguageType(this@LoginFlow.context), UserIdRequest((apiResponse.getResult() as UserInfoWrapper).user.USER_ID)))
                            .`as`(AppUtils.autoDisposeConverter(this@LoginFlow.lifecycleOwner))
                            .subscribe(SaveServiceConfigCallback(this@LoginFlow, apiResponse.getResult() as UserInfoWrapper, view))
                    } else if (apiResponse.getStatus() == 1060) {
                        // Status 1060 only calls onAccountLocked. No error is reported, and the
                        // login page is left as it is.
                        view.onAccountLocked()
                    } else {
                        // Sends any other status into the same error path as transport failures,
                        // with the server message.
                        this.onFail(apiResponse.getMsg())
                    }
                }

                // The shared error exit: it ends the page timer, reports the message and closes a
                // visible ActiveLoginView page.
                override fun onFail(errorMsg: String) {
                    TalkingDataSDK.onPageEnd(MyApplication.appContext, "登录流程")
                    view.onLoginError(errorMsg)

                    if(view is ActiveLoginView) {
                        val activeLoginView = view as ActiveLoginView
                        if(activeLoginView.isLoginPageVisible()){
                            activeLoginView.dismissLoginPage()
                        }
                    }
                }
            })
    }
}

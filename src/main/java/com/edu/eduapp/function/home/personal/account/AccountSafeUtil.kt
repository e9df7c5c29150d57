/*
 * Runs a staged account-security check and walks the user through prompt dialogs for a first
 * login, weak or expired passwords and missing bindings. parseAccountSafeUrls derives the H5 page
 * URLs and starts checkAccountSafe. Each server reply moves the shared checkState forward and
 * decides the next request or dialog. The flow goes from the first-login check (1) to the
 * weak-password check (2), the expiry check (3), the binding check (4) and done (5). Dialogs are
 * found again by fragment tag so that a repeat check updates or dismisses them instead of stacking
 * new ones, and an AGAIN_CHECK broadcast resumes the flow at the stored step.
 */
package com.edu.eduapp.function.home.personal.account

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.text.TextUtils
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LifecycleOwner
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.auth.face.AuthManager
import app.auth.face.RetrofitClient
import app.auth.face.SimpleResultCallback
import app.auth.face.StatusCallback
import app.account.model.FirstLoginInfo
import app.account.model.LoginCredential
import app.account.model.LoginParams
import app.account.model.PasswordPolicy
import app.bean.UserBasicInfo
import app.personal.account.AccountSafeHandler
import app.personal.account.AccountSafeInfoHandler
import app.personal.account.SecurityWebLauncher
import app.pay.wx.ConfigStore
import com.edu.cas.net.CustomException
import com.edu.eduapp.R
import com.edu.eduapp.databinding.DialogTipsJsApiAlertLayoutBinding
import com.edu.eduapp.dialog.TipsPUBDialog
import com.edu.eduapp.dialog.TipsTitleDialog
import com.edu.eduapp.function.other.WebViewActivity
import com.edu.eduapp.third.login.QQLogin

/**
 * describe: 进行账户安全检测
 */
class AccountSafeUtil(var fragmentManager: FragmentManager, @JvmField var context: Context) {
    /**
     * checkState lives in the companion object, so every instance and every broadcast shares one
     * step counter; it is read to pick the next request and to route each reply.
     */
    companion object{
        //当前检测步骤
        @JvmField
        var checkState = 1
    }
    var lifecycleOwner: LifecycleOwner? = null
    var accountSafeUrl:String? = null
    @JvmField var changeWayUrl:String? = null
    var encryptSettingUrl:String? = null
    var changeTelUrl:String? = null
    var changeEmailUrl:String? = null
    var loadingPageUrl:String? = null
    /**
     * Stays -1 until onFirstLoginResult sees a first login and sets it to 1; handleBindInfo then
     * skips the optional phone-binding prompt.
     */
    var firstLoginStatus = -1
    val againReceiver = AgainBroadcastReceiver()

    /**
     * Resumes the check when the app broadcasts AGAIN_CHECK, for example after returning from a
     * security web page opened with need_check.
     */
    inner class AgainBroadcastReceiver:BroadcastReceiver(){
        override fun onReceive(context: Context?, intent: Intent?) {
            if ("com.edu.eduapp.AGAIN_CHECK".equals(intent?.action)) {
                // Step 1 repeats the first-login request and steps 2 to 4 repeat the
                // password/binding request. Any other value, such as 5 after the check finished,
                // does nothing, and FIRST_CHANGE is also ignored here.
                if (checkState == 1) {
                    checkAccountSafe()
                } else if (checkState == 2) {
                    requestAccountCheckByLogin()
                } else if (checkState == 3) {
                    requestAccountCheckByLogin()
                } else if (checkState == 4) {
                    requestAccountCheckByLogin()
                }
            }
        }
    }
    init {
        val filter = IntentFilter()
        filter.addAction("com.edu.eduapp.AGAIN_CHECK")
        filter.addAction("com.edu.eduapp.FIRST_CHANGE")
        // Only senders holding the REGISTER_INFO permission can deliver these broadcasts to the
        // receiver.
        context.registerReceiver(againReceiver,filter,"com.edu.eduapp.REGISTER_INFO", null)
    }
    /**
     * 读取本地缓存的用户登录数据，发起账号安全检测
     */
    fun checkAccountSafe() {
        val userName = FaceFingerprintLogin.getLoginName()//本地获取的userName
        val accountSafeHandler = AccountSafeHandler(this)
        val authManager = AuthManager.getInstance()
        val credential = LoginCredential()
        credential.userName = userName
        credential.setLOGIN_NAME(userName)
        credential.loginType = "APP"
        try {
            // If the SDK token cannot be obtained, the handler's error path gets mode 23 and code
            // 9999 and no request is sent.
            credential.sdkAccessToken = authManager.requireSdkAccessToken()
        }catch (e:CustomException){
            accountSafeHandler.onError(23,9999,e.message,null)
            return
        }
        val tokenCall = RetrofitClient.getApi().isFirstLogin(credential)
        tokenCall.enqueue(SimpleResultCallback(authManager, accountSafeHandler))
    }


    /**
     * Asks the server for the password policy and missing bindings, tagged with mode 20. Steps 2,
     * 3 and 4 all use this same request, and the reply is routed by checkState.
     */
    fun requestAccountCheckByLogin() {
        val userName = FaceFingerprintLogin.getLoginName()//本地获取的userName
        val accountSafeInfoHandler = AccountSafeInfoHandler(this)
        val authManager = AuthManager.getInstance()
        val loginParams = LoginParams()
        loginParams.loginName = userName
        loginParams.loginType = ""
        loginParams.loginWay = "APP"
        try {
            loginParams.sdkAccessToken = authManager.requireSdkAccessToken()
        }catch (e:CustomException){
            // Token failure goes to the handler's error path with mode 20 and code 9999, and no
            // request is sent.
            accountSafeInfoHandler.onError(20,9999,e.message,null)
            return
        }
        val tokenCall = RetrofitClient.getApi().checkAccountSafe(loginParams)
        tokenCall.enqueue(StatusCallback(authManager,accountSafeInfoHandler,20))
    }

    /**
     * 处理获取到的密码状态
     * @param passwordPolicy
     */
    fun handlePasswordStatus(passwordPolicy: PasswordPolicy){
        dismissDialog("weak_password")
        // When the password has not expired, the flow goes straight to the binding step.
        if (!passwordPolicy.isExpirePwd){
            checkState = 4
            handleBindInfo(passwordPolicy)
            return
        }
        // A value of 1 means a change is required. The dialog cannot be dismissed and checkState
        // is not advanced, so an AGAIN_CHECK broadcast re-runs this step after the user returns.
        if (passwordPolicy.isUpdatePwdPeriodicity == 1){//强制修改
            // This avoids stacking a second blocking dialog when the same reply arrives again.
            if (isDialogShown("expire_password")){
                return
            }
            val dialog = TipsTitleDialog()
            val bundle = Bundle()
            bundle.putString("title","账号安全提醒")
            bundle.putString("text",passwordPolicy.passwordModifyPrompt)
            bundle.putString("define","立即修改")
            dialog.arguments = bundle
            dialog.show(fragmentManager,"expire_password")
            dialog.isDismiss = false
            dialog.clickListener = TipsTitleDialog.ClickListener {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", FaceFingerprintLogin.buildLoginUrl(changeWayUrl))
                intent.putExtra("name", context.getString(R.string.edu_account_security))
                intent.putExtra("FROM_ACCOUNT", 1)
                intent.putExtra("edit_password_type", 3)
                intent.putExtra("need_check", 1)
                context.startActivity(intent)
            }
        }else{//可稍后修改
            // Any earlier expire dialog is removed before a new optional one is shown under the
            // same tag.
            dismissDialog("expire_password")
            val dialog = TipsPUBDialog()
            val bundle = Bundle()
            bundle.putString("title","账号安全提醒")
            bundle.putString("text",passwordPolicy.passwordModifyPrompt)
            bundle.putString("left", "稍后修改")
            bundle.putString("right", "立即修改")
            dialog.arguments = bundle
            dialog.show(fragmentManager,"expire_password")
            // Choosing "later" skips the change and continues with the binding check at once.
            dialog.cancelListener = TipsPUBDialog.CancelListener {
                checkState = 4
                handleBindInfo(passwordPolicy)
            }
            // Choosing "now" advances to step 4 before opening the page. Unlike the forced path,
            // this omits need_check.
            dialog.defineListener = TipsPUBDialog.DefineListener {
                checkState = 4
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", FaceFingerprintLogin.buildLoginUrl(changeWayUrl))
                intent.putExtra("name", context.getString(R.string.edu_account_security))
                intent.putExtra("FROM_ACCOUNT", 1)
                intent.putExtra("edit_password_type", 3)
                context.startActivity(intent)
            }
        }
    }

    /**
     * Maps one missing-binding code to its prompt text. An unknown or null code falls through to
     * the generic placeholder text.
     */
    fun getUnboundTip(bindType:String?): String {
        //TEL,绑定手机,EMAIL,绑定邮箱,QUESTION,绑定密保,WECHAT,绑定微信,QQ,绑定QQ,ALIPAY,绑定支付宝
        return if ("TEL".equals(bindType)) {
            "系统检测到您未绑定手机号，手机号可用于接收系统短信等"
        } else if ("EMAIL".equals(bindType)) {
            "系统检测到您未绑定邮箱，邮箱可用于后续找回密码"
        } else if ("QUESTION".equals(bindType)) {
            "系统检测到您未绑定密保，密保可用于后续找回密码"
        } else if ("WECHAT".equals(bindType)) {
            "系统检测到您未绑定微信，微信可用于快捷登录等"
        } else if ("QQ".equals(bindType)) {
            "系统检测到您未绑定QQ，QQ可用于快捷登录等"
        } else if ("ALIPAY".equals(bindType)) {
            "系统检测到您未绑定支付宝，支付宝可用于快捷登录等"
        } else "系统检测到您未绑定XXX，XXX可用于快捷登录等"
    }

    /**
     * Needs at least two entries, because only the first two are named. For example, ["TEL","QQ"]
     * gives "请完成手机号、QQ等绑定，便于后续安全验证和快捷登录". handleBindInfo calls it only when the list has more than
     * one item.
     */
    fun buildMultiBindTip(lackInfoSet: MutableList<String>): String {
        return StringBuilder("请完成")
            .append(getBindTypeName(lackInfoSet[0])).append("、")
            .append(getBindTypeName(lackInfoSet[1])).append("等绑定，便于后续安全验证和快捷登录")
            .toString()
    }

    /**
     * Gives the short display name for a binding code. Unknown or null codes give the "xxxx"
     * placeholder.
     */
    fun getBindTypeName(bindType:String?): String {
        return if ("TEL".equals(bindType)) {
            "手机号"
        } else if ("EMAIL".equals(bindType)) {
            "邮箱"
        } else if ("QUESTION".equals(bindType)) {
            "密保"
        } else if ("WECHAT".equals(bindType)) {
            "微信"
        } else if ("QQ".equals(bindType)) {
            "QQ"
        } else if ("ALIPAY".equals(bindType)) {
            "支付宝"
        } else "xxxx"
    }

    /**
     * A tag lookup that throws is logged and treated as "not shown".
     */
    fun isDialogShown(tag:String): Boolean {
        return try {
            fragmentManager.findFragmentByTag(tag) != null
        }catch (e:Exception){
            e.printStackTrace()
            false
        }
    }

    /**
     * Handles the step-1 reply. Only code 1000 carries a FirstLoginInfo, and any other code is
     * treated like "not a first login", so the check still goes on to step 2.
     */
    fun onFirstLoginResult(mode:Int, resultCode:Int, msg:String?, data:Any?){
        if (resultCode == 1000) {
            val firstLoginInfo = data as FirstLoginInfo
            // Saves the flag so other screens can read it from ConfigStore.
            ConfigStore.instance.write("IS_FIRST_LOGIN", firstLoginInfo.isFirstLogin)
            if (firstLoginInfo.isFirstLogin) {
                // This marks the session so that the later optional phone-binding prompt is
                // skipped.
                firstLoginStatus = 1
                if (isDialogShown("firstLogin")){
                    return
                }
                val dialog = TipsTitleDialog()
                val bundle = Bundle()
                bundle.putString("title", "账号安全提醒")
                bundle.putString("text", "为了保证您的账号安全，请修改您的默认密码，并绑定账号安全信息")
                bundle.putString("define", "好的")
                dialog.arguments = bundle
                dialog.show(fragmentManager,"firstLogin")
                dialog.isDismiss = false
                // The dialog cannot be dismissed, and its button hands off to SecurityWebLauncher.
                // checkState stays at 1, so an AGAIN_CHECK broadcast repeats the first-login
                // query.
                dialog.clickListener = SecurityWebLauncher(this)
            }else{
                // A leftover first-login dialog from an earlier reply is closed before moving to
                // step 2.
                dismissDialog("firstLogin")
                checkState = 2
                requestAccountCheckByLogin()
            }
        }else{
            dismissDialog("firstLogin")
            checkState = 2
            requestAccountCheckByLogin()
        }
    }
    /**
     * 密码检测回调
     * @param mode
     * @param resultCode
     * @param msg
     * @param data
     */
    fun onPasswordCheckResult(mode:Int, resultCode:Int, msg:String?, data:Any?) {
        if (resultCode == 1000){
            val passwordPolicy = data as PasswordPolicy
            if (checkState == 2) {
                // A strong password skips the weak-password prompts and goes directly on to the
                // expiry check.
                if (passwordPolicy.isStrongPwd) {
                    checkState = 3
                    handlePasswordStatus(passwordPolicy)
                } else if (passwordPolicy.forceUpdateStatus == 1) {//强制修改
                    if (isDialogShown("weak_password")){
                        return
                    }
                    val dialog = TipsTitleDialog()
                    val bundle = Bundle()
                    bundle.putString("title", "账号安全提醒")
                    bundle.putString("text", "系统检测到您当前的密码为弱密码，为最大限度保障您的账号安全，请前往【我的-账号安全】修改密码")
                    bundle.putString("define", "立即修改")
                    dialog.arguments = bundle
                    dialog.show(fragmentManager,"weak_password")
                    dialog.isDismiss = false
                    dialog.clickListener = TipsTitleDialog.ClickListener {
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("url", FaceFingerprintLogin.buildLoginUrl(changeWayUrl))
                        intent.putExtra("name", context.getString(R.string.edu_account_security))
                        intent.putExtra("FROM_ACCOUNT", 1)
                        intent.putExtra("edit_password_type", 3)
                        intent.putExtra("need_check", 1)
                        context.startActivity(intent)
                    }
                }else if (passwordPolicy.forceUpdateStatus == 2) {//可稍后修改
                    dismissDialog("weak_password")
                    val dialog = TipsPUBDialog()
                    val bundle = Bundle()
                    bundle.putString("title", "账号安全提醒")
                    bundle.putString("text", "系统检测到您当前的密码为弱密码，为最大限度保障您的账号安全，请前往【我的-账号安全】修改密码")
                    bundle.putString("left", "稍后修改")
                    bundle.putString("right", "立即修改")
                    dialog.arguments = bundle
                    dialog.show(fragmentManager,"weak_password")
                    dialog.cancelListener = TipsPUBDialog.CancelListener {
                        checkState = 3
                        handlePasswordStatus(passwordPolicy)
                    }
                    dialog.defineListener = TipsPUBDialog.DefineListener {
                        checkState = 3
                        val intent = Intent(context, WebViewActivity::class.java)
                        intent.putExtra("url", FaceFingerprintLogin.buildLoginUrl(changeWayUrl))
                        intent.putExtra("name", context.getString(R.string.edu_account_security))
                        intent.putExtra("FROM_ACCOUNT", 1)
                        intent.putExtra("edit_password_type", 3)
                        intent.putExtra("need_check", 1)
                        context.startActivity(intent)
                    }
                } else {
                    checkState = 3
                    handlePasswordStatus(passwordPolicy)
                }
            }else if (checkState == 3){
                handlePasswordStatus(passwordPolicy)
            }else if (checkState == 4){
                handleBindInfo(passwordPolicy)
            }else{
                handleBindInfo(passwordPolicy)
            }
        }
    }
    /**
     * Only the two dialog types used here are dismissed; a fragment of any other type under the
     * tag is left alone. Lookup errors are logged and swallowed.
     */
    fun dismissDialog(tag: String) {
        try {//有弹窗时，将其隐藏
            val fragment: Fragment? = fragmentManager.findFragmentByTag(tag)
            if (fragment != null) {
                if (fragment is TipsTitleDialog) {
                    (fragment as TipsTitleDialog).dismiss()
                } else if (fragment is TipsPUBDialog) {
                    (fragment as TipsPUBDialog).dismiss()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Picks the binding page for the first missing item only. WECHAT, QQ and ALIPAY use the shared
     * loading page with a third_app code of 2, 1 or 3, and unknown codes open the general security
     * page.
     */
    fun openThirdPartyBind(lackInfoSet:MutableList<String>, dialog: TipsTitleDialog) {
        val intent = Intent(context, WebViewActivity::class.java)
        val url = if ("TEL".equals(lackInfoSet[0])) {
            changeTelUrl
        } else if ("EMAIL".equals(lackInfoSet[0])) {
            changeEmailUrl
        } else if ("QUESTION".equals(lackInfoSet[0])) {
            encryptSettingUrl
        } else if ("WECHAT".equals(lackInfoSet[0])) {//微信是否安装
            // WeChat presence is found by scanning every installed package for its package name.
            var isAppInstalled = false
            context.apply {
                val packageInfoList = packageManager.getInstalledPackages(0)
                for (i in packageInfoList.indices) {
                    val pInfo = packageInfoList[i]
                    // "com.tencent.mm" 是微信的包名
                    if (pInfo.packageName.equals("com.tencent.mm")) {
                        isAppInstalled = true
                        break
                    }
                }
            }
            if (!isAppInstalled) {
                // The tip is shown through the bind dialog's child fragment manager, so it appears
                // over the dialog that cannot be dismissed. The method returns without opening any
                // page.
                AppUtils.showTipsTitleDialog(dialog.childFragmentManager, "账号安全提醒", "微信账号是双因子安全验证的方式，系统检测到当前手机并未安装微信，请先安装并登录微信后进行绑定，再继续使用此应用", "好的")
                return
            }
            intent.putExtra("third_app",2)
            loadingPageUrl
        } else if ("QQ".equals(lackInfoSet[0])) {
            if (!QQLogin.isQQClientAvaolable(context)) {
                AppUtils.showTipsTitleDialog(dialog.childFragmentManager, "账号安全提醒", "QQ账号是双因子安全验证的方式，系统检测到当前手机并未安装QQ，请先安装并登录QQ后进行绑定，再继续使用此应用", "好的")
                return
            }
            intent.putExtra("third_app",1)
            loadingPageUrl
        } else if ("ALIPAY".equals(lackInfoSet[0])) {
            if (!QQLogin.isQQClientAvaolable(context)) {
                AppUtils.showTipsTitleDialog(fragmentManager, "账号安全提醒", "支付宝账号是双因子安全验证的方式，系统检测到当前手机并未安装支付宝，请先安装并登录支付宝后进行绑定，再继续使用此应用", "好的")
                return
            }
            intent.putExtra("third_app",3)
            loadingPageUrl
        } else {
            accountSafeUrl
        }
        // edit_password_type 4 is used for binding pages, while password-change pages in this
        // class pass 3.
        intent.putExtra("url", FaceFingerprintLogin.buildLoginUrl(url))
        intent.putExtra("name", context.getString(R.string.edu_account_security))
        intent.putExtra("FROM_ACCOUNT", 1)
        intent.putExtra("edit_password_type", 4)
        intent.putExtra("need_check", 1)
        context.startActivity(intent)
    }
    /**
     * Takes the security H5 address from the user info and then starts the check. It returns
     * silently when the info or the address is missing.
     */
    fun parseAccountSafeUrls(isOk:Boolean,x: UserBasicInfo?, repMsg:String?){
        if (x == null || TextUtils.isEmpty(x.accountSafeH5)) {
            return
        }
        accountSafeUrl = x.accountSafeH5
        // The address must contain '#'. Otherwise indexOf gives -1 and substring throws. For
        // example, "base#/home" keeps "base", so changeWayUrl becomes "base#/changeWay".
        val postfix = accountSafeUrl!!.substring(0, accountSafeUrl!!.indexOf("#"))
        changeWayUrl = postfix + "#/changeWay"
        encryptSettingUrl = postfix + "#/encrypSetting" //密保设置
        changeTelUrl = postfix + "#/sChangTel"//设置手机号
        changeEmailUrl = postfix + "#/sChangEmail"//设置邮箱
        loadingPageUrl = postfix + "#/loadingPage"//第三方绑定加载页
        // The check starts only after every URL is set, so the dialogs that follow always have
        // targets.
        checkAccountSafe()
    }
    /**
     * 判断是否需要绑定信息
     */
    fun handleBindInfo(passwordPolicy: PasswordPolicy) {
        dismissDialog("weak_password")
        dismissDialog("expire_password")
        // Once the check is complete, any remaining bind dialog is closed and nothing more
        // happens.
        if (checkState == 5){
            dismissDialog("bind_info")
            return
        }
        val lackInfoSet = passwordPolicy.lackInfoSet
        // A null or empty list means everything is bound, so the check ends at step 5.
        if (lackInfoSet.isNullOrEmpty()) {
            checkState = 5
            dismissDialog("bind_info")
            return
        }
        // This handles the case where only a phone number is missing and binding it is optional. A
        // first-login session ends the check without asking.
        if (!passwordPolicy.isForceBindTel && lackInfoSet.size == 1 && lackInfoSet[0].equals("TEL")){
            dismissDialog("bind_info")
            if (firstLoginStatus > 0) {
                checkState = 5
                return
            }
            val dialog = TipsPUBDialog()
            val bundle = Bundle()
            bundle.putString("title", "账号安全提醒")
            bundle.putString("text", "系统检测到您未绑定手机号，手机号可用于接收系统短信等")
            bundle.putString("left", "稍后绑定")
            bundle.putString("right", "立即绑定")
            dialog.arguments = bundle
            dialog.show(fragmentManager,"bind_info")
            // Only "bind now" sets step 5. "Later" has no listener, so the state stays at 4 and a
            // later AGAIN_CHECK can prompt again.
            dialog.defineListener = TipsPUBDialog.DefineListener {
                checkState = 5
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", FaceFingerprintLogin.buildLoginUrl(changeTelUrl))
                intent.putExtra("name", context.getString(R.string.edu_account_security))
                intent.putExtra("FROM_ACCOUNT", 1)
                intent.putExtra("edit_password_type", 4)
                context.startActivity(intent)
            }
            return
        }

        // With one missing item, an existing bind dialog has its text swapped in place rather than
        // a new dialog being shown.
        if (lackInfoSet.size == 1) {
            try {
                val fragment = fragmentManager.findFragmentByTag("bind_info")
                if (fragment != null) {
                    //检测到缺少一个绑定信息，当前有提示弹窗，修改该弹窗的内容
                    if (fragment is TipsTitleDialog) {
                        val dialog = fragment as TipsTitleDialog
                        val tipText = getUnboundTip(lackInfoSet[0])
                        val viewBinding = dialog.getViewBinding() as DialogTipsJsApiAlertLayoutBinding
                        viewBinding.contentText.text = tipText
                    }
                    return
                }
                val dialog = TipsTitleDialog()
                val bundle = Bundle()
                bundle.putString("title", "账号安全提醒")
                bundle.putString("text", getUnboundTip(lackInfoSet[0]))
                bundle.putString("define", "立即绑定")
                dialog.arguments = bundle
                dialog.show(fragmentManager,"bind_info")
                dialog.isDismiss = false//点击确定后不会自动隐藏
                // The button opens the page for that one item. The dialog stays up, so a tip about
                // a missing app can be shown on top of it.
                dialog.clickListener = TipsTitleDialog.ClickListener { openThirdPartyBind(lackInfoSet,dialog) }
            }catch (e:Exception){
                e.printStackTrace()
            }
        } else { //缺多个绑定信息，修改文字
            val fragment = fragmentManager.findFragmentByTag("bind_info")
            if (fragment != null) {
                if (fragment is TipsTitleDialog) {
                    val dialog = fragment as TipsTitleDialog
                    val tipText = buildMultiBindTip(lackInfoSet)
                    val viewBinding = dialog.getViewBinding() as DialogTipsJsApiAlertLayoutBinding
                    viewBinding.contentText.text = tipText
                }
                return
            }
            val dialog = TipsTitleDialog()
            val bundle = Bundle()
            bundle.putString("title", "账号安全提醒")
            bundle.putString("text", buildMultiBindTip(lackInfoSet))
            bundle.putString("define", "立即绑定")
            dialog.arguments = bundle
            dialog.show(fragmentManager,"bind_info")
            dialog.isDismiss = false//点击确定后不会自动隐藏
            dialog.clickListener = TipsTitleDialog.ClickListener {
                val intent = Intent(context, WebViewActivity::class.java)
                intent.putExtra("url", FaceFingerprintLogin.buildLoginUrl(accountSafeUrl))
                intent.putExtra("name", context.getString(R.string.edu_account_security))
                intent.putExtra("FROM_ACCOUNT", 1)
                intent.putExtra("edit_password_type", 3)
                intent.putExtra("need_check", 1)
                context.startActivity(intent)
                // The state is set back to 4 after opening the page, so an AGAIN_CHECK on return
                // re-queries the bindings.
                checkState = 4
            }
        }
    }
}

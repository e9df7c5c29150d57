/*
 * Shown after a logout, this screen displays the stored login account and avatar, clears the app
 * badge, unregisters push with the stored token and removes the saved face/fingerprint user token.
 * Two presenters serve its buttons: one checks the account's login status, the other fetches
 * account reminder tips, and loading dialogs opened before those calls are dismissed in onError or
 * showAccountReminder. Through its ActionCallback role, onError with code 1000 stores the
 * preferred login way and SMS support, then openLoginWay picks the login screen to start. The
 * screen stays open until a LoginSuccessEvent arrives and finishes it.
 */
package com.edu.eduapp.function.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.annotation.Keep
import app.base.ServiceErrorHelper
import app.pay.wx.ConfigStore
import app.bean.AccountTips
import app.bean.LoginWay
import app.event.LoginSuccessEvent
import app.login.LoginFlow as AuthManager
import app.login.LoginOutKeyCallback
import app.misc.BadgeNotifier
import app.ui.DialogManager
import app.util3.CommonUtils
import app.util.prefs.LoginPrefs
import app.util.ActionCallback
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.account.model.BioLoginInfo
import app.util2.SharedPrefsCompat
import com.edu.eduapp.R
import com.edu.eduapp.base.MyApplication
import com.edu.eduapp.base.ViewActivity
import com.edu.eduapp.databinding.ActivityLoginOutBinding
import com.edu.eduapp.dialog.TipsDialog
import com.edu.pushlib.EDUPush
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.tendcloud.tenddata.TalkingDataSDK
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class LoginOutActivity : ViewActivity<ActivityLoginOutBinding>(), ActionCallback {
    
    /**
     * Used only by the doubt button; both presenters are created in initView with this activity as
     * context and callback, so before that the safe calls on them do nothing.
     */
    var reminderPresenter: AuthManager? = null
    var account: String? = null
    var keyId: String?= null

      
    var accountPresenter: AuthManager? = null
     
    /**
     * A non-null reminder shows a TipsDialog only when its text is non-empty, so a reminder with
     * empty text shows nothing; a null reminder falls back to the service error with msg unless
     * the activity is finishing.
     */
    private fun showAccountReminder(this_: LoginOutActivity, accountReminder: AccountTips?, msg: String?) {
        dismissLoadingDialog()
        if (accountReminder != null) {
            val tips = accountReminder.accountReminder
            if (!TextUtils.isEmpty(tips)) {
                val dialog = TipsDialog()
                val args = Bundle()
                args.putString("text", tips)
                dialog.arguments = args
                dialog.show(this_.supportFragmentManager, "accountTip")
            }
        } else if (!this_.isFinishing) {
            ServiceErrorHelper.showServiceError(this_, msg)
        }
    }

    override fun initView() {
        reminderPresenter = AuthManager(this,this)
        // The same stored account is shown, passed to openLoginWay as an extra and sent with the
        // login status check.
        account  = CommonUtils.getUserConfigString(this, "loginAccount")
        binding.account.text = account
        /***************************************头像*******************************************/
        AppUtils.loadUserIcon(binding.headPortrait, getContext(), CommonUtils.getUserConfigString(this, "loginAccount"))
        binding.changeLoginWay.setOnClickListener(this::onClick)
        binding.accountLogin.setOnClickListener(this::onClick)
        binding.doubt.setOnClickListener(this::onClick)
        accountPresenter = AuthManager(this,this)
        // Case 1 is a password change on another device, 2 toasts the text in msg_content, and 3
        // shows the exit-auth tip; 0 or any other value shows nothing.
        val messageType = intent.getIntExtra("msg_type", 0)
        if (messageType != 0) {
            when (messageType) {
                1 -> AppUtils.showTipsTitleDialogDefault(this.supportFragmentManager, "账号安全提醒", "您已经在其他设备上修改了此账号的密码，请重新登录", null, 4)
                2 -> {
                    val msg = intent.getStringExtra("msg_content")
                    showToastText(msg)
                }
                3 -> AppUtils.showTipsDialog(
                        this.supportFragmentManager,
                        this.getString(R.string.edu_please_onclick_exit_auth),
                        null
                )
            }
        }
        // Both the cached count and the launcher badge are set to zero, so no unread count
        // survives the logout.
        BadgeNotifier.badgeCount = 0
        BadgeNotifier.setBadge(0, this)
        val token: String = LoginPrefs.getString(getContext(), "token")
        EDUPush.unRegister(token)
        // Only the userToken key is removed from faceFingerprint_data; other entries in that file
        // stay.
        val preferences = getSharedPreferences("faceFingerprint_data", Context.MODE_PRIVATE)
        val editor = preferences.edit()
        editor.remove("userToken")
        SharedPrefsCompat.apply(editor)

    }

    override fun initListener() {
        binding = ActivityLoginOutBinding.inflate(layoutInflater)
    }

    /**
     * Precedence is fingerprint-ready (way 6), then face support (way 3), both to
     * FaceLoginActivity; only when neither holds is the stored loginWays value used, with
     * PWLoginActivity as the fallback for every case.
     */
    fun openLoginWay() {
        val intent = Intent()
        intent.putExtra("account", this.account)
        intent.putExtra("keyId", this.keyId)
        if (CommonUtils.isCasFingerprintReady(this)) {
            intent.putExtra("loginWay", 6)
            intent.setClass(this, FaceLoginActivity::class.java)
            this.startActivity(intent)
        } else if (LoginWay.isSupportFace(this)) {
            intent.putExtra("loginWay", 3)
            intent.setClass(this, FaceLoginActivity::class.java)
            this.startActivity(intent)
        } else {
            //设置自定义登录方式
            val loginWays = CommonUtils.getUserInt(this, "loginWays")
            // The stored value is sent even when the fallback class is chosen, e.g. loginWays 2
            // without SMS support opens PWLoginActivity but still carries loginWay 2.
            intent.putExtra("loginWay", loginWays)
            when (loginWays) {
                2 -> if (LoginWay.supportSms(this)) {
                    intent.setClass(this, TelLoginActivity::class.java)
                } else {
                    intent.setClass(this, PWLoginActivity::class.java)
                }
                3 ->
                    if (LoginWay.isSupportFace(this)) {
                        intent.setClass(this, FaceLoginActivity::class.java)
                    } else {
                        intent.setClass(this, PWLoginActivity::class.java)
                    }
                6 ->
                    if (CommonUtils.isCasFingerprintReady(this)) {
                        intent.setClass(this, FaceLoginActivity::class.java)
                    } else {
                        intent.setClass(this, PWLoginActivity::class.java)
                    }
                else -> {
                    intent.setClass(this, PWLoginActivity::class.java)
                }
            }
            this.startActivity(intent)
        }
    }
    /**
     * 如果账号发生改变，将登录方式设置为账号密码
     * @param name
     */
    fun resetLoginWayIfAccountChanged(name: String?) {
        // The name is compared with the stored loginAccount; on a mismatch, loginWays becomes 1 so
        // the next choice starts from the password screen, and any exception is swallowed, leaving
        // the value unchanged.
        try {
            if (name != CommonUtils.getUserConfigString(getContext(), "loginAccount")) {
                CommonUtils.putUserInt(this, "loginWays", 1)
            }
        } catch (e: Exception) {
            tag
            e.message
        }
    }

    /**
     * Every branch first dismisses the loading dialog opened by a button, so errors never leave it
     * showing.
     */
    override fun onError(type: Int, errorCode: Int, message: String?, data: Any?) {
        dismissLoadingDialog()
        when (errorCode) {
            1000->{
                // With account read from the same key in initView, this reset fires only if the
                // stored account changed since then.
                resetLoginWayIfAccountChanged(account)
                val faceEnabled = FaceFingerprintLogin.isFaceEnabled()
                val is_open_face: Boolean = CommonUtils.getUserBoolean(getContext(), "isOpenFace")
                val ready = CommonUtils.isCasFingerprintReady(this)
                // Fingerprint readiness wins over face; if neither fingerprint nor
                // enabled-and-opened face applies, the earlier loginWays value is kept.
                if (ready) {
                    CommonUtils.putUserInt(getContext(), "loginWays", 6)
                } else if (faceEnabled && is_open_face) {
                    CommonUtils.putUserInt(getContext(), "loginWays", 3)
                    CommonUtils.putCasBoolean(getContext(), "face", true)
                }
                // The cast throws if data is null or not a BioLoginInfo, so code 1000 must always
                // carry that payload.
                data as BioLoginInfo
                if (data.mobileLoginType != null) {
                    // SMS support is stored as true only when MOBLE_MSG equals 1; a missing
                    // mobileLoginType stores false.
                    CommonUtils.putUserBoolean(getContext(), "isSupportSms", data.mobileLoginType.MOBLE_MSG == 1)
                } else {
                    CommonUtils.putUserBoolean(getContext(), "isSupportSms", false)
                }
                this.openLoginWay()
            }
            // Builds a diagnostic text for the dialog, e.g. a null token with a set context gives
            // "sdkAccessToken：nullcontext：非空sdkAccessToken：null", the token being fetched again
            // for the second part.
            1200->{
                val sb = StringBuilder()
                val sdkAccessToken : String? = FaceFingerprintLogin.getSdkAccessToken()
                if (sdkAccessToken == null) {
                    sb.append("sdkAccessToken：")
                    sb.append("null")
                } else {
                    sb.append("sdkAccessToken：")
                    sb.append(sdkAccessToken)
                }
                if (FaceFingerprintLogin.appContext == null) {
                    sb.append("context：")
                    sb.append("null")
                } else {
                    sb.append("context：")
                    sb.append("非空")
                    if (FaceFingerprintLogin.getSdkAccessToken() == null) {
                        sb.append("sdkAccessToken：")
                        sb.append("null")
                    } else {
                        sb.append("sdkAccessToken：")
                        sb.append(sdkAccessToken)
                    }
                }
                DialogManager.showTipsDialog("请立即联系管理人员 错误信息：$sb", this.supportFragmentManager, "errorts")
            }
            else -> {
                // Any other code shows the service error, skipped while finishing so no dialog is
                // attached to a closing screen.
                if (!isFinishing) {
                    ServiceErrorHelper.showServiceError(this, message)
                }
            }
        }
    }
    /**
     * Any LoginSuccessEvent event closes this screen. It only arrives because isEventBusEnabled returns
     * true.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun loginEvent(event: LoginSuccessEvent?) {
        this.finish()
    }

    override fun isCoreServiceEnabled(): Boolean
        = false

    fun onClick(view: View) {
        when (view.id) {
            R.id.close -> {
                this.finish()
            }
            // The loading dialog shown here is expected to be closed by onError when the status
            // check reports back.
            R.id.accountLogin -> {
                showLoadingDialog()
                accountPresenter?.checkLoginStatus(account,this.supportFragmentManager,
                    LoginOutKeyCallback(this)
                )
            }
            // The close extra is passed to LoginActivity; this screen is not finished here and
            // stays until a LoginSuccessEvent closes it.
            R.id.changeLoginWay -> {
                val intent = Intent(this, LoginActivity::class.java)
                intent.putExtra("close", true)
                this.startActivity(intent)
            }
            R.id.doubt ->{
                showLoadingDialog()
                // The analytics event carries the app name; the reminder callback then dismisses
                // the loading dialog and shows either the tips or the service error.
                val params = java.util.HashMap<String, Any>()
                params.put("App Name", MyApplication.appContext!!.getString(R.string.app_name))
                TalkingDataSDK.onEvent(MyApplication.appContext, "登录-遇到问题", params)
                reminderPresenter?.fetchUserInfo { reminderBean, msg ->
                    showAccountReminder(this, reminderBean, msg)
                }
            }
        }
    }



    override fun isEventBusEnabled(): Boolean
        = true

    override fun initBeforeContentView() {
        QMUIStatusBarHelper.translucent(this)
        // The stored phoneThemeMode defaults to false, giving light status bar icons unless dark
        // mode was saved.
        if (ConfigStore.instance.readBool("phoneThemeMode", false)) {
            QMUIStatusBarHelper.setStatusBarDarkMode(this)
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(this)
        }
    }

    @Keep
    companion object
}

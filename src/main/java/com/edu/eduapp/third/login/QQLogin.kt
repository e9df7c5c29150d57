/*
 * Drives a three-stage QQ sign-in through the Tencent SDK. TokenListener stores the access token
 * and openid on the shared Tencent instance and asks for the union id. UnionIdListener fills
 * loginInfo with type, unionid and openid and asks for the profile. UserInfoListener adds the
 * nickname and avatar and reports success. Cancels and errors that carry a message report false
 * with a null result, and only the last stage passes loginInfo. The host must forward
 * onActivityResult to qqLoginResult so the SDK can reach the stored loginListener.
 */
package com.edu.eduapp.third.login

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import androidx.annotation.Keep
import app.config.ApiUrls
import app.pay.login.AuthResult
import app.pay.wx.ConfigStore
import app.util.AppUtils
import com.tencent.connect.UnionInfo
import com.tencent.connect.UserInfo
import com.tencent.connect.common.Constants
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

class QQLogin {

    /**
     * Created once in login with the first configured id and reused by every later stage for its
     * qqToken.
     */
    var tencent: Tencent? = null
    var loginListener: TokenListener? = null
    var loginInfo: AuthResult? = null
    /**
     * Receives success flag, message and result, and may fire from any of the three stages.
     */
    @JvmField
    var callback : ((Boolean,String,AuthResult?) -> Unit)? = null

    open inner class TokenListener(val activity: Activity): IUiListener {

        override fun onComplete(`p0`: Any?) {
            // A non-JSONObject payload throws ClassCastException, and a missing key makes
            // getString throw JSONException.
            val jsonObject = `p0` as JSONObject
            val token: String = jsonObject.getString(Constants.PARAM_ACCESS_TOKEN)
            val expires: String = jsonObject.getString(Constants.PARAM_EXPIRES_IN)
            val openId: String = jsonObject.getString(Constants.PARAM_OPEN_ID)
            // The token and openid are stored only when all three are non-empty, but the union id
            // request below runs either way.
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires) && !TextUtils.isEmpty(openId)) {
                tencent?.setAccessToken(token, expires)
                tencent?.setOpenId(openId)
            }
            val unionInfo = UnionInfo(activity, tencent?.qqToken)
            unionInfo.getUnionId(UnionIdListener(activity))
        }
        override fun onCancel() {
            callback?.invoke(false,"操作取消",null)
        }

        override fun onError(`p0`: UiError?) {
            // With no error message the callback is not invoked at all.
            val errorMessage = `p0`?.errorMessage ?: return
            callback?.invoke(false,errorMessage,null)
        }

        override fun onWarning(code: Int) {
            "jso p0  " + code
        }

    }

    inner class UnionIdListener(val activity: Activity): IUiListener {

        override fun onComplete(`p0`: Any?) {
            val jsonObject = `p0` as JSONObject
            val unionID = jsonObject.getString("unionid")
            val openID = jsonObject.getString(Constants.PARAM_OPEN_ID)

            // The same AuthResult is reused across logins, so its fields are overwritten rather
            // than reset.
            if(loginInfo == null){
                loginInfo = AuthResult()
            }
            loginInfo?.type = "2"
            loginInfo?.unionid = unionID
            loginInfo?.openid = openID
            val userInfo = UserInfo(activity, tencent?.qqToken)
            // Chains to the profile request, which completes the flow.
            userInfo.getUserInfo(UserInfoListener())
        }
        override fun onCancel() {
            callback?.invoke(false,"操作取消",null)
        }

        override fun onError(`p0`: UiError?) {
            val errorMessage = `p0`?.errorMessage ?: return
            callback?.invoke(false,errorMessage,null)
        }

        override fun onWarning(code: Int) {
            "jso p0  " + code
        }
    }

    inner class UserInfoListener: IUiListener {

        override fun onComplete(`p0`: Any?) {
            val jsonObject = `p0` as JSONObject
            // loginInfo was set by UnionIdListener before this request was made.
            loginInfo?.nickname = jsonObject.getString("nickname")
            loginInfo?.headimg = jsonObject.getString("figureurl_qq_2")
            callback?.invoke(true,"获取授权信息成功！",loginInfo)
        }
        override fun onCancel() {
            callback?.invoke(false,"操作取消",null)
        }

        override fun onError(`p0`: UiError?) {
            val errorMessage = `p0`?.errorMessage ?: return
            callback?.invoke(false,errorMessage,null)
        }

        override fun onWarning(code: Int) {
            "jso p0  " + code
        }
    }

    fun login(activity: Activity) {
        // Runs before the config check, so even an aborted login leaves mockEnabled false.
        Tencent.setIsPermissionGranted(true)
        ApiUrls.mockEnabled = false
        val qqID: String? = ConfigStore.instance.readString("login_qq_id")
        // Without a configured id the user gets a toast and no SDK call is made.
        if (TextUtils.isEmpty(qqID)) {
            AppUtils.showToast("未获取到QQ相关配置，请联系管理员")
            return
        }
        if (tencent == null) {
            // Later changes to the configured id have no effect until clear() drops this object.
            tencent = Tencent.createInstance(qqID, activity.application, "${activity.packageName}.FileProvider")
        }
        // Kept so qqLoginResult can route the result to the same listener; it holds the activity
        // of the current login.
        if (loginListener == null || loginListener?.activity !== activity) {
            // A new listener is built whenever the activity changes, so results go to the current
            // one.
            loginListener = TokenListener(activity)
        }
        tencent?.login(activity, "all", loginListener)
    }

    @Keep
    companion object {
        /**
         * clear() sets this to null, and the next get() builds a fresh object with no Tencent
         * instance or listener.
         */
        private var instance: QQLogin? = null

        private fun getInstance(): QQLogin? {
            if (instance == null) {
                instance = QQLogin()
            }
            return instance
        }

        // 销毁qq登录对象
        fun clear() {
            instance = null
        }
        @Synchronized
        fun get(): QQLogin {
            // Never null here, because getInstance creates the object when it is missing.
            return getInstance()!!
        }

        //检查是否安装了QQ客户端
        fun isQQClientAvaolable(context: Context): Boolean {
            val packageManager = context.packageManager
            // Returns false when neither package name matches any installed package.
            val installedPackages = packageManager.getInstalledPackages(0)
            var tencentInstalled = false
            for (i in installedPackages.indices) {
                val pn = installedPackages[i].packageName
                //QQ的包名：com.tencent.qqlite、com.tencent.mobileqq
                if (pn.equals("com.tencent.qqlite", ignoreCase = true) || pn.equals("com.tencent.mobileqq", ignoreCase = true)) {
                    tencentInstalled = true
                    break
                }
            }
            return tencentInstalled
        }

        /**
         * 处理qq登录后回调给app
         */
        fun qqLoginResult(requestCode: Int, resultCode: Int, data: Intent?) {
            // If clear() ran since login, get() returns a new object whose loginListener is null.
            Tencent.onActivityResultData(requestCode, resultCode, data, get().loginListener)
        }
    }
}

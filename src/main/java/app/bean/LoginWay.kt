/*
 * Models one selectable login option (a type code plus a display name) for a picker, and holds the
 * static helpers that run the login-switching flow. showLoginWay builds the list with getLoginList
 * from stored user flags and third-party configs, then shows it in an OptionPicker; the chosen
 * position goes to onLoginWaySelected. That either starts another login activity and finishes the
 * current one, or calls QQLogin, WXLogin or ZFBLogin. Each of those stores a result callback on a
 * shared holder and hands the unionid and openid to loginFlow.loginThirdParty. A later call
 * replaces the callback stored by an earlier one.
 */
package app.bean

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import app.config.ApiUrls
import app.login.LoginFlow
import app.pay.login.AlipayAuth
import app.pay.login.WechatLogin
import app.pay.wx.ConfigStore
import app.util.AppUtils
import app.util.FaceFingerprintLogin
import app.util3.CommonUtils
import app.util3.OptionPicker
import com.contrarywind.interfaces.IPickerViewData
import com.edu.eduapp.R
import com.edu.eduapp.function.login.FaceLoginActivity
import com.edu.eduapp.function.login.PWLoginActivity
import com.edu.eduapp.function.login.TelLoginActivity
import com.edu.eduapp.third.login.QQLogin
import com.hjq.toast.Toaster
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

/**
 * Implements IPickerViewData so OptionPicker can show each entry through getPickerViewText; type
 * holds one of the companion codes below.
 */
class LoginWay : IPickerViewData {
    companion object {
        /**
         * Type codes compared by value in showLoginWay and onLoginWaySelected.
         */
        const val SCHOOL = 1
        const val TEL = 2
        const val FACE = 3
        const val CAS = 4
        const val AUTO = 5
        const val FINGERPRINT = 6
        const val QQ = 7
        const val WX = 8
        const val ZFB = 9
        /**
         * PASSWORD shares value 1 with SCHOOL and OTHER shares 2 with TEL, so equality and when
         * branches cannot tell these pairs apart.
         */
        const val PASSWORD = 1
        const val OTHER = 2

        /**获取登录的方式列表
         * 影响结果的因素有：是否指纹、是否人脸、是否短信登录、第三方登录配置*/
        @JvmStatic
        fun getLoginList(context: Context): MutableList<LoginWay> {
            // Entries are added in a fixed order: fingerprint, face, password (always present),
            // SMS, then the third-party entries in config order; e.g. with only SMS enabled the
            // list is [PASSWORD, TEL].
            val loginList: MutableList<LoginWay> = mutableListOf()

            // This reads the same stored flag that supportSms reads.
            var isSupportSms: Boolean = CommonUtils.getUserBoolean(context, "isSupportSms")
            var way = LoginWay()

            // 是否开启指纹登录
            if (CommonUtils.isCasFingerprintReady(context)) {
                way = LoginWay()
                // Each entry gets a fresh instance before it is added, so list items never share
                // an object.
                way.type = FINGERPRINT
                way.name = context.getString(R.string.edu_fingerprint_login)
                loginList.add(way)
            }

            // 是否开启人脸登录
            if (isSupportFace(context)) {
                way = LoginWay()
                way.type = FACE
                way.name = context.getString(R.string.edu_face_login)
                loginList.add(way)
            }

            // 这个是一个必选项
            way = LoginWay()
            way.type = PASSWORD
            way.name = context.getString(R.string.edu_passwrod_login)
            loginList.add(way)

            // 是否开启短信登录
            if (isSupportSms) {
                way = LoginWay()
                way.type = TEL
                way.name = context.getString(R.string.edu_tel_login)
                loginList.add(way)
            }

            // 第三方登录方式
            if (CommonUtils.isCasAllowedForIdentity(context)) {
                // An empty config list returns early; the local entries already added are kept.
                val configs1 = FaceFingerprintLogin.getLoginWays()
                if (configs1.isEmpty()) {
                    return loginList
                }
                configs1.forEach {
                    // Only the three known channel keys add entries; other values are skipped, and
                    // a repeated key adds a repeated entry.
                    when (it.thridLogin) {
                        "moble_qq" -> if (QQLogin.isQQClientAvaolable(context)) {
                            way = LoginWay()
                            way.type = QQ
                            way.name = context.getString(R.string.edu_qq_login)
                            loginList.add(way)
                        }
                        "moble_weixin" -> {
                            // 判断是否安装了微信
                            val installedPackages = context.packageManager.getInstalledPackages(0)
                            if (installedPackages.any { info -> info.packageName == "com.tencent.mm" }) {
                                way = LoginWay()
                                way.type = WX
                                way.name = context.getString(R.string.edu_wx_login)
                                loginList.add(way)
                            }
                        }
                        "moble_zfb" -> if (AlipayAuth.isAlipayInstalled(context)) {
                            way = LoginWay()
                            way.type = ZFB
                            way.name = context.getString(R.string.edu_zfb_login)
                            loginList.add(way)
                        }
                    }
                }
            }

            return loginList
        }

        /**切换登录方式*/
        @JvmStatic
        fun showLoginWay(activity: Activity, account: String?, loginType: Int, loginFlow: LoginFlow, activeView: LoginFlow.ActiveLoginView) {
            // Hides the keyboard so the picker is not covered.
            AppUtils.hideSoftInput(activity)

            // Rebuilt on each call, so the picker reflects the current flags.
            val loginList = getLoginList(activity)
            val mOptionPicker = OptionPicker(loginList, activity)
            // Preselects the first entry whose type equals loginType and falls back to 0; e.g.
            // [FINGERPRINT, PASSWORD, TEL] with TEL selects 2.
            var index = 0
            for (i in loginList.indices) {
                if (loginList[i].type == loginType) {
                    index = i
                    break
                }
            }
            mOptionPicker.showPicker(index, activity.getString(R.string.edu_change_login_ways)) { position: Int ->
                onLoginWaySelected(mOptionPicker, loginList, loginType, activity, account, activeView, loginFlow, position)
            }
        }


        /**
         * 支付宝授权登录
         */
        @JvmStatic
        fun ZFBLogin(activity: Activity, loginFlow: LoginFlow, activeView: LoginFlow.ActiveLoginView) {
            // Calls onLoginEnd before the policy request starts; errors are reported later through
            // onLoginError.
            activeView.onLoginEnd()
            // A resultCode of 1000 counts as success, and resultData is then cast to String for
            // startAuth, which throws if it is another type.
            FaceFingerprintLogin.fetchPolicy { requestCode, resultCode, resultMessage, resultData ->
                if (resultCode == 1000) {
                    AlipayAuth.startAuth(activity, resultData as String)

                    // 支付宝授权结果的回调
                    AlipayAuth.callback = { success, message, data ->
                        if (success) {
                            // The channel key matches the one that added this entry in
                            // getLoginList.
                            loginFlow.loginThirdParty(data?.unionid, data?.openid, "moble_zfb", activeView)
                        } else {
                            activeView.onLoginError("授权失败：$message")
                        }
                    }
                } else {
                    activeView.onLoginError("获取支付宝签名失败：$resultMessage")
                }
            }
        }

        /**
         * 微信授权登录
         */
        @JvmStatic
        fun WXLogin(activity: Activity, loginFlow: LoginFlow, activeView: LoginFlow.ActiveLoginView) {
            // Switches ApiUrls.mockEnabled off before any WeChat step runs.
            ApiUrls.mockEnabled = false
            // 获取微信登录的appId
            val WECHAT_ID = ConfigStore.instance.getString("login_wx_id")
            // A null or empty app id shows a toast, and no request is sent.
            if (TextUtils.isEmpty(WECHAT_ID)) {
                AppUtils.showToast("未获取到微信相关配置，请联系管理员")
            } else {
                val mWxApi = WXAPIFactory.createWXAPI(activity, WECHAT_ID)
                // The SDK's own install check is used here.
                if (!mWxApi.isWXAppInstalled) {
                    AppUtils.showToast("未安装微信，请安装后使用该功能")
                } else {
                    // Auth request with the user-info scope and a fixed state string.
                    val req = SendAuth.Req()
                    req.scope = "snsapi_userinfo"
                    req.state = "wechat_edu_auth"
                    activeView.onLoginEnd()
                    mWxApi.sendReq(req)
                }
            }
            // 微信授权结果的回调
            WechatLogin.callback = { success, message, data ->
                if (success) {
                    loginFlow.loginThirdParty(data?.unionid, data?.openid, "moble_weixin", activeView)
                } else {
                    activeView.onLoginError("授权失败：$message")
                }
            }
        }

        /**
         * QQ授权登录
         */
        @JvmStatic
        fun QQLogin(activity: Activity, loginFlow: LoginFlow, activeView: LoginFlow.ActiveLoginView) {
            activeView.onLoginEnd()
            // The callback is attached after login is started on the same singleton.
            QQLogin.get().login(activity)
            QQLogin.get().callback = { b, reason, data ->
                if (b) {
                    loginFlow.loginThirdParty(data?.unionid, data?.openid, "moble_qq", activeView)
                } else {
                    activeView.onLoginError("授权失败：$reason")
                }
            }

        }

        /**是否支持人脸识别登录*/
        @JvmStatic
        fun isSupportFace(context: Context): Boolean {
            val supportFace: Boolean = CommonUtils.getUserBoolean(context, "isSupportFace") // 学校是否支持人脸识别登录
            val hasFaceIdentifyType = FaceFingerprintLogin.isFaceEnabled()
            val isOpenFace: Boolean = CommonUtils.getUserBoolean(context, "isOpenFace")
            // All three conditions must hold: the stored school flag, the face type from
            // FaceFingerprintLogin and the stored user opt-in.
            return supportFace && hasFaceIdentifyType && isOpenFace
        }

        /**是否已绑定手机号，未绑定时给出提示*/
        @JvmStatic
        fun isSupportSms(context: Context, account: String?): Boolean {
            // With the CAS flag set, the phone comes from FaceFingerprintLogin; otherwise it comes
            // from the stored checkTel config.
            val tel: String? = if (CommonUtils.getCasFlag(context, "openCas")) {
                FaceFingerprintLogin.getCasPhone()
            } else {
                CommonUtils.getUserConfigString(context, "checkTel")
            }
            // A null or empty phone shows the unbound-phone toast and returns false; the account
            // argument does not affect the result.
            if (TextUtils.isEmpty(tel)) {
                Toaster.show(R.string.edu_account_unbind_tel)
                return false
            }
            return true
        }

        /**是否支持短信登录*/
        @JvmStatic
        fun supportSms(context: Context): Boolean {
            // School-level SMS switch read from stored user settings.
            return CommonUtils.getUserBoolean(context, "isSupportSms") // 学校是否支持短信登录
        }

        /**切换登录方式之后的逻辑*/
        private fun onLoginWaySelected(picker: OptionPicker<*>, loginList: MutableList<LoginWay>, loginType: Int,
                                       activity: Activity, account: String?, activeView: LoginFlow.ActiveLoginView, loginFlow: LoginFlow, position: Int) {
            // The picker closes before any branch, including the early returns.
            picker.dismissPicker()
            val type = loginList[position].type
            // Choosing the current type does nothing.
            if (type == loginType) {
                return
            }
            val data = Intent()
            // Forwards the incoming keyId extra to whichever activity is started next.
            data.putExtra("keyId", activity.intent.getStringExtra("keyId"))
            when (type) {
                // The local login types start a new activity and finish this one, while the
                // third-party types stay on the current screen.
                PASSWORD -> {
                    data.setClass(activity, PWLoginActivity::class.java)
                    data.putExtra("account", account)
                    activity.startActivity(data)
                    activity.finish()
                }
                TEL -> {
                    // 必须判断所对应的条件是否满足
                    if (!isSupportSms(activity, account)) {
                        return
                    }
                    data.setClass(activity, TelLoginActivity::class.java)
                    data.putExtra("account", account)
                    activity.startActivity(data)
                    activity.finish()
                }
                FACE, // 人脸登录
                FINGERPRINT, // 指纹登录
                -> {
                    data.setClass(activity, FaceLoginActivity::class.java)
                    data.putExtra("account", account)
                    // loginWay tells FaceLoginActivity whether face or fingerprint was chosen.
                    data.putExtra("loginWay", type)
                    activity.startActivity(data)
                    activity.finish()
                }
                QQ -> QQLogin(activity, loginFlow, activeView)
                WX -> WXLogin(activity, loginFlow, activeView)
                ZFB -> ZFBLogin(activity, loginFlow, activeView)
            }
        }

    }

    var name: String? = null
    /**
     * Defaults to 0, which matches none of the codes.
     */
    var type = 0
    /**
     * May return null when no name was set.
     */
    override fun getPickerViewText(): String? {
        return name
    }


}

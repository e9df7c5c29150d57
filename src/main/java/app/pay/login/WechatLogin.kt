/*
 * Starts a WeChat login. It turns mock mode off, requires a configured app id and an installed
 * WeChat client, and sends a SendAuth request; if a check fails, it shows a toast and returns.
 */
package app.pay.login

import android.content.Context
import android.text.TextUtils
import app.config.ApiUrls
import app.pay.wx.ConfigStore
import app.util.AppUtils
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.tencent.mm.opensdk.openapi.WXAPIFactory

object WechatLogin {

    /**
     * Held for the auth response; loginWithWechat itself never invokes it.
     */
    @JvmField
    var callback: ((success: Boolean, message: String, authResult: AuthResult?) -> Unit)? = null

    @JvmStatic
    fun setCallback(cb: ((Boolean, String, AuthResult?) -> Unit)?) {
        callback = cb
    }

    @JvmStatic
    fun loginWithWechat(context: Context) {
        ApiUrls.mockEnabled = false
        // An empty or missing login_wx_id stops before any WeChat API object is created.
        val appId = ConfigStore.instance.readString("login_wx_id")
        if (TextUtils.isEmpty(appId)) {
            AppUtils.showToast("未获取到微信相关配置，请联系管理员");
            return
        }

        val api = WXAPIFactory.createWXAPI(context, appId)
        if (!api.isWXAppInstalled) {
            AppUtils.showToast("未安装微信，请安装后使用该功能")
            return
        }

        val req = SendAuth.Req()
        req.scope = "snsapi_userinfo"
        req.state = "wechat_edu_auth"
        api.sendReq(req)
    }
}

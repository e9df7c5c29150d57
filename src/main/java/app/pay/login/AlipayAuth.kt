/*
 * Runs Alipay authorization and reports the outcome through one shared callback. startAuth calls
 * the blocking authV2 on a new thread and posts the result map to handler. The handler maps
 * resultStatus and the nested result_code to a message and, on success, to an AuthResult. The
 * callback in place when the result arrives is the one that runs; if none is set, the outcome is
 * dropped. reset clears the callback and Activity held in this object's static state.
 */
package app.pay.login

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Message
import app.config.ApiUrls
import com.alipay.sdk.app.AuthTask

@SuppressLint("StaticFieldLeak")
object AlipayAuth {

    @JvmField
    var callback: ((success: Boolean, message: String, authResult: AuthResult?) -> Unit)? =
        null
    private var activity: Activity? = null

    /**
     * Built without a Looper argument, so it uses the looper of the thread that first touches this
     * object, and callbacks invoked here run on that thread.
     */
    private val handler: Handler = Handler(Handler.Callback { msg ->
        return@Callback try {
            val result = msg.obj as Map<String, String>
            when (result["resultStatus"]) {
                "4000" -> callback?.invoke(false, "系统异常", null)
                "6001" -> callback?.invoke(false, "用户中途取消", null)
                "6002" -> callback?.invoke(false, "网络连接出错", null)
                "9000" -> {
                    val map = mutableMapOf<String, String>()
                    // Splits the result string on & and each pair on =; for example,
                    // result_code=200&auth_code=abc gives result_code to 200 and auth_code to abc.
                    // A pair without = throws and ends in the catch.
                    result["result"]!!.split("&").forEach {
                        val tmp = it.split("=")
                        map[tmp[0]] = tmp[1]
                    }
                    when (map["result_code"]) {
                        "1005" -> callback?.invoke(
                            false,
                            "账户已冻结，如有疑问，请联系支付宝技术支持。",
                            null
                        )
                        "202" -> callback?.invoke(
                            false,
                            "系统异常，请稍后再试或联系支付宝技术支持。",
                            null
                        )
                        "200" -> {
                            // type is always "3", unionid is taken from user_id, and any missing
                            // key leaves its field null.
                            val authResult = AuthResult();
                            authResult.type = "3"
                            authResult.openid = map["alipay_open_id"]
                            authResult.unionid = map["user_id"]
                            authResult.auth_code = map["auth_code"]
                            callback?.invoke(true, "获取成功", authResult)
                        }
                        else -> callback?.invoke(false, "授权异常。", null)
                    }
                }
                else -> {
                    callback?.invoke(false, "异常错误", null)
                }
            }
            false
        } catch (e: Exception) {
            callback?.invoke(false, "获取失败", null)
            false
        }
    })

    // 是否安装支付宝客户端
    fun isAlipayInstalled(context: Context): Boolean {
        val uri = Uri.parse("alipays://platformapi/startApp")
        val intent = Intent(Intent.ACTION_VIEW, uri)
        // True when some installed app handles the alipays scheme.
        return intent.resolveActivity(context.packageManager) != null
    }

    @JvmStatic
    fun setCallback(cb: ((Boolean, String, AuthResult?) -> Unit)?) {
        callback = cb
    }

    @JvmStatic
    fun startAuth(act: Activity, authInfo: String) {
        activity = act
        ApiUrls.mockEnabled = false
        // authV2 blocks until the user finishes, so it runs off the calling thread and passes its
        // map to handler.
        val runnable = Runnable {
            try {
                // 构造AuthTask 对象
                val authTask = AuthTask(activity)
                // 调用授权接口，获取授权结果
                val result = authTask.authV2(authInfo, true)
                val msg = Message.obtain()
                msg.obj = result
                handler.sendMessage(msg)
            } catch (e: Exception) {
                // This path invokes callback on the worker thread, not through handler.
                callback?.invoke(false, "获取失败", null)
            }
        }
        Thread(runnable).start()
    }

    /**
     * Clears the static references so this object stops holding the Activity and the callback.
     */
    fun reset() {
        callback = null
        activity = null
    }
}

/*
 * Links a WebView page to the pay SDK. attachWebView must run first, because it wraps a
 * PayActivityBridge in a WebViewState and builds the BridgeHost kept in jsBridge.
 * startBridgeThread then runs a JsInjector over that host on its own thread. dispose unregisters
 * from the SDK and empties the host's JS objects and handler callbacks. Pay results arrive in
 * onPayResult but cause no action, and platform status appears only as a toast when a platform is
 * unavailable.
 */
package app.jsbridge

import android.app.Activity
import android.os.Bundle
import android.text.TextUtils
import app.core.config.pay.jsbridge.handler.PayBridge
import com.hjq.toast.Toaster
import com.tencent.smtt.sdk.WebView
import com.sytalor.paysdk.AXFPay
import com.sytalor.paysdk.PayPlatformStatus
import com.sytalor.paysdk.PayResult
import com.sytalor.paysdk.Platform
import com.sytalor.paysdk.callback.PayPlatformStatusCallback
import com.sytalor.paysdk.callback.PayResultCallback

class WebPayBridge(val activity: Activity) : PayResultCallback,
    PayPlatformStatusCallback {
    var bridge: PayActivityBridge? = null
    var jsBridge: BridgeBase? = null

    /**
     * Does nothing until attachWebView has set jsBridge; the cast to BridgeHost holds because
     * attachWebView assigns only a BridgeHost there.
     */
    fun startBridgeThread() {
        if (jsBridge != null) {
            val t = Thread(JsInjector(jsBridge as BridgeHost), "JsBridgeThread")
            t.start()
        }
    }

    fun attachWebView(webView: WebView) {
        // Registers this object for pay results and platform status; dispose undoes both.
        AXFPay.getInstance().register(this)
        AXFPay.getInstance().setPayPlatformStatusCallback(this)
        bridge = PayActivityBridge(activity)
        val wvs = BridgeBase.WebViewState(webView)
        // 以 axSdkPay 名称挂载到WebView，已有同名处理器时不再添加
        val handlers = arrayOf<PayBridge>(bridge!!)
        // A new WebViewState may have no handler list, so one is created before handlers are added
        // to it.
        if (wvs.handlers == null) {
            wvs.handlers = ArrayList()
        }
        register@ for (handler in handlers) {
            val name = "axSdkPay"
            if (!TextUtils.isEmpty(name)) {
                for (attached in wvs.handlers!!) {
                    if (TextUtils.equals(name, "axSdkPay")) {
                        break@register
                    }
                }
                wvs.handlers!!.add(handler)
            }
        }
        jsBridge = BridgeHost(wvs)
    }

    /**
     * Without a prior attachWebView, this still unregisters from the SDK and resets both fields to
     * null.
     */
    fun dispose() {
        AXFPay.getInstance().dispose()
        AXFPay.getInstance().unregister(this)
        if (jsBridge != null) {
            val host = jsBridge as BridgeHost
            // 清空已注册的JS对象，并在页面中将其置为 undefined
            host.callback = null
            for (name in host.jsObjects.keys) {
                val handlerMap = host.jsObjects[name]!!
                for (handler in handlerMap.keys) {
                    handlerMap[handler]?.clear()
                }
                handlerMap.clear()
                // Each registered name gets its own script; for example, a name foo runs
                // foo=undefined; in the page, which removes the global there.
                host.runJs("$name=undefined;")
            }
            host.jsObjects.clear()
            for (handler in host.handlerCallbacks.keys) {
                host.handlerCallbacks[handler]?.clear()
            }
            host.handlerCallbacks.clear()
            host.webViewState = null
        }
        bridge = null
        jsBridge = null
    }

    override fun onPayPlatformStatus(platform: Platform?, status: PayPlatformStatus?, bundle: Bundle?) {
        // Only the Unavailable status shows a toast, such as "platform: X Unavailable"; a null
        // platform prints as null.
        if (status == PayPlatformStatus.Unavailable) Toaster.show("platform: " + platform?.name + ' ' + status.name)
    }

    override fun onPayResult(platform: Platform?, result: PayResult?, bundle: Bundle?) {
        // 支付结果目前不做处理
        when (result) {
            PayResult.Error -> {
            }
            PayResult.Cancel -> {
            }
            PayResult.Failure -> {
            }
            PayResult.Unknown -> {
            }
            PayResult.Success -> {
            }
            else -> {
            }
        }
    }
}

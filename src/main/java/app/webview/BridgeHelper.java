/*
 * Shares the web view, context and activity host among the bridge handlers. Each handler keeps one
 * helper and reads or writes its sessionId and jsonParser. buildResponse gives every handler reply
 * the same shape of status, msg and result.
 */
package app.webview;

import android.content.Context;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.sdk.WebView;

import com.edu.cas.webApi.WVJBWebView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * 统一管理Bridge的帮助类。
 */
public class BridgeHelper {

    public Context context;
    public WVJBWebView webView;
    public ActivityHost activityHost;

    /**
     * Empty until AuthHandler writes it.
     */
    public String sessionId = "";
    public JsonParser jsonParser = new JsonParser();

    public BridgeHelper(WVJBWebView webView, Context context, ActivityHost activityHost) {
        this.webView = webView;
        this.context = context;
        this.activityHost = activityHost;
    }

    /**
     * Example: buildResponse("ok", 0, null) yields {status:0, msg:"ok", result:{}}. A null result
     * becomes an empty object, so the result key is never null in the reply.
     */
    public static JsonObject buildResponse(final String msg, final int status, JsonObject result) {
        JsonObject json = new JsonObject();
        json.addProperty("status", status);
        json.addProperty("msg", msg);
        json.add("result", result == null ? new JsonObject() : result);
        return json;
    }

    /**
     * Inner class, so creating one needs an enclosing BridgeHelper. SSL errors are passed to the
     * inherited BridgeWebViewClient handling.
     */
    public class SslWebViewClient extends BridgeWebViewClient {


        public SslWebViewClient(WVJBWebView webView, AuthHandler catchAuthHandler) {
            super(webView);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
            super.onReceivedSslError(view, handler, sslError);
        }
    }
}

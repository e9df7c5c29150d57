package app.webview.bridge;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;
import com.google.gson.JsonObject;

import kotlin.jvm.functions.Function2;

/**
 * Replies through sendCasResult with the stored params. invoke expects a Boolean, then a String,
 * or the casts throw.
 */
public final class JsonParamsInvokeAdapter implements Function2 {
    public final WVJBWebView.ResponseCallback callback;
    public final JsonObject params;

    public JsonParamsInvokeAdapter(WVJBWebView.ResponseCallback callback, JsonObject params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        WebViewApi.sendCasResult(callback,
                params, (Boolean) p1, (String) p2);
        return null;
    }
}

/*
 * Kotlin three-argument callback that forwards a Boolean, a String and an AuthResult to
 * WebViewApi.sendObjectResultAlt, along with the stored response callback.
 */
package app.webview.bridge;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;

import app.pay.login.AuthResult;

import kotlin.jvm.functions.Function3;

public final class ObjectResultAltAdapter implements Function3 {
    public final WebViewApi api;
    public final WVJBWebView.ResponseCallback callback;

    public ObjectResultAltAdapter(WebViewApi api, WVJBWebView.ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Arguments must arrive in exactly this type order, or the casts throw.
        api.sendObjectResultAlt(callback,
                (Boolean) p1, (String) p2, (AuthResult) p3);
        return null;
    }
}

/*
 * Kotlin one-argument callback that hands its String argument and the stored response callback to
 * WebViewApi.respondWithParsedJson.
 */
package app.webview.bridge;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;

import kotlin.jvm.functions.Function1;

public final class NicknameCallback implements Function1 {
    public final WVJBWebView.ResponseCallback callback;

    public NicknameCallback(WVJBWebView.ResponseCallback callback) {
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1) {
        // An argument that is not a String makes the cast throw.
        WebViewApi.respondWithParsedJson(callback,
                (String) p1);
        return null;
    }
}

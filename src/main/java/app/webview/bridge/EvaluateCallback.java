/*
 * Receives the result of evaluateJavascript and passes it as a string to an optional
 * JavascriptCallback, unquoting JSON string literals first; when the callback is null the result
 * is dropped.
 */
package app.webview.bridge;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.ValueCallback;

public class EvaluateCallback implements ValueCallback {
    public final WVJBWebView webView;
    public final WVJBWebView.JavascriptCallback callback;

    public EvaluateCallback(WVJBWebView webView, WVJBWebView.JavascriptCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(Object value) {
        // The value must be a String or null, otherwise the cast throws.
        String result = (String) value;
        if (callback != null) {
            if (result != null
                    && result.startsWith("\"")
                    && result.endsWith("\"")) {
                // The returned value is a JSON string literal; reading it undoes its escapes, so
                // "{\"a\":\"x\\\"y\"}" becomes {"a":"x\"y"}.
                result = JsonParser.parseString(result).getAsString();
            }
            // Results that are not quoted strings, such as null, numbers or objects, pass through
            // unchanged.
            callback.onValue(result);
        }
    }
}

package app.webview;

import com.tencent.smtt.sdk.ValueCallback;

import com.edu.cas.webApi.WVJBWebView;
import com.google.gson.JsonParser;

/**
 * Report back the result of a JavaScript evaluation to the owner.
 */
public class JsResultCallback implements ValueCallback<String> {

    public final WVJBWebView webView;
    public final WVJBWebView.JavascriptCallback callback;

    public JsResultCallback(WVJBWebView webView, WVJBWebView.JavascriptCallback callback) {
        this.webView = webView;
        this.callback = callback;
    }

    @Override
    public void onReceiveValue(String s) {
        if (callback != null) {
            String result = s;
            if (result != null && result.startsWith("\"") && result.endsWith("\"")) {
                // A JSON string literal: reading it undoes its escapes.
                result = JsonParser.parseString(result).getAsString();
            }
            callback.onResult(result);
        }
    }
}

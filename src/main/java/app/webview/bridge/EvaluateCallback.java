package app.webview.bridge;

import com.edu.eduapp.base.webview.WVJBWebView;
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
        String result = (String) value;
        // With no callback the value is dropped, as happens when the bridge script is injected.
        if (callback != null) {
            if (result != null
                    && result.startsWith("\"")
                    && result.endsWith("\"")) {
                // Strips the outer quotes and every backslash from the returned JSON string, so
                // "{\"a\":1}" becomes {"a":1}.
                result = result.substring(1, result.length() - 1)
                        .replaceAll("\\\\", "");
            }
            callback.onValue(result);
        }
    }
}

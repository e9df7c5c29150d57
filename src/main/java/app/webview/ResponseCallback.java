package app.webview;

import android.text.TextUtils;

import com.edu.cas.webApi.WVJBWebView;

/**
 * Hands the message queue fetched from JavaScript to the web view when it is not empty.
 */
public class ResponseCallback implements WVJBWebView.JavascriptCallback {

    public final WVJBWebView webView;

    public ResponseCallback(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onResult(String result) {
        if (!TextUtils.isEmpty(result)) {
            WVJBWebView.processMessageQueue(webView, result);
        }
    }
}

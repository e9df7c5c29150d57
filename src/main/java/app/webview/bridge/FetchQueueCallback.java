/*
 * Takes the queued message text that the page returns from _fetchQueue and hands it to
 * WVJBWebView.handleMessages, skipping null or empty replies.
 */
package app.webview.bridge;

import android.text.TextUtils;

import com.edu.eduapp.base.webview.WVJBWebView;

public class FetchQueueCallback implements WVJBWebView.JavascriptCallback {
    public final WVJBWebView webView;

    public FetchQueueCallback(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public void onValue(final String str) {
        if (!TextUtils.isEmpty(str)) {
            WVJBWebView.handleMessages(webView, str);
        }
    }
}

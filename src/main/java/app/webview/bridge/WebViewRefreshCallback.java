/*
 * Kotlin no-argument callback that hides the page's loading indicator through
 * WebViewApi.hideLoading and returns null.
 */
package app.webview.bridge;

import com.edu.eduapp.base.webview.WebViewApi;

import kotlin.jvm.functions.Function0;

public final class WebViewRefreshCallback implements Function0 {
    public final WebViewApi api;

    public WebViewRefreshCallback(WebViewApi api) {
        this.api = api;
    }

    @Override
    public final Object invoke() {
        api.hideLoading();
        return null;
    }
}

/*
 * Static counterparts of every WebViewUi operation except setLoading, each taking the target
 * WebViewUi as its first argument. As written, every method body is empty, so each call returns at
 * once and changes nothing.
 */
package app.webview.bridge;

import com.edu.eduapp.base.webview.WVJBWebView;

public final class WebViewEvents {
    public static void sendResult(WebViewUi ui, WVJBWebView.ResponseCallback callback, String msg) { /* NOP */ }

    public static void showToast(WebViewUi ui, String message) { /* NOP */ }

    public static void showErrorMessage(WebViewUi ui, String message) { /* NOP */ }

    public static void updateProgress(WebViewUi ui, int mode, int brightness) { /* NOP */ }

    public static void setRefreshing(WebViewUi ui, boolean isRefreshing) { /* NOP */ }

    public static void showDialog(WebViewUi ui, String title, String icon, String url, String nextPageTitle) { /* NOP */ }

    public static void setTabIndex(WebViewUi ui, int index) { /* NOP */ }

    public static void evaluateScript(WebViewUi ui, String script) { /* NOP */ }
}

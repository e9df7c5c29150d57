/*
 * Operations that a web view screen offers to the bridge code: toasts and error messages,
 * progress, script evaluation, refresh and loading state, dialogs, tab switching, and sending a
 * result back through a response callback.
 */
package app.webview.bridge;

import com.edu.eduapp.base.webview.WVJBWebView;

public interface WebViewUi {
    void showToast(String message);

    void showErrorMessage(String message);

    void updateProgress(int mode, int brightness);

    void evaluateScript(String script);

    void setRefreshing(boolean refreshing);

    void showDialog(String title, String icon, String url, String nextPageTitle);

    void sendResult(WVJBWebView.ResponseCallback callback, String data);

    void setLoading(boolean loading);

    void setTabIndex(int index);

}

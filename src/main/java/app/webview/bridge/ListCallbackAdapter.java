/*
 * Kotlin three-argument callback that passes its Boolean, List and String arguments to
 * WebViewApi.checkDomainAuth, together with the handler name, response callback, flag and dialog
 * title fixed at construction.
 */
package app.webview.bridge;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;

import java.util.List;

import kotlin.jvm.functions.Function3;

public final class ListCallbackAdapter implements Function3 {
    public final WebViewApi api;
    public final String dialogTitle;
    public final boolean flag;
    public final String handlerName;
    public final WVJBWebView.ResponseCallback callback;

    public ListCallbackAdapter(WebViewApi api, String handlerName, WVJBWebView.ResponseCallback callback, boolean flag, String dialogTitle) {
        this.api = api;
        this.handlerName = handlerName;
        this.callback = callback;
        this.flag = flag;
        this.dialogTitle = dialogTitle;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // p1 must be a Boolean, p2 a List and p3 a String, in that order, or the casts throw.
        api.checkDomainAuth(handlerName,
                callback, flag, dialogTitle, (Boolean) p1,
                (List) p2, (String) p3);
        return null;
    }
}

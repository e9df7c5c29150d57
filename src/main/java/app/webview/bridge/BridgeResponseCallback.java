/*
 * Answers a page's bridge call by wrapping the result and the handler name in a BridgeMessage,
 * then either sending it at once or queuing it while the web view still holds a startupMessages
 * list.
 */
package app.webview.bridge;

import com.edu.eduapp.base.webview.WVJBWebView;

import java.util.ArrayList;

public class BridgeResponseCallback implements WVJBWebView.ResponseCallback {
    public final WVJBWebView webView;
    public final String handlerName;

    public BridgeResponseCallback(WVJBWebView webView, String handlerName) {
        this.webView = webView;
        this.handlerName = handlerName;
    }

    @Override
    public void onResult(Object data) {
        BridgeMessage message = new BridgeMessage();
        message.handlerName = handlerName;
        message.responseData = data;
        // Queue the message until the bridge script is loaded
        final ArrayList<BridgeMessage> preload = webView.startupMessages;
        // A non-null list means the bridge has not signalled it is loaded yet; BridgeWebViewClient
        // dispatches this list and sets it to null on that signal.
        if (preload != null) {
            preload.add(message);
        } else {
            webView.dispatchMessage(message);
        }
    }
}

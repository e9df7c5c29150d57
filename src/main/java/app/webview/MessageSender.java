package app.webview;

import com.edu.cas.webApi.WVJBWebView;

import java.util.ArrayList;

/**
 * Sends the Native response to the JavaScript.
 * Messages are queued while the startup queue exists, otherwise dispatched at once.
 */
public class MessageSender implements WVJBWebView.Responder {

    public final WVJBWebView webView;
    public final String handlerName;

    public MessageSender(WVJBWebView webView, final String handlerName) {
        this.webView = webView;
        this.handlerName = handlerName;
    }

    @Override
    public void respond(Object responseId) {
        BridgeMessage m = new BridgeMessage();
        m.handlerName = handlerName;
        m.responseData = responseId;

        ArrayList<BridgeMessage> queue = webView.startupMessageQueue;
        if (queue != null) {
            queue.add(m);
        } else {
            webView.dispatchMessage(m);
        }
    }
}

/*
 * Bridge handler that reloads the shared web view and replies with status 0 and the success
 * string.
 */
package app.webview;

import com.edu.cas.webApi.WVJBWebView;

import app.util.StringIds;

/**
 * 重载WevView。
 */
public class ReloadHandler implements WVJBWebView.MessageHandler {

    public final BridgeHelper bridge;

    public ReloadHandler(BridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Object data, WVJBWebView.Responder responder) {
        bridge.webView.reload();
        // The reply goes out as soon as the reload is requested, not after the page finishes
        // loading.
        responder.respond(BridgeHelper.buildResponse(bridge.context.getString(StringIds.web_msg_success), 0, null));
    }
}

/*
 * Bridge handler that finishes the hosting webViewActivity, then replies with the success string
 * and status 0.
 */
package app.webview;

import com.edu.cas.webApi.WVJBWebView;
import com.edu.cas.webApi.webViewActivity;

import app.util.StringIds;

public class CloseActivityHandler implements WVJBWebView.MessageHandler {


    public final BridgeHelper bridge;

    public CloseActivityHandler(BridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Object data, WVJBWebView.Responder responder) {
        // Throws ClassCastException if the host is not a webViewActivity. Nothing catches it here,
        // so no reply is sent in that case.
        webViewActivity host = (webViewActivity) bridge.activityHost;
        host.finish();
        responder.respond(BridgeHelper.buildResponse(bridge.context.getString(StringIds.web_msg_success), 0, null));
    }
}

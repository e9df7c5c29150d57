/*
 * Bridge handler that hides the host activity's title bar with View.GONE and replies with status 0
 * and the success string.
 */
package app.webview;

import android.view.View;

import com.edu.cas.webApi.WVJBWebView;
import com.edu.cas.webApi.webViewActivity;

import app.util.StringIds;

public class HideWebViewHandler implements WVJBWebView.MessageHandler {

    public final BridgeHelper bridge;

    public HideWebViewHandler(BridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Object data, WVJBWebView.Responder responder) {
        webViewActivity host = (webViewActivity) bridge.activityHost;
        // GONE also frees the bar's layout space; ShowWebViewHandler sets it back to VISIBLE.
        host.titleBar.setVisibility(View.GONE);
        responder.respond(BridgeHelper.buildResponse(bridge.context.getString(StringIds.web_msg_success), 0, null));
    }
}

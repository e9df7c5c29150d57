/*
 * Bridge handler that parses a title from the JSON message and shows it in the host activity's
 * title view. It replies with status 0 on success and status 4 on failure.
 */
package app.webview;

import com.edu.cas.webApi.WVJBWebView;
import com.edu.cas.webApi.webViewActivity;
import com.google.gson.JsonObject;

import app.util.StringIds;

public class SetTitleHandler implements WVJBWebView.MessageHandler {

    public final BridgeHelper bridge;

    public SetTitleHandler(BridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Object data, WVJBWebView.Responder responder) {
        try {
            // A non-object message, a missing title key or a host that is not a webViewActivity
            // all throw, and each ends in the status 4 reply.
            JsonObject json = (JsonObject) bridge.jsonParser.parse(data.toString());
            String title = json.get("title").getAsString();
            webViewActivity host = (webViewActivity) bridge.activityHost;
            host.titleView.setText(title);
            responder.respond(BridgeHelper.buildResponse(bridge.context.getString(StringIds.web_msg_success), 0, null));
        } catch (Exception e) {
            responder.respond(BridgeHelper.buildResponse(bridge.context.getString(StringIds.web_msg_fail), 4, null));
        }
    }
}

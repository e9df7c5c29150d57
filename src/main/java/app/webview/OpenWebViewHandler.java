/*
 * Bridge handler that reads url, title and hiddenNavigation from the JSON message and starts a new
 * webViewActivity with them as extras. It replies with status 0 on success and status 4 on any
 * failure.
 */
package app.webview;

import android.app.Activity;
import android.content.Intent;

import com.edu.cas.webApi.WVJBWebView;
import com.edu.cas.webApi.webViewActivity;
import com.google.gson.JsonObject;

import app.util.StringIds;

public class OpenWebViewHandler implements WVJBWebView.MessageHandler {

    public final BridgeHelper bridge;

    public OpenWebViewHandler(BridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Object data, WVJBWebView.Responder responder) {
        try {
            // data must be JSON object text. A missing key makes get return null and the next call
            // throws, so the catch answers with status 4; a non-object fails the cast the same
            // way.
            JsonObject json = (JsonObject) bridge.jsonParser.parse(data.toString());
            String url = json.get("url").getAsString();
            String title = json.get("title").getAsString();
            boolean isHideBar = json.get("hiddenNavigation").getAsBoolean();
            Activity host = (webViewActivity) bridge.activityHost;
            Intent intent = new Intent(host, webViewActivity.class);
            intent.putExtra("url", url);
            intent.putExtra("title", title);
            // The extras reuse the JSON key names.
            intent.putExtra("hiddenNavigation", isHideBar);
            host.startActivity(intent);
            responder.respond(BridgeHelper.buildResponse(bridge.context.getString(StringIds.web_msg_success), 0, null));
        } catch (Exception e) {
            responder.respond(BridgeHelper.buildResponse(bridge.context.getString(StringIds.web_msg_fail), 4, null));
        }
    }
}

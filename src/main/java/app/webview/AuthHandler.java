/*
 * Bridge handler that stores a fixed session id on the shared BridgeHelper and replies with status
 * 0, giving that id under the session key.
 */
package app.webview;

import com.edu.cas.webApi.WVJBWebView;
import com.google.gson.JsonObject;

/**
 * 设置固定会话并返回。
 */
public class AuthHandler implements WVJBWebView.MessageHandler {

    public final BridgeHelper bridge;

    public AuthHandler(BridgeHelper bridge) {
        this.bridge = bridge;
    }

    @Override
    public void handle(Object data, WVJBWebView.Responder responder) {
        String session = "2223334445555";
        // The id is written to the shared helper first, so the reply below reads back the stored
        // value.
        bridge.sessionId = session;

        final JsonObject result = new JsonObject();
        result.addProperty("session", bridge.sessionId);

        responder.respond(BridgeHelper.buildResponse("认证成功登陆", 0, result));
    }
}

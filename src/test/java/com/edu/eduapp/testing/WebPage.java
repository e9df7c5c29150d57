package com.edu.eduapp.testing;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import app.webview.bridge.BridgeMessage;

/**
 * A page's calls to the app's JS bridge (Robolectric's web view runs no JavaScript): the call goes
 * in as the page's message queue; answers wait in startupMessages until the page loads the bridge.
 */
public final class WebPage {

    private WebPage() {
    }

    public static void call(WVJBWebView webView, String handler, String data, String callbackId) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        message.add("data", data == null ? null : JsonParser.parseString(data));
        message.addProperty("callbackId", callbackId);
        WVJBWebView.handleMessages(webView, "[" + message + "]");
    }

    /** The answer the app gave to the call with this id; null while none came. */
    public static JsonObject answer(WVJBWebView webView, String callbackId) {
        List<BridgeMessage> queue = webView.startupMessages;
        for (int i = queue.size() - 1; i >= 0; i--) {
            BridgeMessage m = queue.get(i);
            if (callbackId.equals(m.handlerName)) {
                Object data = m.responseData;
                JsonElement e = data instanceof JsonElement ? (JsonElement) data : JsonParser.parseString(String.valueOf(data));
                return e.getAsJsonObject();
            }
        }
        return null;
    }
}

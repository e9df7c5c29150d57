package com.edu.cas.webApi;

import android.content.Context;
import android.util.AttributeSet;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import app.webview.BridgeMessage;
import app.webview.MessageSender;

/**
 * The JavaScript-bridge web view of the CAS pages: the app's WVJBWebView, with the handler and
 * message types the CAS bridge classes (app.webview) use. Their answers wait in
 * startupMessageQueue until the page has loaded the bridge.
 */
public class WVJBWebView extends com.edu.eduapp.base.webview.WVJBWebView {

    /** A CAS handler: data is the call's JSON text, responder answers it. */
    public interface MessageHandler {
        void handle(Object data, Responder responder);
    }

    public ArrayList<BridgeMessage> startupMessageQueue = new ArrayList<>();

    public WVJBWebView(Context context) {
        super(context);
    }

    public WVJBWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WVJBWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void registerHandler(String handlerName, MessageHandler handler) {
        if (handler != null) {
            super.registerHandler(handlerName, handler::handle);
        }
    }

    @Override
    public void loadUrl(String url) {
        startupMessageQueue = new ArrayList<>();
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        startupMessageQueue = new ArrayList<>();
        super.reload();
    }

    /** Answers go through MessageSender, which queues them in startupMessageQueue. */
    @Override
    protected ResponseCallback createResponder(String callbackId) {
        MessageSender sender = new MessageSender(this, callbackId);
        return sender::respond;
    }

    /** Same as handleMessages. */
    public static void processMessageQueue(WVJBWebView webView, String messageQueueJson) {
        handleMessages(webView, messageQueueJson);
    }

    /**
     * Sends a message to the page. One holding only handlerName and responseData is an answer,
     * whose handlerName is the callbackId of the call it answers.
     */
    public void dispatchMessage(BridgeMessage message) {
        JsonObject json = new JsonObject();
        Gson gson = new Gson();
        if (message.payload == null && message.callbackId == null) {
            json.addProperty("responseId", message.responseId != null ? message.responseId : message.handlerName);
            Object data = message.responseData;
            JsonElement element;
            if (data instanceof JsonElement) {
                element = (JsonElement) data;
            } else if (data instanceof String) {
                try {
                    element = JsonParser.parseString((String) data);
                } catch (RuntimeException e) {
                    element = gson.toJsonTree(data);
                }
            } else {
                element = gson.toJsonTree(data);
            }
            json.add("responseData", element);
        } else {
            json.addProperty("handlerName", message.handlerName);
            json.add("data", gson.toJsonTree(message.payload));
            if (message.callbackId != null) {
                json.addProperty("callbackId", message.callbackId);
            }
        }
        sendToPage(json);
    }
}

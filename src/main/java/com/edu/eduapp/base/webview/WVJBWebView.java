package com.edu.eduapp.base.webview;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.webview.bridge.BridgeMessage;
import app.webview.bridge.BridgeResponseCallback;

/**
 * X5 WebView with a WebViewJavascriptBridge: the page calls native handlers registered here by
 * name and gets their answers back.
 * <p>
 * How messages travel: the page loads the bridge by navigating to wvjbscheme://__BRIDGE_LOADED__,
 * upon which the web view client injects the bridge script (assets/WebViewJavascriptBridge.js)
 * and sends the answers that waited in startupMessages. The page signals queued calls with
 * wvjbscheme://__WVJB_QUEUE_MESSAGE__; the client then fetches the queue
 * (WebViewJavascriptBridge._fetchQueue()) and hands the JSON to handleMessages, which runs the
 * handler of each call. A handler answers through its ResponseCallback; the answer goes back as
 * {"responseId": callbackId, "responseData": data} to
 * WebViewJavascriptBridge._handleMessageFromObjC. A call to a name without a handler is answered
 * with status -1.
 */
public class WVJBWebView extends WebView {

    /** Something that can send an answer to the page. */
    public interface Responder {
        void respond(Object data);
    }

    /** The answer channel of one call from the page. */
    public interface ResponseCallback extends Responder {
        void onResult(Object data);

        @Override
        default void respond(Object data) {
            onResult(data);
        }

        default void onResponse(Object data) {
            onResult(data);
        }
    }

    /** A native handler: data is the call's JSON text (or plain string), callback answers it. */
    public interface MessageHandler {
        void handle(Object data, ResponseCallback callback);
    }

    /** Receives the result of a script run in the page. */
    public interface JavascriptCallback {
        default void onValue(String value) {
            onResult(value);
        }

        default void onResult(String value) {
        }
    }

    /** Cached text of the bridge script, read from the assets on first use. */
    public String bridgeScript;
    /** Answers waiting until the page has loaded the bridge; null once it has. */
    public ArrayList<BridgeMessage> startupMessages = new ArrayList<>();
    public final Map<String, MessageHandler> messageHandlers = new HashMap<>();
    /** Counter for the ids of calls made from native code ("java_cb_" + n). */
    public long uniqueId;
    /** Where the page's answers to calls from native code go, by the call's callbackId. */
    public final Map<String, ResponseCallback> responseCallbacks = new HashMap<>();
    private boolean stopScroll;
    private static final Gson GSON = new Gson();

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
        if (handlerName != null && handler != null) {
            messageHandlers.put(handlerName, handler);
        }
    }

    /** A new page needs the bridge again, so answers wait again until it is loaded. */
    @Override
    public void loadUrl(String url) {
        startupMessages = new ArrayList<>();
        super.loadUrl(url);
    }

    @Override
    public void reload() {
        startupMessages = new ArrayList<>();
        super.reload();
    }

    /** true keeps the page from scrolling (while an error view covers it). */
    public void setStopScrollStatus(boolean stop) {
        stopScroll = stop;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (stopScroll && ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Sends a message to the page. A message holding only handlerName and responseData is an
     * answer, whose handlerName is the callbackId of the call it answers.
     */
    public void dispatchMessage(BridgeMessage message) {
        JsonObject json = new JsonObject();
        if (message.data == null && message.callbackKey == null && message.type == null) {
            json.addProperty("responseId", message.handlerName);
            json.add("responseData", toJson(message.responseData));
        } else {
            if (message.handlerName != null) {
                json.addProperty("handlerName", message.handlerName);
            }
            if (message.data != null) {
                json.add("data", toJson(message.data));
            }
            if (message.callbackKey != null) {
                json.addProperty("callbackId", String.valueOf(message.callbackKey));
            }
            if (message.type != null) {
                json.addProperty("type", message.type);
            }
        }
        sendToPage(json);
    }

    /** Runs WebViewJavascriptBridge._handleMessageFromObjC with json, on the main thread. */
    protected final void sendToPage(JsonObject json) {
        // U+2028 and U+2029 are valid in JSON but end a line in JavaScript.
        String text = json.toString().replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        String script = "WebViewJavascriptBridge._handleMessageFromObjC(" + text + ");";
        if (Looper.myLooper() == Looper.getMainLooper()) {
            evaluateJavascript(script, null);
        } else {
            post(() -> evaluateJavascript(script, null));
        }
    }

    private static JsonElement toJson(Object value) {
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        if (value instanceof String) {
            // Answers are often JSON already built as text; they go as JSON, other text as a string.
            try {
                return JsonParser.parseString((String) value);
            } catch (RuntimeException e) {
                return GSON.toJsonTree(value);
            }
        }
        return GSON.toJsonTree(value);
    }

    /** The answer channel of a call with this callbackId. */
    protected ResponseCallback createResponder(String callbackId) {
        return new BridgeResponseCallback(this, callbackId);
    }

    /** Runs the calls in messageQueueJson (the page's queue: an array of messages, or one). */
    public static void handleMessages(WVJBWebView webView, String messageQueueJson) {
        JsonElement parsed;
        try {
            parsed = JsonParser.parseString(messageQueueJson);
        } catch (RuntimeException e) {
            return;
        }
        JsonArray messages;
        if (parsed.isJsonArray()) {
            messages = parsed.getAsJsonArray();
        } else if (parsed.isJsonObject()) {
            messages = new JsonArray();
            messages.add(parsed);
        } else {
            return;
        }
        for (JsonElement element : messages) {
            if (element.isJsonObject()) {
                webView.handleMessage(element.getAsJsonObject());
            }
        }
    }

    private void handleMessage(JsonObject message) {
        if (message.has("responseId")) {
            // The page answers a call from native code (see responseCallbacks); each answer once.
            ResponseCallback waiting = responseCallbacks.remove(stringOf(message.get("responseId")));
            if (waiting != null) {
                JsonElement answer = message.get("responseData");
                waiting.onResult(answer == null || answer.isJsonNull() ? null
                        : answer.isJsonPrimitive() ? answer.getAsString() : answer.toString());
            }
            return;
        }
        String callbackId = stringOf(message.get("callbackId"));
        ResponseCallback callback = callbackId != null ? createResponder(callbackId) : data -> { };
        String handlerName = stringOf(message.get("handlerName"));
        MessageHandler handler = handlerName == null ? null : messageHandlers.get(handlerName);
        if (handler == null) {
            callback.onResult(errorAnswer("No handler for \"" + handlerName + "\""));
            return;
        }
        JsonElement data = message.get("data");
        Object argument = data == null || data.isJsonNull() ? null
                : data.isJsonPrimitive() ? data.getAsString() : data.toString();
        try {
            handler.handle(argument, callback);
        } catch (RuntimeException e) {
            callback.onResult(errorAnswer(handlerName + " failed: " + e.getMessage()));
        }
    }

    private static String stringOf(JsonElement element) {
        return element == null || element.isJsonNull() ? null : element.getAsString();
    }

    private static JsonObject errorAnswer(String msg) {
        JsonObject json = new JsonObject();
        json.addProperty("status", -1);
        json.addProperty("msg", msg);
        json.add("result", new JsonObject());
        return json;
    }
}

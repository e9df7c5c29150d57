package com.edu.eduapp.base.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.edu.eduapp.testing.Device;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.webview.bridge.BridgeMessage;

/**
 * The native side of the bridge: calls fetched from the page reach their handlers and the answers
 * go back with the call's id; an unknown handler is answered with an error. (Robolectric's web
 * view runs no JavaScript, so the page side is not exercised here.)
 */
@RunWith(RobolectricTestRunner.class)
public class WVJBWebViewTest {

    /** Records what would be sent to the page. */
    static class RecordingWebView extends WVJBWebView {
        final List<BridgeMessage> sent = new ArrayList<>();

        RecordingWebView(Activity activity) {
            super(activity);
        }

        @Override
        public void dispatchMessage(BridgeMessage message) {
            sent.add(message);
        }
    }

    private static RecordingWebView webView() {
        Device.prepare();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        return new RecordingWebView(activity);
    }

    @Test
    public void handlerGetsDataAndAnswersWithCallbackId() {
        RecordingWebView view = webView();
        List<Object> received = new ArrayList<>();
        view.registerHandler("modifyNavigationTitle", (data, callback) -> {
            received.add(data);
            JsonObject answer = new JsonObject();
            answer.addProperty("status", 0);
            callback.respond(answer);
        });
        // The page has loaded the bridge, so answers go out at once.
        view.startupMessages = null;
        WVJBWebView.handleMessages(view,
                "[{\"handlerName\":\"modifyNavigationTitle\",\"data\":{\"title\":\"课表\"},\"callbackId\":\"cb_1_9\"}]");
        assertEquals(1, received.size());
        assertEquals("{\"title\":\"课表\"}", received.get(0));
        assertEquals(1, view.sent.size());
        assertEquals("cb_1_9", view.sent.get(0).handlerName);
        assertEquals(0, ((JsonObject) view.sent.get(0).responseData).get("status").getAsInt());
    }

    @Test
    public void unknownHandlerGetsErrorAnswer() {
        RecordingWebView view = webView();
        view.startupMessages = null;
        WVJBWebView.handleMessages(view, "{\"handlerName\":\"nope\",\"data\":null,\"callbackId\":\"cb_2\"}");
        assertEquals(1, view.sent.size());
        JsonObject answer = (JsonObject) view.sent.get(0).responseData;
        assertEquals(-1, answer.get("status").getAsInt());
        assertTrue(answer.get("msg").getAsString().contains("nope"));
    }

    @Test
    public void answersWaitUntilBridgeIsLoaded() {
        RecordingWebView view = webView();
        view.registerHandler("authCheckApp", (data, callback) -> callback.onResponse("{\"checkStatus\":0}"));
        WVJBWebView.handleMessages(view, "[{\"handlerName\":\"authCheckApp\",\"callbackId\":\"cb_3\"}]");
        assertTrue(view.sent.isEmpty());
        assertEquals(1, view.startupMessages.size());
        assertEquals("cb_3", view.startupMessages.get(0).handlerName);
        // A call without a callback id expects no answer.
        view.startupMessages = null;
        WVJBWebView.handleMessages(view, "[{\"handlerName\":\"authCheckApp\"}]");
        assertTrue(view.sent.isEmpty());
        assertNull(view.startupMessages);
    }
}

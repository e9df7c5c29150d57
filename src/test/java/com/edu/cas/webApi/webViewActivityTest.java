package com.edu.cas.webApi;

import static com.edu.eduapp.testing.MyBioUi.nextStarted;
import static com.edu.eduapp.testing.MyBioUi.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.edu.eduapp.testing.Backend;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.webview.BridgeMessage;

/**
 * The CAS SDK's own web container as its openNewWebView handler starts it, and the page's calls to
 * its eight bridge handlers (Robolectric's web view runs no JavaScript: the calls are handed to the
 * bridge as the page's message queue, the answers read from the queue the page fetches).
 */
@RunWith(RobolectricTestRunner.class)
public class webViewActivityTest {

    /** The page calls a handler; returns its answer, which waits in the queue the page fetches. */
    static JsonObject call(webViewActivity page, String handler, String data) {
        JsonObject message = new JsonObject();
        message.addProperty("handlerName", handler);
        message.add("data", data == null ? null : JsonParser.parseString(data));
        message.addProperty("callbackId", "cb_" + handler);
        WVJBWebView.processMessageQueue(page.webView, "[" + message + "]");
        java.util.List<BridgeMessage> queue = page.webView.startupMessageQueue;
        BridgeMessage answer = queue.get(queue.size() - 1);
        assertEquals("cb_" + handler, answer.handlerName);
        return (JsonObject) answer.responseData;
    }

    /** The system web view inside the X5 one (no X5 core on this device). */
    static org.robolectric.shadows.ShadowWebView system(webViewActivity page) {
        return shadowOf((android.webkit.WebView) page.webView.getView());
    }

    @Test
    public void pageDrivesTheContainerThroughItsHandlers() {
        String base = Backend.connect().baseUrl();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), webViewActivity.class)
                .putExtra("url", base + "agreement/user.html").putExtra("title", "用户协议").putExtra("hiddenNavigation", false);
        webViewActivity page = start(webViewActivity.class, intent).get();
        assertEquals(base + "agreement/user.html", system(page).getLastLoadedUrl());
        assertEquals("用户协议", page.titleView.getText().toString());

        assertEquals("2223334445555", call(page, "login", null).getAsJsonObject("result").get("session").getAsString());
        assertEquals(0, call(page, "authCheckApp", null).getAsJsonObject("result").get("checkStatus").getAsInt());
        assertEquals(0, call(page, "modifyNavigationTitle", "{\"title\":\"校园卡\"}").get("status").getAsInt());
        assertEquals("校园卡", page.titleView.getText().toString());
        assertEquals(4, call(page, "modifyNavigationTitle", "{}").get("status").getAsInt());
        call(page, "hiddenNavigation", null);
        assertEquals(View.GONE, page.titleBar.getVisibility());
        call(page, "showNavigation", null);
        assertEquals(View.VISIBLE, page.titleBar.getVisibility());

        call(page, "openNewWebView", "{\"url\":\"" + base + "agreement/privacy.html\",\"title\":\"隐私政策\",\"hiddenNavigation\":true}");
        Intent opened = nextStarted();
        webViewActivity second = start(webViewActivity.class, opened).get();
        assertEquals(base + "agreement/privacy.html", system(second).getLastLoadedUrl());
        assertEquals(View.GONE, second.titleBar.getVisibility());

        int reloads = system(page).getReloadInvocations();
        call(page, "webViewReset", null);
        assertEquals(reloads + 1, system(page).getReloadInvocations());
        assertFalse(page.isFinishing());
        call(page, "closeWebView", null);
        assertTrue(page.isFinishing());
    }
}

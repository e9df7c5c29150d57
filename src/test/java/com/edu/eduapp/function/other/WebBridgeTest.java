package com.edu.eduapp.function.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebViewClient;

import app.network.AuthInterceptor;

import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import server.CampusServer;

/**
 * The JS bridge's native side as WebViewActivity sets it up: Robolectric's web view runs no
 * JavaScript, so the test plays the page's bridge script: it navigates to the wvjbscheme URLs the
 * script uses, answers the app's _fetchQueue() with the queued calls, and reads the answers the app
 * sends back through WebViewJavascriptBridge._handleMessageFromObjC.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeTest {

    /** A page open in WebViewActivity, seen from its bridge script. */
    static final class Page {
        final WebViewActivity screen;
        final android.webkit.WebView view;
        final ShadowWebView shadow;
        final WebViewClient client;
        int ids;

        Page(String url) {
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                    .putExtra("name", "课表").putExtra("url", url);   // WebViewActivity.openWebView
            screen = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
            view = (android.webkit.WebView) screen.webView.getView();
            shadow = shadowOf(view);
            client = shadow.getWebViewClient();
            assertEquals(url, shadow.getLastLoadedUrl());
            // The page's script loads the bridge.
            assertTrue(client.shouldOverrideUrlLoading(view, "wvjbscheme://__BRIDGE_LOADED__"));
        }

        /** Calls handler with data (JSON text or null) and returns the app's answer. */
        JsonObject call(String handler, String data) {
            return answer(send(handler, data), handler);
        }

        /** Calls handler with data and returns the call's id, without waiting for the answer. */
        String send(String handler, String data) {
            String id = "cb_" + (++ids) + "_" + System.nanoTime();
            String message = "[{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"" + id + "\"}]";
            client.shouldOverrideUrlLoading(view, "wvjbscheme://__WVJB_QUEUE_MESSAGE__");
            assertEquals("WebViewJavascriptBridge._fetchQueue()", shadow.getLastEvaluatedJavascript());
            // evaluateJavascript hands back the queue's JSON text as a JavaScript string literal.
            shadow.getLastEvaluatedJavascriptCallback().onReceiveValue(new Gson().toJson(message));
            return id;
        }

        /** The app's answer to the call with this id. */
        JsonObject answer(String id, String handler) {
            String prefix = "WebViewJavascriptBridge._handleMessageFromObjC(";
            JsonObject answer = Session.waitFor(() -> {
                String js = shadow.getLastEvaluatedJavascript();
                if (js.startsWith(prefix)) {
                    JsonObject sent = JsonParser.parseString(
                            js.substring(prefix.length(), js.length() - 2)).getAsJsonObject();
                    if (id.equals(sent.get("responseId").getAsString())) {
                        return sent;
                    }
                }
                return null;
            });
            assertNotNull("no answer to " + handler, answer);
            return answer.getAsJsonObject("responseData");
        }
    }

    @Test
    public void pageOnTheAppsServerCallsHandlersOfEachKind() {
        CampusServer server = Backend.connect();
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Page page = new Page(server.baseUrl() + "service/timetable/index.html");

        // Before the page's login call only "login" (and the pay bridge) are registered.
        JsonObject early = page.call("modifyNavigationTitle", "{\"title\":\"成绩\"}");
        assertEquals(-1, early.get("status").getAsInt());
        assertTrue(early.get("msg").getAsString().contains("modifyNavigationTitle"));

        JsonObject login = page.call("login", "{\"appKey\":\"0000\"}");
        assertEquals(0, login.get("status").getAsInt());
        assertTrue(login.getAsJsonObject("result").has("session"));

        JsonObject auth = page.call("authCheckApp", null);
        assertEquals(0, auth.getAsJsonObject("result").get("checkStatus").getAsInt());

        // Title bar handlers act on the screen's views.
        assertEquals(0, page.call("modifyNavigationTitle", "{\"title\":\"成绩查询\"}").get("status").getAsInt());
        assertEquals("成绩查询", page.screen.getTitleText().getText().toString());
        // Quotes and backslashes in the page's data arrive as the page wrote them.
        page.call("modifyNavigationTitle", "{\"title\":\"\\\"期末\\\" A\\\\B\"}");
        assertEquals("\"期末\" A\\B", page.screen.getTitleText().getText().toString());
        assertEquals(4, page.call("modifyNavigationTitle", "{}").get("status").getAsInt());
        assertEquals(0, page.call("hiddenNavigation", null).get("status").getAsInt());
        assertEquals(View.GONE, page.screen.getTitleLayout().getVisibility());
        page.call("showNavigation", null);
        assertEquals(View.VISIBLE, page.screen.getTitleLayout().getVisibility());

        // A dialog handler shows the page's message in the app's dialog.
        assertEquals(0, page.call("alert",
                "{\"title\":\"提示\",\"message\":\"已提交\",\"btnName\":\"好的\"}").get("status").getAsInt());
        ShadowLooper.idleMainLooper();
        assertTrue(page.screen.getSupportFragmentManager().findFragmentByTag("alert").isAdded());
        // A confirm offers each of the page's buttons; a tap answers with the button's place.
        String asked = page.send("confirm", "{\"title\":\"提示\",\"message\":\"提交成绩？\",\"btnName\":[\"稍后\",\"提交\"]}");
        ShadowLooper.idleMainLooper();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("稍后", confirm.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
        confirm.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        assertEquals("提交", page.answer(asked, "confirm").getAsJsonObject("result").get("clickName").getAsString());

        // Opening another page resolves it as a service of the server and opens it in the web container.
        String score = server.baseUrl() + "service/score/index.html";
        JsonObject open = page.call("openNewWebView",
                "{\"url\":\"" + score + "\",\"title\":\"成绩\",\"hiddenNavigation\":false}");
        assertEquals(0, open.get("status").getAsInt());
        Intent next = Session.waitForNextActivity(page.screen);
        assertEquals(score, next.getStringExtra("url"));
        assertEquals("成绩查询", next.getStringExtra("name"));
        assertEquals("from_service_card", next.getStringExtra("service"));
        // A page the server does not know opens as it is; the page's screen drops the same-looking start within 500 ms.
        Views.settle(600);
        String raw = "https://www.example.com/notice.html";
        page.call("openNewWebView", "{\"url\":\"" + raw + "\",\"title\":\"通知\",\"hiddenNavigation\":false}");
        next = Session.waitForNextActivity(page.screen);
        assertEquals(raw, next.getStringExtra("url"));
        assertEquals("通知", next.getStringExtra("name"));

        // Data handlers answer with the signed-in user's data.
        JsonObject user = page.call("apiGetEDUUserInfo", null);
        assertEquals(0, user.get("status").getAsInt());
        assertTrue(user.getAsJsonObject("result").toString().contains("20210001"));

        JsonObject unknown = page.call("noSuchApi", "{}");
        assertEquals(-1, unknown.get("status").getAsInt());
        assertTrue(unknown.get("msg").getAsString().contains("noSuchApi"));
    }

    @Test
    public void restoringBrightnessBeforeAnyWasSetLeavesTheScreenAsItWas() {
        CampusServer server = Backend.connect();
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        Page page = new Page(server.baseUrl() + "service/timetable/index.html");
        assertEquals(0, page.call("login", "{\"appKey\":\"0000\"}").get("status").getAsInt());
        float before = page.screen.getWindow().getAttributes().screenBrightness;

        JsonObject restore = page.call("apiSetScreenBrightness", "{\"type\":2,\"brightnessValue\":0}");
        assertEquals(0, restore.get("status").getAsInt());
        assertEquals(before, page.screen.getWindow().getAttributes().screenBrightness, 0f);
    }

    @Test
    public void pageOfAnotherSiteNeedsAnAppKeyTheServerAuthorises() {
        Backend.connect();
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        Page page = new Page("https://jwc.qcu.edu.cn/notice/index.html");

        // No key ("0000" is sent as none) authorises no domain: refused, the user's data stays out of reach.
        assertEquals(-1, page.call("login", "{\"appKey\":\"0000\"}").get("status").getAsInt());
        assertEquals(-1, page.call("apiGetEDUUserInfo", null).get("status").getAsInt());

        JsonObject refused = page.call("login", "{\"appKey\":\"unknownKey\"}");
        assertEquals(-1, refused.get("status").getAsInt());
        assertEquals(-1, page.call("authCheckApp", null).get("status").getAsInt());

        assertEquals(0, page.call("login", "{\"appKey\":\"eduapp\"}").get("status").getAsInt());
        assertEquals(0, page.call("authCheckApp", null).get("status").getAsInt());
    }

    @Test
    public void aPictureThePageSendsToAnotherSiteGoesWithoutTheUsersToken() throws Exception {
        CampusServer server = Backend.connect();
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        List<String> tokens = Collections.synchronizedList(new ArrayList<>());
        HttpServer site = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        site.createContext("/", exchange -> {
            tokens.add(String.valueOf(exchange.getRequestHeaders().getFirst(AuthInterceptor.AUTH_HEADER)));
            byte[] body = "{\"status\":1000,\"msg\":\"ok\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        site.start();
        try {
            Page page = new Page(server.baseUrl() + "service/timetable/index.html");
            assertEquals(0, page.call("login", "{\"appKey\":\"0000\"}").get("status").getAsInt());
            // the storage grant a user gives when the picture picker asks
            ShadowEnvironment.addExternalDir("sdcard");
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            String upload = "http://localhost:" + site.getAddress().getPort() + "/upload";
            String id = page.send("apiUploadingPicture",
                    "{\"url\":\"" + upload + "\",\"type\":\"1\",\"allowChoose\":true,\"params\":{\"kind\":\"leave\"}}");
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult picker = shadowOf(page.screen).getNextStartedActivityForResult();
            File picture = new File(RuntimeEnvironment.getApplication().getCacheDir(), "note.png");
            Files.write(picture.toPath(), new byte[] {1, 2, 3});
            ArrayList<String> chosen = new ArrayList<>();
            chosen.add(picture.getPath());
            shadowOf(page.screen).receiveResult(picker.intent, Activity.RESULT_OK,
                    new Intent().putStringArrayListExtra("select_result", chosen));
            page.answer(id, "apiUploadingPicture");
            assertEquals(Collections.singletonList("null"), tokens);
        } finally {
            site.stop(0);
        }
    }
}

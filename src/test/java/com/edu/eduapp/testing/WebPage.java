package com.edu.eduapp.testing;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.function.other.WebViewActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import app.jsbridge.BridgeHost;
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

    /**
     * The user logged in from the app's start (Session.login), then a page of the stand-in server (path below its
     * base URL) opened in the web container as a service card opens it, and the page's bridge login ("login" with
     * the app key 0000) answered, which registers the app's handlers. The screens started so far are forgotten.
     */
    public static WebViewActivity signedIn(String account, String password, String name, String path) {
        String url = Backend.connect().baseUrl() + path;
        assertTrue(account + " reaches MainActivity", Session.opensMain(Session.login(account, password)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("service", "from_service_card").putExtra("name", name).putExtra("url", url);
        WebViewActivity page = MyBioUi.start(WebViewActivity.class, intent).get();
        call(page.webView, "login", "{\"appKey\":\"0000\"}", "cb_login");
        assertNotNull("the page's bridge login was not answered", Session.waitFor(() -> answer(page.webView, "cb_login")));
        MyBioUi.clearStarted();
        return page;
    }

    /**
     * A page of the stand-in server (path below its base URL) opened in the web container as
     * WebViewActivity.openWebView opens it, and loaded: the app has injected its page objects (axSdkPay ...).
     */
    public static WebViewActivity loaded(String name, String path) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("name", name).putExtra("url", Backend.connect().baseUrl() + path);
        WebViewActivity screen = MyBioUi.start(WebViewActivity.class, intent).get();
        WebView view = (WebView) screen.webView.getView();
        ShadowWebView web = shadowOf(view);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        assertNotNull("no page objects injected", Session.waitFor(() -> web.getLastEvaluatedJavascript() != null
                && web.getLastEvaluatedJavascript().contains("var axSdkPay={") ? true : null));
        return screen;
    }

    /** A call of the page's script to an injected page object (the JSON its h() sends); returns the app's answer. */
    public static String callPageObject(WebViewActivity screen, String json) {
        Object js = shadowOf((WebView) screen.webView.getView()).getJavascriptInterface(BridgeHost.INTERFACE_NAME);
        try {
            return (String) js.getClass().getMethod("call", String.class).invoke(js, json);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}

package com.edu.eduapp.function.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.sytalor.paysdk.AXFPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

import java.lang.reflect.Method;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.jsbridge.BridgeHost;
import server.CampusServer;

/** A payment page pays with Alipay through the axSdkPay page object and the served Alipay SDK; nothing reports paid. */
@RunWith(RobolectricTestRunner.class)
public class WebAlipayTest {

    @Test
    public void alipayWithoutTheAlipayAppEndsNotPaid() throws Exception {
        CampusServer server = Backend.connect();
        Intent open = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("name", "缴费").putExtra("url", server.baseUrl() + "service/pay/index.html");
        WebViewActivity screen = Robolectric.buildActivity(WebViewActivity.class, open).setup().get();
        android.webkit.WebView view = (android.webkit.WebView) screen.webView.getView();
        ShadowWebView web = shadowOf(view);
        web.getWebViewClient().onPageFinished(view, web.getLastLoadedUrl());
        Session.waitFor(() -> web.getLastEvaluatedJavascript() != null
                && web.getLastEvaluatedJavascript().contains("var axSdkPay={") ? true : null);
        Object js = web.getJavascriptInterface(BridgeHost.INTERFACE_NAME);
        Method call = js.getClass().getMethod("call", String.class);
        List<String> results = new CopyOnWriteArrayList<>();
        AXFPay.getInstance().register((platform, result, data) -> results.add(platform + " " + result + " " + data));

        // the pay SDK counts a platform whose code is in the app as installed
        assertEquals("{\"ok\":true,\"result\":true}", call.invoke(js,
                "{\"ns\":\"axSdkPay\",\"fn\":\"isPlatformInstalled\",\"args\":[\"AliPay\"]}"));
        String order = "app_id=2021004112345678&biz_content=%7B%22out_trade_no%22%3A%22E202612160001%22%2C%22total_amount%22%3A%22120.00%22%7D"
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=2026-12-16+03%3A50%3A00&version=1.0&sign=AbC";
        // a device up for a while (at the clock's start the SDK answers 5000 "重复请求")
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        call.invoke(js, "{\"ns\":\"axSdkPay\",\"fn\":\"pay\",\"args\":[\"AliPay\",\"" + order + "\"]}");
        // the served Alipay SDK answers in the JVM: no Alipay app, no paid order
        assertNotNull(Session.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return results.isEmpty() ? null : true;
        }, 30000));
        assertEquals(results.toString(), 1, results.size());
        assertTrue(results.get(0), results.get(0).matches("AliPay (Failure|Error|Cancel) .*"));
    }
}

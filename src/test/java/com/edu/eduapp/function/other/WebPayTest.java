/*
 * Loads the pay page in WebViewActivity, checks that the injected axSdkPay object forwards to the
 * bridge, and registers a listener on the AXFPay instance that records "platform result" strings.
 * It then calls pay through the page object twice. UnionPay starts PaymentActivity, which the test
 * builds so it can report. WeChat Pay is given an empty appid, so it only shows a toast. The
 * shared results list holds one entry at the end, which shows the second payment reported nothing.
 */
package com.edu.eduapp.function.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.edu.eduapp.testing.WebPage;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sytalor.paysdk.AXFPay;
import com.sytalor.paysdk.PayResult;
import com.sytalor.paysdk.PaymentActivity;
import com.sytalor.paysdk.Platform;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.List;

/** A payment page in the web container pays through the axSdkPay page object; nothing here reports paid. */
@RunWith(RobolectricTestRunner.class)
public class WebPayTest {

    @Test
    public void pagePaymentsEndNotPaidWithoutTheVendorApps() {
        // The page has loaded: the app injects the axSdkPay page object.
        WebViewActivity screen = WebPage.loaded("缴费", "service/pay/index.html");
        ShadowWebView web = shadowOf((android.webkit.WebView) screen.webView.getView());
        // The last evaluated script is the injection, and its pay stub hands its arguments to
        // AndroidJsBridgeUtils.h.
        assertTrue(web.getLastEvaluatedJavascript().contains("pay:function(){return AndroidJsBridgeUtils.h('axSdkPay','pay',arguments)}"));
        List<String> results = new ArrayList<>();
        AXFPay.getInstance().register((platform, result, data) -> results.add(platform + " " + result));

        // UnionPay runs in PaymentActivity; without the UnionPay plugin the payment fails.
        JsonObject started = JsonParser.parseString(WebPage.callPageObject(screen,
                "{\"ns\":\"axSdkPay\",\"fn\":\"pay\",\"args\":[\"UnionPay\",\"TN202612160001\"]}")).getAsJsonObject();
        // This reply only says the call was accepted and started, not that anything was paid.
        assertEquals("{\"ok\":true,\"result\":true}", started.toString());
        // Idling the main looper runs the posted start of PaymentActivity so it can be read from
        // the screen's shadow.
        ShadowLooper.idleMainLooper();
        Intent payment = shadowOf(screen).getNextStartedActivity();
        assertEquals(PaymentActivity.class.getName(), payment.getComponent().getClassName());
        assertEquals(Platform.UnionPay, payment.getSerializableExtra("Platform"));
        // Building the activity runs its payment attempt, and the next idle delivers its result to
        // the listener.
        PaymentActivity host = Robolectric.buildActivity(PaymentActivity.class, payment).setup().get();
        ShadowLooper.idleMainLooper();
        // Exactly one result, a UnionPay failure, must have arrived, after which the host activity
        // finishes itself.
        assertEquals(List.of("UnionPay " + PayResult.Failure), results);
        assertTrue(host.isFinishing());

        // WeChat Pay without its app id: the platform reports itself unavailable, nothing is paid.
        String order = "{\"appid\":\"\",\"partnerid\":\"1900000109\",\"prepayid\":\"wx16031200\","
                + "\"package\":\"Sign=WXPay\",\"noncestr\":\"5K8264ILTKCH16CQ\",\"timestamp\":\"1797390000\",\"sign\":\"C380BEC2\"}";
        // The JsonPrimitive wraps the order JSON as a quoted string, so the second argument
        // reaches the SDK as text rather than as a nested object.
        WebPage.callPageObject(screen, "{\"ns\":\"axSdkPay\",\"fn\":\"pay\",\"args\":[\"WechatPay\"," + new com.google.gson.JsonPrimitive(order) + "]}");
        ShadowLooper.idleMainLooper();
        assertEquals("platform: WechatPay Unavailable", ShadowToast.getTextOfLatestToast());
        // The count stays at 1, meaning the WeChat attempt added no callback result.
        assertEquals(1, results.size());
    }
}

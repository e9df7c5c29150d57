package com.edu.eduapp.function.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.WebPage;
import com.sytalor.paysdk.AXFPay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A payment page pays with Alipay through the axSdkPay page object and the served Alipay SDK; nothing reports paid. */
@RunWith(RobolectricTestRunner.class)
public class WebAlipayTest {

    @Test
    public void alipayWithoutTheAlipayAppEndsNotPaid() {
        WebViewActivity screen = WebPage.loaded("缴费", "service/pay/index.html");
        List<String> results = new CopyOnWriteArrayList<>();
        AXFPay.getInstance().register((platform, result, data) -> results.add(platform + " " + result + " " + data));

        // the pay SDK counts a platform whose code is in the app as installed
        assertEquals("{\"ok\":true,\"result\":true}", WebPage.callPageObject(screen,
                "{\"ns\":\"axSdkPay\",\"fn\":\"isPlatformInstalled\",\"args\":[\"AliPay\"]}"));
        String order = "app_id=2021004112345678&biz_content=%7B%22out_trade_no%22%3A%22E202612160001%22%2C%22total_amount%22%3A%22120.00%22%7D"
                + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp=2026-12-16+03%3A50%3A00&version=1.0&sign=AbC";
        // a device up for a while (at the clock's start the SDK answers 5000 "重复请求")
        ShadowLooper.idleMainLooper(60, java.util.concurrent.TimeUnit.SECONDS);
        WebPage.callPageObject(screen, "{\"ns\":\"axSdkPay\",\"fn\":\"pay\",\"args\":[\"AliPay\",\"" + order + "\"]}");
        // the served Alipay SDK answers in the JVM: no Alipay app, no paid order
        assertNotNull(Session.waitFor(() -> {
            ShadowLooper.idleMainLooper();
            return results.isEmpty() ? null : true;
        }, 30000));
        assertEquals(results.toString(), 1, results.size());
        assertTrue(results.get(0), results.get(0).matches("AliPay (Failure|Error|Cancel) .*"));
    }
}

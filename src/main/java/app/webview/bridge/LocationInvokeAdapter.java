/*
 * Kotlin two-argument callback that passes a location result, a GDLocationClient.LOCATION value
 * and an AMapLocation, to WebViewApi.onLocationResult with the stored response callback.
 */
package app.webview.bridge;

import com.amap.api.location.AMapLocation;
import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;
import com.edu.eduapp.function.other.webview.GDLocationClient;

import kotlin.jvm.functions.Function2;

public final class LocationInvokeAdapter implements Function2 {
    public final WebViewApi api;
    public final WVJBWebView.ResponseCallback callback;

    public LocationInvokeAdapter(WebViewApi api, WVJBWebView.ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // p1 and p2 must have these two types, in this order, or the casts throw.
        api.onLocationResult(callback,
                (GDLocationClient.LOCATION) p1, (AMapLocation) p2);
        return null;
    }
}

/*
 * Turns a fingerprint check outcome into a bridge reply carrying the stored params: status 0 on
 * success, and -1 on failure or cancel.
 */
package app.webview.bridge;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;
import com.google.gson.JsonObject;

import app.fingerprint.AuthResultListener;

public class FingerprintCallback implements AuthResultListener {
    public final WVJBWebView.ResponseCallback callback;
    public final JsonObject params;

    public FingerprintCallback(WebViewApi api, WVJBWebView.ResponseCallback callback, JsonObject params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void onResult(int errCode, String errMsg) {
        // 1000 is the only success code; any other code forwards errMsg with status -1.
        if (errCode == 1000) {
            callback.onResult(WebViewApi.buildResponse(errMsg, 0, params));
        } else {
            callback.onResult(WebViewApi.buildResponse(errMsg, -1, params));
        }
    }

    @Override
    public void onFinish() {
        // Finishing without a result is reported as a cancelled fingerprint check, with status -1.
        callback.onResult(WebViewApi.buildResponse("指纹验证取消", -1, params));
    }
}

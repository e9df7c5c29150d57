/*
 * Kotlin one-argument callback that reports a download outcome for the stored key through
 * WebViewApi.onDownloadResult.
 */
package app.webview.bridge;

import com.edu.eduapp.base.webview.WebViewApi;

import kotlin.jvm.functions.Function1;

public final class BooleanCallback implements Function1 {
    public final String key;

    public BooleanCallback(String key) {
        this.key = key;
    }

    @Override
    public final Object invoke(Object p1) {
        // The argument is cast to Boolean, so any other type throws.
        WebViewApi.onDownloadResult(key,
                (Boolean) p1);
        return null;
    }
}

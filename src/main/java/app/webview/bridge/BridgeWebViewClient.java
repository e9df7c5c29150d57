/*
 * Intercepts navigation to URLs starting with "wvjbscheme", which the page uses as bridge signals,
 * and lets every other URL take the default path. On the bridge-loaded signal it reads the bridge
 * script from assets once, caches it on the web view and evaluates it, then dispatches and drops
 * the startup queue that BridgeResponseCallback fills. On the queue signal it calls _fetchQueue in
 * the page, and EvaluateCallback with FetchQueueCallback hand the reply to
 * WVJBWebView.handleMessages.
 */
package app.webview.bridge;

import android.text.TextUtils;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Scanner;

public class BridgeWebViewClient extends WebViewClient {
    public final WVJBWebView webView;

    public BridgeWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL with this prefix is consumed by returning true, whatever follows, so the web
        // view never tries to load it.
        if (url.startsWith("wvjbscheme")) {
            // indexOf > 0 accepts the marker anywhere after the first character, which holds for
            // any URL that passed the prefix check.
            if (url.indexOf("__BRIDGE_LOADED__") > 0) {
                // Inject the bridge script, then flush the messages queued before it was loaded
                try {
                    // The asset is read only while the cached script is null or empty, so later
                    // loaded signals reuse the cached text.
                    if (TextUtils.isEmpty(webView.bridgeScript)) {
                        InputStream stream = webView.getResources().getAssets().open("WebViewJavascriptBridge.js");
                        String script = "";
                        try {
                            // The \A delimiter makes the scanner return the whole stream as one
                            // token; an empty asset leaves script empty.
                            Scanner scanner = new Scanner(stream, "UTF-8").useDelimiter("\\A");
                            if (scanner.hasNext()) {
                                script = scanner.next();
                            }
                            stream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                        webView.bridgeScript = script;
                    }
                    // No JavascriptCallback is given, so EvaluateCallback drops whatever the
                    // script evaluation returns.
                    webView.evaluateJavascript(webView.bridgeScript, new EvaluateCallback(webView, null));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Setting the list to null after dispatching switches BridgeResponseCallback from
                // queuing to sending directly; a null list here means the queue was already
                // flushed.
                ArrayList<BridgeMessage> startupMessages = webView.startupMessages;
                if (startupMessages != null) {
                    for (BridgeMessage message : startupMessages) {
                        webView.dispatchMessage(message);
                    }
                    webView.startupMessages = null;
                }
            } else if (url.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
                FetchQueueCallback fetchCallback = new FetchQueueCallback(webView);
                // The page's reply comes back through EvaluateCallback, which unquotes a JSON
                // string result before FetchQueueCallback receives it.
                webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue()", new EvaluateCallback(webView, fetchCallback));
            } else {
                // Look up the first caller outside ClassNames on the stack
                boolean flag = false;
                String className = ClassNames.class.getName();
                StackTraceElement[] stackTrace = Thread.currentThread().getStackTrace();
                for (StackTraceElement element : stackTrace) {
                    try {
                        if (flag) {
                            if (!element.getClassName().startsWith(className)) {
                                Class<?> cls = Class.forName(element.getClassName());
                                ClassNames.getSimpleClassName(cls);
                                element.getMethodName();
                                element.getLineNumber();
                                break;
                            }
                        } else {
                            if (element.getClassName().startsWith(className)) {
                                flag = true;
                            }
                        }
                    } catch (ClassNotFoundException e) {
                        // NOP
                    }
                }
            }
            return true;
        }
        // Non-bridge URLs get the default WebViewClient handling.
        return super.shouldOverrideUrlLoading(view, url);
    }
}

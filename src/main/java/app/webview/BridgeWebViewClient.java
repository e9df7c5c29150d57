/*
 * Intercepts page navigations to catch bridge signals from JavaScript. __BRIDGE_LOADED__ injects
 * the bridge script, which is read once from assets and cached on the web view, then flushes and
 * clears the startup queue. __WVJB_QUEUE_MESSAGE__ asks the page for its queued messages and hands
 * them to ResponseCallback. URLs outside wvjbscheme go to the base client.
 */
package app.webview;

import android.text.TextUtils;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import com.edu.cas.webApi.WVJBWebView;

import java.io.IOException;
import java.io.InputStream;
import java.util.Scanner;

public class BridgeWebViewClient extends WebViewClient {

    public WVJBWebView webView;

    public BridgeWebViewClient(WVJBWebView webView) {
        this.webView = webView;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every wvjbscheme URL is consumed, because this branch ends by returning true, so the web
        // view never tries to load it.
        if (url.startsWith("wvjbscheme")) {
            if (url.indexOf("__BRIDGE_LOADED__") > 0) {
                // 首次使用时从assets读取桥接脚本并注入
                try {
                    // The asset is read only while the cached copy is empty, so later load signals
                    // reuse the cached script.
                    if (TextUtils.isEmpty(webView.bridgeScript)) {
                        InputStream stream = webView.getResources().getAssets().open("WebViewJavascriptBridge.js");
                        String script = "";
                        try {
                            // The \A delimiter makes next() return the whole stream as one token.
                            // An empty asset leaves script as an empty string.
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
                    // The result goes through JsResultCallback with a null callback, so the
                    // script's return value is dropped.
                    webView.evaluateJavascript(webView.bridgeScript, new JsResultCallback(webView, null));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                // Messages queued before the bridge existed are sent in order. The queue is then
                // set to null, which MessageSender reads as the signal to dispatch directly.
                if (webView.startupMessageQueue != null) {
                    for (BridgeMessage m : webView.startupMessageQueue) {
                        webView.dispatchMessage(m);
                    }
                    webView.startupMessageQueue = null;
                }
            } else if (url.indexOf("__WVJB_QUEUE_MESSAGE__") > 0) {
                // The page's queue comes back as a string, and ResponseCallback passes it on only
                // when it is not empty.
                webView.evaluateJavascript("WebViewJavascriptBridge._fetchQueue()",
                        new JsResultCallback(webView, new ResponseCallback(webView)));
            } else {
                // 在调用栈中查找ClassNameUtil之外的第一个调用者
                String failingClass = ClassNameUtil.class.getName();
                // Walks the stack for the first frame after a ClassNameUtil frame whose class lies
                // outside ClassNameUtil. Either way, the URL is still consumed.
                StackTraceElement[] elements = Thread.currentThread().getStackTrace();
                boolean foundClass = false;
                for (StackTraceElement element : elements) {
                    try {
                        if (foundClass) {
                            String className = element.getClassName();
                            if (!className.startsWith(failingClass)) {
                                Class<?> clazz = Class.forName(element.getClassName());
                                String fullClassName = ClassNameUtil.simpleNameOf(clazz);
                                String methodName = element.getMethodName();
                                int lineNumber = element.getLineNumber();
                                return true;
                            }
                        } else {
                            if (element.getClassName().startsWith(failingClass)) {
                                foundClass = true;
                            }
                        }
                    } catch (ClassNotFoundException e) {
                    }
                }
            }
            return true;
        } else { //允许加载非wvjbscheme协议的地址。
            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}

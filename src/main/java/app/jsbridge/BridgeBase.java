package app.jsbridge;

import com.tencent.smtt.sdk.WebView;

import app.json.model.BaseEntity;

import java.util.List;

public abstract class BridgeBase {
    public static class WebViewState {
        public List<BaseEntity> handlers;
        public WebView          webView;

        /**
         * Only webView is set here; handlers stays null until assigned.
         */
        public WebViewState(WebView webView) {
            this.webView = webView;
        }
    }
}

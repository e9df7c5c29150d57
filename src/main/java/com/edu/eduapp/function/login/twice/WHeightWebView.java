/*
 * Resizes a WebView's height to fit its page content. When a page finishes loading, injected
 * JavaScript reports the document width and scroll height back through the "android" bridge.
 * resize wraps these values in a PageSize message and posts it to the handler. handleMessage then
 * scales the height to the view's own width and applies it through the layout params.
 */
package com.edu.eduapp.function.login.twice;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class WHeightWebView extends WebView {
    /**
     * Bound to the Looper of the thread that builds the view, normally the UI thread. This matters
     * because WebView calls resize on its own bridge thread.
     */
    public final Handler handler = new Handler(this::handleMessage);

    public WHeightWebView(Context context) {
        super(context);
        initWebView();
    }

    public WHeightWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
    }

    @SuppressLint("SetJavaScriptEnabled")
    public void initWebView() {
        WebSettings settings = getSettings();
        settings.setBuiltInZoomControls(false);
        settings.setJavaScriptEnabled(true);
        // Exposes this view's resize method to page scripts under the name android.
        addJavascriptInterface(this, "android");
        setWebViewClient(new WebViewClient(){
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                loadUrl("javascript:android.resize(document.documentElement.clientWidth, document.documentElement.scrollHeight)");
            }
        });
    }

    //WebView里面调用 原生的方法来改变高度  事件处理系统 用Handler 解耦合

    public boolean handleMessage(Message msg){
        PageSize pageSize = (PageSize)msg.obj;//根据屏幕宽度换算出新的高度
        // Example: a page 360 wide and 1200 tall in a view 1080 px wide gives a scale of 3 and a
        // height of 3600. A reported width of 0 gives an infinite scale, and the int cast then
        // yields Integer.MAX_VALUE.
        float scale = getWidth() / pageSize.width;
        float newHeight = pageSize.height * scale;

        // Requires the view to already have layout params, which it gets once it has been added to
        // a parent.
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        layoutParams.height = (int) newHeight;
        setLayoutParams(layoutParams);//覆盖原来的webview高度
        // Returning false lets the Handler also run its own handleMessage after this callback.
        return false;
    }

    public static class PageSize{
        public PageSize(float desiredWidth, float desiredHeight) {
            this.width = desiredWidth;
            this.height = desiredHeight;
        }
        public float width;
        public float height;

    }
    @JavascriptInterface
    public void resize(float desiredWidth, float desiredHeight){
        //该方法由js调用
        Message msg = Message.obtain();
        PageSize pageSize = new PageSize(desiredWidth, desiredHeight);
        msg.obj = pageSize;
        handler.sendMessage(msg);
    }
}

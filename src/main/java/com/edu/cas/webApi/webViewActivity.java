/*
 * Hosts a bridged web page whose URL, title and "hiddenNavigation" flag come from the launching
 * intent. onCreate builds a BridgeHelper around the web view and this activity. It sets the web
 * client, zoom, storage and JavaScript settings, picks the cache mode from current connectivity,
 * and appends the app version to the user agent. It then registers named handlers, loads the URL
 * and finally attaches the progress chrome client. The back key walks the page history before
 * finishing the activity.
 */
package com.edu.cas.webApi;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.util.bundle.Helpers;
import app.sdk.base.LayoutIds;
import app.util.ViewIds;
import app.webview.ActivityHost;
import app.webview.AuthHandler;
import app.webview.BridgeHelper;
import app.webview.CloseActivityHandler;
import app.webview.HideWebViewHandler;
import app.webview.OpenWebViewHandler;
import app.webview.ProgressChromeClient;
import app.webview.ReloadHandler;
import app.webview.SecurityCheckHandler;
import app.webview.SetTitleHandler;
import app.webview.ShowWebViewHandler;

public class webViewActivity extends AppCompatActivity implements ActivityHost, View.OnClickListener {
    /**
     * These view fields are public and assigned only in onCreate, so they are null before it runs.
     * The activity itself is handed to BridgeHelper and ProgressChromeClient.
     */
    public LinearLayout titleBar;
    public TextView titleView;
    public WVJBWebView webView;
    public ProgressBar progressBar;
    @Override
    public void onClick(View v) {
        // Only the title bar's left icon registers this listener, and it closes the activity.
        if (v.getId() == ViewIds.titleLeft) {
            finish();
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.activity_web_view_sdk_layou);

        ImageView titleLeft = findViewById(ViewIds.titleLeft);
        titleLeft.setOnClickListener(this);

        titleBar = findViewById(ViewIds.webViewTitleBar);
        titleView = findViewById(ViewIds.title);
        webView = findViewById(ViewIds.webView);

        BridgeHelper bridgeHelper = new BridgeHelper(webView, this, this);
        bridgeHelper.webView.setWebViewClient(bridgeHelper.new SslWebViewClient(bridgeHelper.webView, null));
        bridgeHelper.webView.getSettings().setSupportZoom(true);
        bridgeHelper.webView.getSettings().setBuiltInZoomControls(true);
        bridgeHelper.webView.getSettings().setDisplayZoomControls(false);
        bridgeHelper.webView.getSettings().setUseWideViewPort(true);
        // Load from the network when connected, otherwise prefer the cache
        Context context = bridgeHelper.context;
        ConnectivityManager connectivityManager;
        // The && chain short-circuits at each step. A null context, a null ConnectivityManager
        // (assigned inside the condition) or no active network all make connected false.
        boolean connected = context != null
                && (connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)) != null
                && connectivityManager.getActiveNetworkInfo() != null
                && connectivityManager.getActiveNetworkInfo().isConnected();
        // Connectivity is checked once, at creation. A network change later does not switch the
        // cache mode.
        if (connected) {
            bridgeHelper.webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            // Offline, cached resources are used even when stale, and the network is tried only
            // for entries not in the cache.
            bridgeHelper.webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        bridgeHelper.webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        bridgeHelper.webView.getSettings().setDomStorageEnabled(true);
        bridgeHelper.webView.getSettings().setDatabaseEnabled(true);
        bridgeHelper.webView.getSettings().setAppCacheEnabled(true);
        bridgeHelper.webView.getSettings().setJavaScriptEnabled(true);
        bridgeHelper.webView.getSettings().setTextZoom(100);
        // The app's marker is appended to the stock user agent. For example, versionName "2.3"
        // gives "<stock agent> CombWebView(V 2.3)".
        StringBuilder userAgent = new StringBuilder().append(bridgeHelper.webView.getSettings().getUserAgentString())
                .append(" CombWebView(");
        String version = "V 1.0";
        // If the package lookup throws, the version stays "V 1.0".
        try {
            version = "V " + bridgeHelper.context.getPackageManager().getPackageInfo(bridgeHelper.context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            // keep the default version
        }
        String userAgentString = Helpers.concat(userAgent, version, ")");
        bridgeHelper.webView.getSettings().setUserAgentString(userAgentString);
        // Handlers are registered under these exact names, before loadUrl, so they already exist
        // when the page starts.
        bridgeHelper.webView.registerHandler("login", new AuthHandler(bridgeHelper));
        bridgeHelper.webView.registerHandler("authCheckApp", new SecurityCheckHandler(bridgeHelper));
        bridgeHelper.webView.registerHandler("modifyNavigationTitle", new SetTitleHandler(bridgeHelper));
        bridgeHelper.webView.registerHandler("hiddenNavigation", new HideWebViewHandler(bridgeHelper));
        bridgeHelper.webView.registerHandler("showNavigation", new ShowWebViewHandler(bridgeHelper));
        bridgeHelper.webView.registerHandler("openNewWebView", new OpenWebViewHandler(bridgeHelper));
        bridgeHelper.webView.registerHandler("closeWebView", new CloseActivityHandler(bridgeHelper));
        bridgeHelper.webView.registerHandler("webViewReset", new ReloadHandler(bridgeHelper));
        Intent intent = getIntent();
        if (intent != null) {
            webView.loadUrl(intent.getStringExtra("url"));
            titleView.setText(intent.getStringExtra("title"));
            // The title bar stays visible unless the extra is present and true.
            if (intent.getBooleanExtra("hiddenNavigation", false)) {
                titleBar.setVisibility(View.GONE);
            }
        }
        // The progress bar is looked up before the chrome client that is built with this activity
        // is attached.
        progressBar = findViewById(ViewIds.progressBar);
        webView.setWebChromeClient(new ProgressChromeClient(this));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key first pops web history and consumes the event. With no history, finish() is
        // called and the event still goes on to super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webView.canGoBack()) {
                webView.goBack();
                return true;
            }
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

}

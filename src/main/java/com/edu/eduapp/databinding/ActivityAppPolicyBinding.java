/*
 * Holds a LinearLayout root, a TitleLayout and a WebView imported from com.tencent.smtt.sdk rather
 * than android.webkit. It has no inflate or bind, so the caller builds it through the constructor,
 * and getRoot returns the stored root.
 */
package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.TitleLayout;
import com.tencent.smtt.sdk.WebView;

/**
 * 服务协议
 */
public final class ActivityAppPolicyBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TitleLayout titleBar;

    @NonNull
    public final WebView policyWebView;

    public ActivityAppPolicyBinding(@NonNull LinearLayout rootView, @NonNull TitleLayout titleBar,
                                    @NonNull WebView policyWebView) {
        this.rootView = rootView;
        this.titleBar = titleBar;
        this.policyWebView = policyWebView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

/*
 * Holds a LinearLayout root, a TitleLayout and a WebView from com.tencent.smtt.sdk, all supplied
 * by the caller through the constructor. The class has no inflate or bind method, so the caller
 * must find the views itself. getRoot returns whatever root was passed in.
 */
package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.TitleLayout;
import com.tencent.smtt.sdk.WebView;

public final class ActivityServiceErrorBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TitleLayout titleLayout;

    @NonNull
    public final WebView webView;

    public ActivityServiceErrorBinding(@NonNull LinearLayout rootView, @NonNull TitleLayout titleLayout,
                                       @NonNull WebView webView) {
        // The constructor parameter rootView is kept in rootLayout and handed back by getRoot.
        this.rootLayout = rootView;
        this.titleLayout = titleLayout;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

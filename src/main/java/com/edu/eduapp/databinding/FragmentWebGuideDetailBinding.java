package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.MyWebView;

/**
 * Root is rootLayout; webView is a MyWebView and divider is typed as a plain View.
 */
public final class FragmentWebGuideDetailBinding implements ViewBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final MyWebView webView;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Order is root, title, content layout, divider, web view. rootLayout and contentLayout share
     * a type, so swapping them compiles unnoticed.
     */
    public FragmentWebGuideDetailBinding(@NonNull LinearLayout rootLayout,
                                           @NonNull TextView titleText,
                                           @NonNull LinearLayout contentLayout,
                                           @NonNull View divider,
                                           @NonNull MyWebView webView) {
        this.rootLayout = rootLayout;
        this.titleText = titleText;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

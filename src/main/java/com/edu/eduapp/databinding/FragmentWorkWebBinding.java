package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.webview.WVJBWebView;

/**
 * Holds the root frame, progress bar and web view of one inflated layout; getRoot always hands
 * back the frame.
 */
public final class FragmentWorkWebBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WVJBWebView webView;

  public FragmentWorkWebBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull WVJBWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

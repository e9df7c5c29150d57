package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.BaseWebView;

/**
 * Keeps the layout's views, including the BaseWebView and the FrameLayout webContainer, as final
 * fields fixed at construction.
 */
public final class PrivacyWebviewLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView linkText;

  @NonNull
  public final ImageView shareIcon;

  @NonNull
  public final FrameLayout webContainer;

  @NonNull
  public final BaseWebView webView;

  /**
   * Assigns all nine views as passed. Swapping two arguments of the same type, such as the three
   * ImageViews, compiles but binds the wrong view.
   */
  public PrivacyWebviewLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView backIcon, @NonNull ImageView closeIcon,
      @NonNull ProgressBar progressBar, @NonNull TextView titleText,
      @NonNull TextView linkText, @NonNull ImageView shareIcon,
      @NonNull FrameLayout webContainer, @NonNull BaseWebView webView) {
    this.rootView = rootView;
    this.backIcon = backIcon;
    this.closeIcon = closeIcon;
    this.progressBar = progressBar;
    this.titleText = titleText;
    this.linkText = linkText;
    this.shareIcon = shareIcon;
    this.webContainer = webContainer;
    this.webView = webView;
  }

  /**
   * Returns the LinearLayout given as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Three TextViews share one FrameLayout root. Because they share a type, constructor argument
 * order decides which field gets which view.
 */
public final class PublicTitle2LayoutBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView rightText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final TextView titleText;

  public PublicTitle2LayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView rightText,
      @NonNull TextView subtitleText, @NonNull TextView titleText) {
    this.rootView = rootView;
    this.rightText = rightText;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Groups the layout's views, including a plain View divider, so each is reached without
 * findViewById. Nothing passed in is checked for null.
 */
public final class PopouLookSubLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final LinearLayout actionLayout;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView leftText;

  @NonNull
  public final TextView rightText;

  /**
   * Three LinearLayouts and three TextViews are passed, so argument order alone decides which
   * field gets which view.
   */
  public PopouLookSubLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView titleText, @NonNull LinearLayout actionLayout,
      @NonNull LinearLayout itemLayout, @NonNull View divider, @NonNull TextView leftText,
      @NonNull TextView rightText) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.actionLayout = actionLayout;
    this.itemLayout = itemLayout;
    this.divider = divider;
    this.leftText = leftText;
    this.rightText = rightText;
  }

  /**
   * Returns the same LinearLayout instance given as rootView.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

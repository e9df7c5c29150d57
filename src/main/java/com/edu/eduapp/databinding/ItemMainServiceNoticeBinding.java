package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * Item binding rooted at a QMUILinearLayout with a ViewFlipper, two text views and a nested
 * loading binding.
 */
public final class ItemMainServiceNoticeBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final QMUILinearLayout contentLayout;

  /**
   * This is a nested binding, not a view. Reach its views through loadingBinding.
   */
  @NonNull
  public final FragmentServiceNoticeLoadingBinding loadingBinding;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ViewFlipper viewFlipper;

  @NonNull
  public final TextView titleText;

  /**
   * rootView and contentLayout share a type, as do textView and titleText, so swapping either pair
   * still compiles.
   */
  public ItemMainServiceNoticeBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUILinearLayout contentLayout,
      @NonNull FragmentServiceNoticeLoadingBinding loadingBinding, @NonNull TextView textView,
      @NonNull LinearLayout linearLayout, @NonNull ViewFlipper viewFlipper,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.loadingBinding = loadingBinding;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.viewFlipper = viewFlipper;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

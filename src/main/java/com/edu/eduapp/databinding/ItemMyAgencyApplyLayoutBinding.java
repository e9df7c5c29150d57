package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * Item binding whose QMUILinearLayout root holds a single text view.
 */
public final class ItemMyAgencyApplyLayoutBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final TextView textView;

  /**
   * Arguments are stored without checks, and getRoot returns rootView.
   */
  public ItemMyAgencyApplyLayoutBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

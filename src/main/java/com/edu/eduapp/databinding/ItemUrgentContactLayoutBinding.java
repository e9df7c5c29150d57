package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemUrgentContactLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton imageButton;

  @NonNull
  public final TextView labelTextView;

  @NonNull
  public final QMUIRoundButton roundButton;

  @NonNull
  public final TextView secondaryTextView;

  /**
   * Stores the views without checking them. labelTextView and secondaryTextView share a type, so
   * swapping them still compiles and fills the wrong text.
   */
  public ItemUrgentContactLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaImageButton imageButton, @NonNull TextView labelTextView,
      @NonNull QMUIRoundButton roundButton, @NonNull TextView secondaryTextView) {
    this.rootView = rootView;
    this.imageButton = imageButton;
    this.labelTextView = labelTextView;
    this.roundButton = roundButton;
    this.secondaryTextView = secondaryTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

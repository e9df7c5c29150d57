package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

/**
 * Item binding rooted at a QMUILinearLayout holding a text, an inner content layout, an image and
 * a float layout.
 */
public final class ItemMainServiceInformationBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final QMUILinearLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final QMUIFloatLayout floatLayout;

  /**
   * rootView and contentLayout share a type, so swapping them compiles but changes what getRoot
   * returns.
   */
  public ItemMainServiceInformationBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView textView, @NonNull QMUILinearLayout contentLayout,
      @NonNull ImageView imageView, @NonNull QMUIFloatLayout floatLayout) {
    this.rootView = rootView;
    this.textView = textView;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.floatLayout = floatLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

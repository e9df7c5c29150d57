package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

/**
 * Row binding with a radius image and two text views, all held under one QMUILinearLayout root.
 */
public final class ItemAdapterLookContentImageBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 radiusImageView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * Both text arguments share a type, so passing firstText and secondText swapped still compiles.
   */
  public ItemAdapterLookContentImageBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIRadiusImageView2 radiusImageView, @NonNull TextView firstText,
      @NonNull TextView secondText) {
    this.rootView = rootView;
    this.radiusImageView = radiusImageView;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Radius image, shape layout, shape text and plain text views under a LinearLayout root.
 */
public final class ItemDialogAuthLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView radiusImageView;

  @NonNull
  public final ShapeLinearLayout shapeLayout;

  @NonNull
  public final ShapeTextView shapeTextView;

  @NonNull
  public final TextView textView;

  /**
   * The constructor takes shapeLayout before radiusImageView, the reverse of the field order;
   * callers must follow the parameter list.
   */
  public ItemDialogAuthLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeLinearLayout shapeLayout, @NonNull QMUIRadiusImageView radiusImageView,
      @NonNull ShapeTextView shapeTextView, @NonNull TextView textView) {
    this.rootView = rootView;
    this.shapeLayout = shapeLayout;
    this.radiusImageView = radiusImageView;
    this.shapeTextView = shapeTextView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

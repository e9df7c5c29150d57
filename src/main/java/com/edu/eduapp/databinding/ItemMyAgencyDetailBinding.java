package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * Item binding rooted at a QMUILinearLayout with a text, a LinearLayout, an image and a
 * ShapeTextView.
 */
public final class ItemMyAgencyDetailBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ShapeTextView shapeTextView;

  public ItemMyAgencyDetailBinding(@NonNull QMUILinearLayout rootView, @NonNull TextView textView,
      @NonNull LinearLayout linearLayout, @NonNull ImageView imageView,
      @NonNull ShapeTextView shapeTextView) {
    this.rootView = rootView;
    this.textView = textView;
    this.linearLayout = linearLayout;
    this.imageView = imageView;
    this.shapeTextView = shapeTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeTextView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

/**
 * Item binding rooted at a QMUIConstraintLayout, holding an inner constraint layout, three text
 * views, an image and a ShapeTextView.
 */
public final class ItemMyAgencyLayoutBinding implements ViewBinding {
  @NonNull
  public final QMUIConstraintLayout rootView;

  @NonNull
  public final QMUIConstraintLayout contentLayout;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final LinearLayout linearLayout;

  @NonNull
  public final ShapeTextView shapeTextView;

  /**
   * rootView and contentLayout share a type, as do the three TextViews. Misordered arguments
   * compile but bind the wrong views.
   */
  public ItemMyAgencyLayoutBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull QMUIConstraintLayout contentLayout, @NonNull TextView firstText,
      @NonNull ImageView imageView, @NonNull TextView secondText, @NonNull TextView thirdText,
      @NonNull LinearLayout linearLayout, @NonNull ShapeTextView shapeTextView) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.firstText = firstText;
    this.imageView = imageView;
    this.secondText = secondText;
    this.thirdText = thirdText;
    this.linearLayout = linearLayout;
    this.shapeTextView = shapeTextView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

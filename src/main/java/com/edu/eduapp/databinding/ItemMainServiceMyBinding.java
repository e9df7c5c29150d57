package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.custom.BetterGesturesRecyclerView;
import com.edu.eduapp.base.custom.CircleSelectView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

/**
 * Item binding rooted at a QMUIConstraintLayout holding a CircleSelectView, a gesture recycler
 * view, an image, a text and a LinearLayout.
 */
public final class ItemMainServiceMyBinding implements ViewBinding {
  @NonNull
  public final QMUIConstraintLayout rootView;

  @NonNull
  public final CircleSelectView circleSelectView;

  @NonNull
  public final BetterGesturesRecyclerView gesturesRecyclerView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout linearLayout;

  public ItemMainServiceMyBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull CircleSelectView circleSelectView,
      @NonNull BetterGesturesRecyclerView gesturesRecyclerView, @NonNull ImageView imageView,
      @NonNull TextView textView, @NonNull LinearLayout linearLayout) {
    this.rootView = rootView;
    this.circleSelectView = circleSelectView;
    this.gesturesRecyclerView = gesturesRecyclerView;
    this.imageView = imageView;
    this.textView = textView;
    this.linearLayout = linearLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

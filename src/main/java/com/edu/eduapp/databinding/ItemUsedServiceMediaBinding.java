package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemUsedServiceMediaBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final LinearLayout containerLayout;

  /**
   * rootView and containerLayout are both LinearLayouts, so swapping them still compiles; getRoot
   * returns whichever came first.
   */
  public ItemUsedServiceMediaBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageView, @NonNull TextView textView,
      @NonNull LinearLayout containerLayout) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.textView = textView;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

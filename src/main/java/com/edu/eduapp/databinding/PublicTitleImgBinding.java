/*
 * Holds a LinearLayout root with a title TextView and left, center and right ImageViews. It has no
 * inflate or bind factory. The caller finds the four views and passes them to the constructor, and
 * getRoot returns the root it was given.
 */
package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class PublicTitleImgBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView centerImage;

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final TextView titleText;

  public PublicTitleImgBinding(@NonNull LinearLayout rootView, @NonNull ImageView centerImage,
      @NonNull ImageView leftImage, @NonNull ImageView rightImage,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.centerImage = centerImage;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

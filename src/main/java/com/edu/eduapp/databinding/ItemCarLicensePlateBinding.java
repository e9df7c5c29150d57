package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

/**
 * Plate text, an image and an alpha image button under a QMUIRelativeLayout root.
 */
public final class ItemCarLicensePlateBinding implements ViewBinding {
  @NonNull
  public final QMUIRelativeLayout rootView;

  @NonNull
  public final TextView plateText;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final QMUIAlphaImageButton alphaImageButton;

  /**
   * All four references are stored as given; getRoot hands back the relative layout.
   */
  public ItemCarLicensePlateBinding(@NonNull QMUIRelativeLayout rootView,
      @NonNull TextView plateText, @NonNull ImageView imageView,
      @NonNull QMUIAlphaImageButton alphaImageButton) {
    this.rootView = rootView;
    this.plateText = plateText;
    this.imageView = imageView;
    this.alphaImageButton = alphaImageButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

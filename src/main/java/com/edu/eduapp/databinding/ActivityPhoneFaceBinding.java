package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.cas.cc.ScanView;
import com.edu.eduapp.function.other.photo.FenviNiaView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Face capture screen with FenviNiaView, ScanView and a submit button. The references are fixed
 * once built.
 */
public final class ActivityPhoneFaceBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FenviNiaView faceView;

  @NonNull
  public final ScanView scanView;

  @NonNull
  public final QMUIRoundButton submitButton;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView hintText;

  /**
   * leftImage and rightImage share a type. Only argument order tells them apart.
   */
  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  /**
   * Nine positional views. Three ImageViews and two TextViews can be swapped without a compile
   * error, and nulls are not rejected.
   */
  public ActivityPhoneFaceBinding(@NonNull LinearLayout rootView,
      @NonNull FenviNiaView faceView, @NonNull ScanView scanView,
      @NonNull QMUIRoundButton submitButton, @NonNull ImageView iconImage,
      @NonNull TextView titleText, @NonNull TextView hintText, @NonNull ImageView leftImage,
      @NonNull ImageView rightImage) {
    this.rootView = rootView;
    this.faceView = faceView;
    this.scanView = scanView;
    this.submitButton = submitButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.hintText = hintText;
    this.leftImage = leftImage;
    this.rightImage = rightImage;
  }

  /**
   * Returns the LinearLayout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

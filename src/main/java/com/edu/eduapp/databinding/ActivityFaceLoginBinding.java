package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.CircleImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

/**
 * Same field set as ActivityLoginOutBinding, except that mLoginClose stands where that class has
 * mLoginUser.
 */
public final class ActivityFaceLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mLoginHelp;

  @NonNull
  public final QMUIAlphaButton mLoginSwitch;

  @NonNull
  public final TextView mLoginName;

  @NonNull
  public final ImageView mLoginClose;

  @NonNull
  public final TextView mLoginTips;

  @NonNull
  public final CircleImageView loginImg;

  /**
   * Three parameters are TextViews, so mLoginHelp, mLoginName and mLoginTips must be passed in
   * exactly this order.
   */
  public ActivityFaceLoginBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mLoginHelp, @NonNull QMUIAlphaButton mLoginSwitch,
      @NonNull TextView mLoginName, @NonNull ImageView mLoginClose,
      @NonNull TextView mLoginTips, @NonNull CircleImageView loginImg) {
    this.rootView = rootView;
    this.mLoginHelp = mLoginHelp;
    this.mLoginSwitch = mLoginSwitch;
    this.mLoginName = mLoginName;
    this.mLoginClose = mLoginClose;
    this.mLoginTips = mLoginTips;
    this.loginImg = loginImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

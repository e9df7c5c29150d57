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
 * Mirrors ActivityFaceLoginBinding field for field, except that mLoginUser takes the place of
 * mLoginClose.
 */
public final class ActivityLoginOutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mLoginHelp;

  @NonNull
  public final QMUIAlphaButton mLoginSwitch;

  @NonNull
  public final TextView mLoginName;

  @NonNull
  public final ImageView mLoginUser;

  @NonNull
  public final TextView mLoginTips;

  @NonNull
  public final CircleImageView loginImg;

  /**
   * mLoginHelp, mLoginName and mLoginTips are all TextViews. A swapped argument compiles but shows
   * text in the wrong view.
   */
  public ActivityLoginOutBinding(@NonNull LinearLayout rootView, @NonNull TextView mLoginHelp,
      @NonNull QMUIAlphaButton mLoginSwitch, @NonNull TextView mLoginName,
      @NonNull ImageView mLoginUser, @NonNull TextView mLoginTips,
      @NonNull CircleImageView loginImg) {
    this.rootView = rootView;
    this.mLoginHelp = mLoginHelp;
    this.mLoginSwitch = mLoginSwitch;
    this.mLoginName = mLoginName;
    this.mLoginUser = mLoginUser;
    this.mLoginTips = mLoginTips;
    this.loginImg = loginImg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

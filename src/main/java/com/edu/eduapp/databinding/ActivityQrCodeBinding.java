package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityQrCodeBinding implements ViewBinding {
  /**
   * The only field getRoot exposes.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView myPortrait;

  @NonNull
  public final ImageView myPortraitLogo;

  @NonNull
  public final QMUIAlphaTextView myPortraitShare;

  @NonNull
  public final QMUIAlphaTextView myPortraitStorage;

  @NonNull
  public final QMUIAlphaTextView myPortraitStorage2;

  /**
   * This is a nested binding, not a View; reach the title's views through its own fields.
   */
  @NonNull
  public final PublicTitleLayoutBinding myPortraitTitle;

  @NonNull
  public final TextView myPortraitTip;

  @NonNull
  public final TextView myPortraitUserName;

  /**
   * Fields are final, so the binding keeps these exact views for its whole life and holds them
   * strongly.
   */
  public ActivityQrCodeBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView myPortrait, @NonNull ImageView myPortraitLogo,
      @NonNull QMUIAlphaTextView myPortraitShare, @NonNull QMUIAlphaTextView myPortraitStorage,
      @NonNull QMUIAlphaTextView myPortraitStorage2,
      @NonNull PublicTitleLayoutBinding myPortraitTitle, @NonNull TextView myPortraitTip,
      @NonNull TextView myPortraitUserName) {
    this.rootView = rootView;
    this.myPortrait = myPortrait;
    this.myPortraitLogo = myPortraitLogo;
    this.myPortraitShare = myPortraitShare;
    this.myPortraitStorage = myPortraitStorage;
    this.myPortraitStorage2 = myPortraitStorage2;
    this.myPortraitTitle = myPortraitTitle;
    this.myPortraitTip = myPortraitTip;
    this.myPortraitUserName = myPortraitUserName;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the constructor's rootView, not the title binding's root.
    return rootView;
  }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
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
public final class ActivityRoomQrCodeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout top;

  @NonNull
  public final QMUIRadiusImageView userPartrait;

  /**
   * Plain ImageView, unlike the QMUIRadiusImageView userPartrait beside it.
   */
  @NonNull
  public final ImageView userPartraitLogo;

  @NonNull
  public final QMUIAlphaTextView userPartraitShare;

  /**
   * Nested binding, not a View; its own getRoot gives the title's view.
   */
  @NonNull
  public final PublicTitleLayoutBinding userPartraitTitle;

  @NonNull
  public final TextView userPartraitTip;

  /**
   * Stores the seven references as passed; no null or type checks happen here.
   */
  public ActivityRoomQrCodeBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout top,
      @NonNull QMUIRadiusImageView userPartrait, @NonNull ImageView userPartraitLogo,
      @NonNull QMUIAlphaTextView userPartraitShare,
      @NonNull PublicTitleLayoutBinding userPartraitTitle, @NonNull TextView userPartraitTip) {
    this.rootView = rootView;
    this.top = top;
    this.userPartrait = userPartrait;
    this.userPartraitLogo = userPartraitLogo;
    this.userPartraitShare = userPartraitShare;
    this.userPartraitTitle = userPartraitTitle;
    this.userPartraitTip = userPartraitTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Same LinearLayout object on every call, since rootView is final.
    return rootView;
  }
}

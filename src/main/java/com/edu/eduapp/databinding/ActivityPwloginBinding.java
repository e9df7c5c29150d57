package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.CircleImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityPwloginBinding implements ViewBinding {
  /**
   * The only field getRoot exposes, typed as plain View there.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final QMUIAlphaButton enterBtn;

  @NonNull
  public final TextView hidAcc;

  @NonNull
  public final TextView inputAccount;

  @NonNull
  public final EditText inputPwd;

  @NonNull
  public final TextView pwdTitle;

  @NonNull
  public final CircleImageView userPersonImage;

  @NonNull
  public final TextView userProtocol;

  public ActivityPwloginBinding(@NonNull LinearLayout rootView, @NonNull TextView accountTitle,
      @NonNull QMUIAlphaButton enterBtn, @NonNull TextView hidAcc, @NonNull TextView inputAccount,
      @NonNull EditText inputPwd, @NonNull TextView pwdTitle,
      @NonNull CircleImageView userPersonImage, @NonNull TextView userProtocol) {
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.enterBtn = enterBtn;
    this.hidAcc = hidAcc;
    this.inputAccount = inputAccount;
    this.inputPwd = inputPwd;
    this.pwdTitle = pwdTitle;
    this.userPersonImage = userPersonImage;
    this.userProtocol = userProtocol;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout passed to the constructor, typed as View.
    return rootView;
  }
}

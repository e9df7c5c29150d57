/*
 * Holds the seven required activity_face_login views under a LinearLayout root: several TextViews,
 * a QMUIAlphaButton, an ImageView and a CircleImageView. Instances come from inflate, which
 * inflates without attaching and hands the root to bind, or from bind directly. bind looks the ids
 * up in field order and throws a NullPointerException naming the first that is missing. The
 * login-out binding in this package holds the same views plus mLoginUser.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.CircleImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

public final class ActivityFaceLoginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView doubt;

  /**
   * accountLogin is the QMUIAlphaButton found by R.id.accountLogin, distinct from account, a
   * TextView found by R.id.account.
   */
  @NonNull
  public final QMUIAlphaButton accountLogin;

  @NonNull
  public final TextView account;

  @NonNull
  public final ImageView close;

  /**
   * Found by R.id.m_login_tips; the field name is the camel-case form of that id.
   */
  @NonNull
  public final TextView mLoginTips;

  @NonNull
  public final CircleImageView headPortrait;

  @NonNull
  public final TextView changeLoginWay;

  public ActivityFaceLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView doubt,
      @NonNull QMUIAlphaButton accountLogin, @NonNull TextView account, @NonNull ImageView close,
      @NonNull TextView mLoginTips, @NonNull CircleImageView headPortrait,
      @NonNull TextView changeLoginWay) {
    this.rootView = rootView;
    this.doubt = doubt;
    this.accountLogin = accountLogin;
    this.account = account;
    this.close = close;
    this.mLoginTips = mLoginTips;
    this.headPortrait = headPortrait;
    this.changeLoginWay = changeLoginWay;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root rather than parent.
    View root = inflater.inflate(R.layout.activity_face_login, parent, false);
    // parent must be non-null when attachToParent is true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is updated before each lookup, so after a break it holds the first missing id in this
    // order.
    missingId: {
      id = R.id.doubt;
      TextView doubt = rootView.findViewById(id);
      if (doubt == null) {
        break missingId;
      }

      id = R.id.accountLogin;
      QMUIAlphaButton accountLogin = rootView.findViewById(id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.account;
      TextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.m_login_tips;
      TextView mLoginTips = rootView.findViewById(id);
      if (mLoginTips == null) {
        break missingId;
      }

      id = R.id.headPortrait;
      CircleImageView headPortrait = rootView.findViewById(id);
      if (headPortrait == null) {
        break missingId;
      }

      id = R.id.changeLoginWay;
      TextView changeLoginWay = rootView.findViewById(id);
      if (changeLoginWay == null) {
        break missingId;
      }

      // Every lookup succeeded; the cast throws ClassCastException if the root is not a
      // LinearLayout.
      return new ActivityFaceLoginBinding((LinearLayout) rootView, doubt, accountLogin, account,
          close, mLoginTips, headPortrait, changeLoginWay);
    }
    // A missing R.id.headPortrait, for example, gives a message ending in id/headPortrait.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

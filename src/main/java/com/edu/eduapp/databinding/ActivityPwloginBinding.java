/*
 * Holds the views of the activity_pwlogin layout: a LinearLayout root with twelve views below it,
 * namely eight TextViews, an EditText, a QMUIAlphaButton, a CircleImageView and an ImageView. The
 * static inflate overloads create the tree from the layout resource and hand it to bind, and bind
 * can also wrap a tree inflated elsewhere. bind resolves the ids one at a time in a fixed order
 * and stops at the first absent one with a NullPointerException naming it. Only when all twelve
 * resolve does it call the constructor, so every final field of a returned binding is set.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.CircleImageView;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityPwloginBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView accountTitle;

  @NonNull
  public final QMUIAlphaButton accountLogin;

  @NonNull
  public final TextView hidAcc;

  @NonNull
  public final TextView account;

  /**
   * Typed as EditText, so the view with id edit_password must be an EditText or a subclass, or
   * bind fails with ClassCastException.
   */
  @NonNull
  public final EditText editPassword;

  @NonNull
  public final TextView pwdTitle;

  @NonNull
  public final CircleImageView head;

  @NonNull
  public final TextView userProtocol;

  @NonNull
  public final ImageView close;

  @NonNull
  public final TextView doubt;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView otherSwitch;

  /**
   * Stores the given views as they are. Callers normally go through bind, which has already
   * checked that none of them is null.
   */
  public ActivityPwloginBinding(@NonNull LinearLayout rootView, @NonNull TextView accountTitle,
      @NonNull QMUIAlphaButton accountLogin, @NonNull TextView hidAcc, @NonNull TextView account,
      @NonNull EditText editPassword, @NonNull TextView pwdTitle, @NonNull CircleImageView head,
      @NonNull TextView userProtocol, @NonNull ImageView close, @NonNull TextView doubt,
      @NonNull TextView forgetPassword, @NonNull TextView otherSwitch) {
    this.rootView = rootView;
    this.accountTitle = accountTitle;
    this.accountLogin = accountLogin;
    this.hidAcc = hidAcc;
    this.account = account;
    this.editPassword = editPassword;
    this.pwdTitle = pwdTitle;
    this.head = head;
    this.userProtocol = userProtocol;
    this.close = close;
    this.doubt = doubt;
    this.forgetPassword = forgetPassword;
    this.otherSwitch = otherSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPwloginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so layout_ attributes on the layout's root
    // element are not applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPwloginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate returns the layout root itself, which is what
    // bind needs. Attaching is done separately with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_pwlogin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPwloginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress, so the error after the block reports the first missing
    // view. For example, if account_title and accountLogin resolve but hid_acc does not, the
    // message names hid_acc and the nine later ids are not searched.
    missingId: {
      id = R.id.account_title;
      TextView accountTitle = rootView.findViewById(id);
      if (accountTitle == null) {
        break missingId;
      }

      id = R.id.accountLogin;
      QMUIAlphaButton accountLogin = rootView.findViewById(id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.hid_acc;
      TextView hidAcc = rootView.findViewById(id);
      if (hidAcc == null) {
        break missingId;
      }

      id = R.id.account;
      TextView account = rootView.findViewById(id);
      if (account == null) {
        break missingId;
      }

      id = R.id.edit_password;
      EditText editPassword = rootView.findViewById(id);
      if (editPassword == null) {
        break missingId;
      }

      id = R.id.pwd_title;
      TextView pwdTitle = rootView.findViewById(id);
      if (pwdTitle == null) {
        break missingId;
      }

      id = R.id.head;
      // CircleImageView comes from com.edu.eduapp.widget, and the view at id head must be that
      // class for the implicit cast to succeed.
      CircleImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      id = R.id.user_protocol;
      TextView userProtocol = rootView.findViewById(id);
      if (userProtocol == null) {
        break missingId;
      }

      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.doubt;
      TextView doubt = rootView.findViewById(id);
      if (doubt == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      TextView forgetPassword = rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.otherSwitch;
      TextView otherSwitch = rootView.findViewById(id);
      if (otherSwitch == null) {
        break missingId;
      }

      // The root must be a LinearLayout, since the cast throws ClassCastException for any other
      // root type.
      return new ActivityPwloginBinding((LinearLayout) rootView, accountTitle, accountLogin,
          hidAcc, account, editPassword, pwdTitle, head, userProtocol, close, doubt,
          forgetPassword, otherSwitch);
    }
    // Reached only through a break. getResourceName turns the numeric id into its package:id/entry
    // name for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

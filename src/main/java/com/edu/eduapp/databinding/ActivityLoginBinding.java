/*
 * Holds typed references to the views of the activity_login layout: an account input, several
 * clickable texts and images, and two LinearLayout groups under a LinearLayout root. inflate
 * builds the tree and passes its root to bind. bind searches for eleven ids in a fixed order and
 * returns a binding only if all of them are present. Otherwise it throws a NullPointerException
 * that names the first id it could not find. Every field is final, so a changed view tree needs a
 * new binding.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView head;

  /**
   * The only editable view in this binding; the binding keeps no copy of its text.
   */
  @NonNull
  public final EditText editAccount;

  @NonNull
  public final LinearLayout textLayout;

  @NonNull
  public final ImageView imgReadStatus;

  @NonNull
  public final TextView readStatus;

  @NonNull
  public final TextView accountLogin;

  @NonNull
  public final TextView doubt;

  @NonNull
  public final TextView casActivate;

  @NonNull
  public final TextView otherLogin;

  @NonNull
  public final LinearLayout otherLoginWay;

  /**
   * Private, so a binding exists only after bind has found every view. The arguments are
   * positional and follow the field order.
   */
  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView head, @NonNull EditText editAccount, @NonNull LinearLayout textLayout,
      @NonNull ImageView imgReadStatus, @NonNull TextView readStatus,
      @NonNull TextView accountLogin, @NonNull TextView doubt, @NonNull TextView casActivate,
      @NonNull TextView otherLogin, @NonNull LinearLayout otherLoginWay) {
    this.rootView = rootView;
    this.close = close;
    this.head = head;
    this.editAccount = editAccount;
    this.textLayout = textLayout;
    this.imgReadStatus = imgReadStatus;
    this.readStatus = readStatus;
    this.accountLogin = accountLogin;
    this.doubt = doubt;
    this.casActivate = casActivate;
    this.otherLogin = otherLogin;
    this.otherLoginWay = otherLoginWay;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the caller must place getRoot() itself, for
    // example by passing it to setContentView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, so the call returns the layout root rather than the parent. With
    // attachToParent true, the root is then attached by hand, which requires parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every lookup sets id first, so after a break id holds the missing view's id, and the views
    // after it are never searched.
    missingId: {
      id = R.id.close;
      ImageView close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.head;
      ImageView head = rootView.findViewById(id);
      if (head == null) {
        break missingId;
      }

      // findViewById is generic, so assigning its result to EditText adds a cast. A different view
      // class at this id throws ClassCastException rather than producing a null.
      id = R.id.edit_account;
      EditText editAccount = rootView.findViewById(id);
      if (editAccount == null) {
        break missingId;
      }

      id = R.id.text_layout;
      LinearLayout textLayout = rootView.findViewById(id);
      if (textLayout == null) {
        break missingId;
      }

      id = R.id.imgReadStatus;
      ImageView imgReadStatus = rootView.findViewById(id);
      if (imgReadStatus == null) {
        break missingId;
      }

      id = R.id.readStatus;
      TextView readStatus = rootView.findViewById(id);
      if (readStatus == null) {
        break missingId;
      }

      id = R.id.accountLogin;
      TextView accountLogin = rootView.findViewById(id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.doubt;
      TextView doubt = rootView.findViewById(id);
      if (doubt == null) {
        break missingId;
      }

      id = R.id.cas_activate;
      TextView casActivate = rootView.findViewById(id);
      if (casActivate == null) {
        break missingId;
      }

      id = R.id.other_login;
      TextView otherLogin = rootView.findViewById(id);
      if (otherLogin == null) {
        break missingId;
      }

      id = R.id.other_login_way;
      LinearLayout otherLoginWay = rootView.findViewById(id);
      if (otherLoginWay == null) {
        break missingId;
      }

      // Casting the root to LinearLayout fails with ClassCastException if the layout's root
      // element is any other type.
      return new ActivityLoginBinding((LinearLayout) rootView, close, head, editAccount,
          textLayout, imgReadStatus, readStatus, accountLogin, doubt, casActivate, otherLogin,
          otherLoginWay);
    }
    // Turns the stored id into its full resource name for the message. For example, a missing
    // edit_account gives "Missing required view with ID: com.edu.eduapp:id/edit_account".
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

/*
 * Inflates or wraps a layout whose root is a LinearLayout and exposes seven of its child views as
 * typed final fields, so callers never look them up by ID themselves. Both inflate overloads end
 * in bind, which is the only place the fields are resolved, and bind can also be called directly
 * on a view that is already inflated. The constructor is private, so every instance has passed
 * bind's null checks, and all seven fields hold views for the whole life of the object.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityTelLoginBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the interface's View return type
   * to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView close;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView accountKey;

  @NonNull
  public final TextView editTel;

  @NonNull
  public final TextView accountLogin;

  @NonNull
  public final TextView changeLogin;

  @NonNull
  public final TextView doubt;

  private ActivityTelLoginBinding(@NonNull LinearLayout rootView, @NonNull ImageView close,
      @NonNull ImageView head, @NonNull TextView accountKey, @NonNull TextView editTel,
      @NonNull TextView accountLogin, @NonNull TextView changeLogin, @NonNull TextView doubt) {
    this.rootView = rootView;
    this.close = close;
    this.head = head;
    this.accountKey = accountKey;
    this.editTel = editTel;
    this.accountLogin = accountLogin;
    this.changeLogin = changeLogin;
    this.doubt = doubt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTelLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the root gets no layout params from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTelLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here because LayoutInflater would otherwise return the parent
    // rather than the layout's own root, and bind needs that root; the parent is still used to
    // build the root's layout params.
    View root = inflater.inflate(R.layout.activity_tel_login, parent, false);
    if (attachToParent) {
      // Runs only when the caller asks to attach, and parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTelLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step stores its ID in id before searching, so a break leaves id naming the first
    // missing view. For example, if close and head are found but account_key is not, the exception
    // names account_key and the later four views are never searched.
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

      id = R.id.account_key;
      TextView accountKey = rootView.findViewById(id);
      if (accountKey == null) {
        break missingId;
      }

      id = R.id.edit_tel;
      TextView editTel = rootView.findViewById(id);
      if (editTel == null) {
        break missingId;
      }

      id = R.id.accountLogin;
      TextView accountLogin = rootView.findViewById(id);
      if (accountLogin == null) {
        break missingId;
      }

      id = R.id.changeLogin;
      TextView changeLogin = rootView.findViewById(id);
      if (changeLogin == null) {
        break missingId;
      }

      id = R.id.doubt;
      TextView doubt = rootView.findViewById(id);
      if (doubt == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; any other root type fails here
      // with ClassCastException even when all seven children were found.
      return new ActivityTelLoginBinding((LinearLayout) rootView, close, head, accountKey, editTel,
          accountLogin, changeLogin, doubt);
    }
    // Reached only through a break; converts the integer ID left in id into its resource name for
    // the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

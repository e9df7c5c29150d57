/*
 * Binds item_account_safe_login to an icon ImageView and a login-way TextView under a
 * QMUILinearLayout root. Either inflate variant builds the tree and delegates to bind, which
 * resolves both children by id. The resulting holder keeps all three references in final fields
 * for later use.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemAccountSafeLoginBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView loginWayName;

  public ItemAccountSafeLoginBinding(@NonNull QMUILinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView loginWayName) {
    this.rootView = rootView;
    this.icon = icon;
    this.loginWayName = loginWayName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAccountSafeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAccountSafeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; addView attaches afterwards when requested, which
    // throws if attachToParent is true and parent is null.
    View root = inflater.inflate(R.layout.item_account_safe_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAccountSafeLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If icon is found but login_way_name is not, id is left as R.id.login_way_name when the block
    // exits, and that name goes into the exception.
    missingId: {
      id = R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.login_way_name;
      TextView loginWayName = rootView.findViewById(id);
      if (loginWayName == null) {
        break missingId;
      }

      // The cast requires the layout root to be a QMUILinearLayout; any other root type raises
      // ClassCastException.
      return new ItemAccountSafeLoginBinding((QMUILinearLayout) rootView, icon, loginWayName);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

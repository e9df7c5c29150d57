/*
 * Binds the activity_file_helper layout, whose only required view is a QMUIRoundButton found by
 * R.id.sendMsg under a LinearLayout root. inflate inflates unattached and calls bind, which throws
 * a NullPointerException naming sendMsg if that id is absent.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ActivityFileHelperBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton sendMsg;

  public ActivityFileHelperBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRoundButton sendMsg) {
    this.rootView = rootView;
    this.sendMsg = sendMsg;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileHelperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root, not parent, comes back for bind; parent only lends
    // its LayoutParams.
    View root = inflater.inflate(R.layout.activity_file_helper, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileHelperBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.sendMsg;
      QMUIRoundButton sendMsg = rootView.findViewById(id);
      if (sendMsg == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityFileHelperBinding((LinearLayout) rootView, sendMsg);
    }
    // With a single lookup, id here is always R.id.sendMsg.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

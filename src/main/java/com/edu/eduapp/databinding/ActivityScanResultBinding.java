/*
 * Binds the activity_scan_result layout: a LinearLayout root with the copy and result TextViews.
 * inflate builds the tree and passes it to bind. bind looks up both ids, throws a
 * NullPointerException naming the first one missing, and otherwise returns a binding holding both
 * views.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityScanResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView copy;

  @NonNull
  public final TextView result;

  public ActivityScanResultBinding(@NonNull LinearLayout rootView, @NonNull TextView copy,
      @NonNull TextView result) {
    this.rootView = rootView;
    this.copy = copy;
    this.result = result;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout root for bind. addView attaches only on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_scan_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanResultBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If copy is missing, id still holds R.id.copy at the break and result is never searched; the
    // message then names copy.
    missingId: {
      id = R.id.copy;
      TextView copy = rootView.findViewById(id);
      if (copy == null) {
        break missingId;
      }

      id = R.id.result;
      TextView result = rootView.findViewById(id);
      if (result == null) {
        break missingId;
      }

      // Requires a LinearLayout root, else ClassCastException.
      return new ActivityScanResultBinding((LinearLayout) rootView, copy, result);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

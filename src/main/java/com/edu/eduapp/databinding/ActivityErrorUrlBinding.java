/*
 * Binds the activity_error_url layout: a TextView and an included title layout exposed as
 * PublicTitleLayoutBinding, under a LinearLayout root. inflate inflates and then binds. bind
 * requires both ids and throws a NullPointerException naming the first absent one.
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

public final class ActivityErrorUrlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView textPrompt;

  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  public ActivityErrorUrlBinding(@NonNull LinearLayout rootView, @NonNull TextView textPrompt,
      @NonNull PublicTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.textPrompt = textPrompt;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityErrorUrlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityErrorUrlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back for bind; parent, if given, only supplies
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_error_url, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityErrorUrlBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is recorded before each lookup, so a break leaves it on the missing view.
    missingId: {
      id = R.id.textPrompt;
      TextView textPrompt = rootView.findViewById(id);
      if (textPrompt == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The include root is wrapped in its own binding before this binding is constructed.
      PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityErrorUrlBinding((LinearLayout) rootView, textPrompt, binding_titleLayout);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

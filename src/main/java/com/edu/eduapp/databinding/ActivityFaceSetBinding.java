/*
 * Binds the activity_face_set layout, which must contain a BaseLoadingView and a FrameLayout under
 * a LinearLayout root. inflate inflates without attaching and calls bind. bind checks loadingView
 * before viewGroup and throws a NullPointerException naming whichever is missing first.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseLoadingView;

public final class ActivityFaceSetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView loadingView;

  /**
   * A FrameLayout found by R.id.viewGroup; the name comes from a layout id, not from the ViewGroup
   * parameter of inflate.
   */
  @NonNull
  public final FrameLayout viewGroup;

  public ActivityFaceSetBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView loadingView, @NonNull FrameLayout viewGroup) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFaceSetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFaceSetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root that bind expects.
    View root = inflater.inflate(R.layout.activity_face_set, parent, false);
    // Requires a non-null parent when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFaceSetBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so the break leaves the missing id for the message.
    missingId: {
      id = R.id.loadingView;
      BaseLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.viewGroup;
      FrameLayout viewGroup = rootView.findViewById(id);
      if (viewGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityFaceSetBinding((LinearLayout) rootView, loadingView, viewGroup);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

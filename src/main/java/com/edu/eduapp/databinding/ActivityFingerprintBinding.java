/*
 * Binds the activity_fingerprint layout, which must hold a FrameLayout with R.id.viewGroup under a
 * LinearLayout root. inflate inflates without attaching and passes the root to bind. bind throws a
 * NullPointerException naming viewGroup if it is absent.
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

public final class ActivityFingerprintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A FrameLayout found by the layout id viewGroup; it is not the parent passed to inflate.
   */
  @NonNull
  public final FrameLayout viewGroup;

  public ActivityFingerprintBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout viewGroup) {
    this.rootView = rootView;
    this.viewGroup = viewGroup;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Unattached inflation returns the layout root, which is the view bind expects.
    View root = inflater.inflate(R.layout.activity_fingerprint, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFingerprintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.viewGroup;
      FrameLayout viewGroup = rootView.findViewById(id);
      if (viewGroup == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new ActivityFingerprintBinding((LinearLayout) rootView, viewGroup);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

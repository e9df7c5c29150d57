/*
 * Binds the activity_net_error layout, whose only required child is an included title bar under a
 * LinearLayout root. inflate ends in bind, which throws a NullPointerException naming the
 * include's ID if it is absent.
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

public final class ActivityNetErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Nested binding built from the include under R.id.title_binding, not R.id.titleLayout as in the
   * other screens.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleBinding;

  public ActivityNetErrorBinding(@NonNull LinearLayout rootView,
      @NonNull PublicTitleLayoutBinding titleBinding) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetErrorBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the root unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent with a null parent throws in addView.
    View root = inflater.inflate(R.layout.activity_net_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetErrorBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // With one lookup, a break here can only mean that R.id.title_binding is missing.
    missingId: {
      id = R.id.title_binding;
      View titleBinding = rootView.findViewById(id);
      if (titleBinding == null) {
        break missingId;
      }
      PublicTitleLayoutBinding binding_titleBinding = PublicTitleLayoutBinding.bind(titleBinding);

      return new ActivityNetErrorBinding((LinearLayout) rootView, binding_titleBinding);
    }
    // The numeric ID is converted to its resource name for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

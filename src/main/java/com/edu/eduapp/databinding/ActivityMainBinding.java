/*
 * Binds the activity_main layout: a LinearLayout root that holds an included footer and a
 * FrameLayout fragment container. Both inflate overloads end in bind, which checks the footer
 * include and then the container, and throws a NullPointerException naming the first absent ID.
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

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Wraps the view included under R.id.foot. It is built before the fragment container is checked,
   * so a missing container still aborts after the footer is bound.
   */
  @NonNull
  public final LayoutMainFootBinding footBinding;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  public ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutMainFootBinding footBinding, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.footBinding = footBinding;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, the inflater uses it only for layout params. A true attachToParent
    // with a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress, so the exception after the block names the view that was
    // not found.
    missingId: {
      id = R.id.foot;
      View footBinding = rootView.findViewById(id);
      if (footBinding == null) {
        break missingId;
      }
      LayoutMainFootBinding binding_footBinding = LayoutMainFootBinding.bind(footBinding);

      id = R.id.main_content;
      FrameLayout fragmentContainer = rootView.findViewById(id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // contentLayout is not looked up: it is the same LinearLayout object as rootView, so both
      // fields point to one view.
      LinearLayout contentLayout = (LinearLayout) rootView;
      return new ActivityMainBinding((LinearLayout) rootView, binding_footBinding, contentLayout,
          fragmentContainer);
    }
    // Reached only when a lookup breaks out; getResourceName turns the numeric ID into a readable
    // name.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

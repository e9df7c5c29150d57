/*
 * Binds the activity_my_car layout, a RecyclerView plus an included title bar under a LinearLayout
 * root. inflate ends in bind, which finds the list first, then the include, and throws a
 * NullPointerException naming the first ID it cannot find.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class ActivityMyCarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Bound from R.id.recyclerview (all lower case), even though the field name is camel-cased.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Nested binding built from the view included under R.id.titleLayout.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleBinding;

  public ActivityMyCarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull PublicTitleLayoutBinding titleBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBinding = titleBinding;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyCarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A true attachToParent needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.activity_my_car, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The last assigned id is the one reported if a lookup fails.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleBinding = rootView.findViewById(id);
      if (titleBinding == null) {
        break missingId;
      }
      // Binds the include's children only after the included root itself was found.
      PublicTitleLayoutBinding binding_titleBinding = PublicTitleLayoutBinding.bind(titleBinding);

      return new ActivityMyCarBinding((LinearLayout) rootView, recyclerView, binding_titleBinding);
    }
    // Only reached by a break; the message names the missing view's resource.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

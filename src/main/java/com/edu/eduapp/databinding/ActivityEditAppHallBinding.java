/*
 * Wraps the activity_edit_app_hall layout: a RecyclerView plus an included title layout exposed as
 * a PublicTitleLayoutBinding. inflate inflates and delegates to bind. bind finds both ids, wraps
 * the include, and throws a NullPointerException naming the first id it cannot find.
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

public final class ActivityEditAppHallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  /**
   * mEditRv fills recyclerView and mTitleLayout fills titleLayout; only position matters.
   */
  public ActivityEditAppHallBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mEditRv, @NonNull PublicTitleLayoutBinding mTitleLayout) {
    this.rootView = rootView;
    this.recyclerView = mEditRv;
    this.titleLayout = mTitleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditAppHallBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditAppHallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the layout root comes back; parent must be non-null if attachToParent
    // is true.
    View root = inflater.inflate(R.layout.activity_edit_app_hall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditAppHallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The id is R.id.recyclerview in lower case, while the field is recyclerView; the layout
      // must use the lower-case id.
      id = R.id.recyclerview;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // The include root is wrapped right after it is found, and only then is this binding
      // constructed.
      PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

      return new ActivityEditAppHallBinding((LinearLayout) rootView, recyclerView,
          binding_titleLayout);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

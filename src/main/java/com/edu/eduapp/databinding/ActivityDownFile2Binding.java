/*
 * Holds the three required views of the activity_down_file2 layout: a RecyclerView, a SearchLayout
 * and a TitleLayout under a LinearLayout root. Instances come from inflate, which inflates and
 * then binds, or directly from bind on an existing root. bind fails with a NullPointerException
 * naming the first absent id.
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
import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.TitleLayout;

public final class ActivityDownFile2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchLayout search;

  /**
   * A TitleLayout widget found directly by R.id.titleLayout, unlike the bindings in this package
   * that wrap the same id in PublicTitleLayoutBinding.
   */
  @NonNull
  public final TitleLayout titleLayout;

  public ActivityDownFile2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull SearchLayout search,
      @NonNull TitleLayout titleLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.search = search;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownFile2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownFile2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout root; a non-null parent only supplies
    // its LayoutParams.
    View root = inflater.inflate(R.layout.activity_down_file2, parent, false);
    // Needs a non-null parent here, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownFile2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups run recyclerView, search, then titleLayout; each sets id first, so a break leaves
    // the missing id for the error message.
    missingId: {
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.search;
      SearchLayout search = rootView.findViewById(id);
      if (search == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      TitleLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      return new ActivityDownFile2Binding((LinearLayout) rootView, recyclerView, search,
          titleLayout);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

/*
 * Holds the six required views of the activity_down_file_child layout under a LinearLayout root: a
 * CheckBox, a TextView, a FrameLayout, a RecyclerView, a SearchLayout and a TitleLayout. inflate
 * inflates and delegates to bind. bind looks up each id and fails with a NullPointerException
 * naming the first absent one; otherwise it builds the instance through the constructor.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.TitleLayout;

public final class ActivityDownFileChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox choose;

  @NonNull
  public final TextView delete;

  @NonNull
  public final FrameLayout deleteLayout;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchLayout search;

  @NonNull
  public final TitleLayout titleLayout;

  /**
   * Parameter names differ from the fields they fill. By position, mCheckedAll becomes choose,
   * mDownFileChild delete, mEmptyLayout deleteLayout, mRvDownFileChild recyclerView, mSearchLayout
   * search and mTitleLayout titleLayout. Argument order, not the names, decides the mapping.
   */
  public ActivityDownFileChildBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox mCheckedAll, @NonNull TextView mDownFileChild,
      @NonNull FrameLayout mEmptyLayout, @NonNull RecyclerView mRvDownFileChild,
      @NonNull SearchLayout mSearchLayout, @NonNull TitleLayout mTitleLayout) {
    this.rootView = rootView;
    this.choose = mCheckedAll;
    this.delete = mDownFileChild;
    this.deleteLayout = mEmptyLayout;
    this.recyclerView = mRvDownFileChild;
    this.search = mSearchLayout;
    this.titleLayout = mTitleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDownFileChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDownFileChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root, which bind then casts; parent
    // contributes only LayoutParams here.
    View root = inflater.inflate(R.layout.activity_down_file_child, parent, false);
    // parent must be non-null when attachToParent is true, because addView is invoked on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDownFileChildBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow the field order, and id is set before each one, so a break reports the first
    // absent view by its id.
    missingId: {
      id = R.id.choose;
      CheckBox choose = rootView.findViewById(id);
      if (choose == null) {
        break missingId;
      }

      id = R.id.delete;
      TextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.deleteLayout;
      FrameLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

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

      // The cast to LinearLayout throws ClassCastException if the layout root is another type.
      return new ActivityDownFileChildBinding((LinearLayout) rootView, choose, delete,
          deleteLayout, recyclerView, search, titleLayout);
    }
    // A missing R.id.deleteLayout, for example, produces a message ending in id/deleteLayout.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

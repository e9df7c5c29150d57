/*
 * Binds the activity_search_down_file layout: a LinearLayout root with a RecyclerView and a
 * SearchEditText. inflate builds the tree and passes it to bind. bind resolves both ids and either
 * returns the binding or throws a NullPointerException naming the first id it could not find.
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
import com.edu.eduapp.base.custom.SearchEditText;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivitySearchDownFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchEditText searchText;

  /**
   * Parameters map by position: rv becomes recyclerView and sl becomes searchText.
   */
  public ActivitySearchDownFileBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull SearchEditText sl) {
    this.rootView = rootView;
    this.recyclerView = rv;
    this.searchText = sl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchDownFileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchDownFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps inflate returning the layout root for bind. addView attaches only on request and
    // throws on a null parent.
    View root = inflater.inflate(R.layout.activity_search_down_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchDownFileBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // If recyclerView is absent, id still holds R.id.recyclerView at the break and searchText is
      // never looked up.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.searchText;
      SearchEditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // Needs a LinearLayout root, or this cast throws ClassCastException.
      return new ActivitySearchDownFileBinding((LinearLayout) rootView, recyclerView, searchText);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

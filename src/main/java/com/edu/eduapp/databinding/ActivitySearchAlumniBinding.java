/*
 * Binds the activity_search_alumni layout: a LinearLayout root with a RecyclerView, a
 * SearchEditText and a SmartRefreshLayout. The inflate overloads build the tree and finish in
 * bind. bind resolves the three ids in order and either returns a complete binding or throws a
 * NullPointerException naming the first missing id.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivitySearchAlumniBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final SearchEditText searchText;

  @NonNull
  public final SmartRefreshLayout smartRefresh;

  /**
   * Parameters map by position: rv to recyclerview, sl to searchText and srl to smartRefresh.
   */
  public ActivitySearchAlumniBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull SearchEditText sl, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.recyclerview = rv;
    this.searchText = sl;
    this.smartRefresh = srl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchAlumniBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchAlumniBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the layout root. addView attaches it only when asked
    // and throws on a null parent.
    View root = inflater.inflate(R.layout.activity_search_alumni, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchAlumniBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so if searchText is absent the break leaves R.id.searchText in
    // id and smartRefresh is not searched.
    missingId: {
      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.searchText;
      SearchEditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.smartRefresh;
      SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefresh == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise this cast throws ClassCastException.
      return new ActivitySearchAlumniBinding((LinearLayout) rootView, recyclerview, searchText,
          smartRefresh);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

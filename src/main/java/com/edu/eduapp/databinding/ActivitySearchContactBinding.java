/*
 * Binds the activity_search_contact layout: a LinearLayout root with a BaseLoadingView, a
 * RecyclerView, a SmartRefreshLayout, a SearchEditText, and a PublicSelectAllBinding for the view
 * at select. The inflate overloads build the tree and pass it to bind. bind resolves the five ids
 * in order, builds the nested binding once its view is found, and throws a NullPointerException
 * naming the first missing id.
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
import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.base.custom.SearchEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivitySearchContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final SearchEditText searchText;

  /**
   * The result of PublicSelectAllBinding.bind on the view found at R.id.select, not the view
   * itself.
   */
  @NonNull
  public final PublicSelectAllBinding select;

  public ActivitySearchContactBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull SearchEditText searchText,
      @NonNull PublicSelectAllBinding select) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.searchText = searchText;
    this.select = select;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchContactBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the caller adds getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater hands back the layout root for bind. addView attaches
    // on request and throws when parent is null.
    View root = inflater.inflate(R.layout.activity_search_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchContactBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id tracks the lookup in progress. For example, with refresh_layout absent the message names
    // refresh_layout, and searchText and select are never searched.
    missingId: {
      id = R.id.loadingView;
      BaseLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.searchText;
      SearchEditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.select;
      View select = rootView.findViewById(id);
      if (select == null) {
        break missingId;
      }
      // Runs only after the null check, as the last lookup; an exception from the nested bind
      // propagates instead of the NullPointerException below.
      PublicSelectAllBinding binding_select = PublicSelectAllBinding.bind(select);

      // Requires a LinearLayout root; other root types throw ClassCastException.
      return new ActivitySearchContactBinding((LinearLayout) rootView, loadingView, recyclerView,
          refreshLayout, searchText, binding_select);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Selectable list screen. Search, select-all and title each come as nested bindings, not as plain
 * views.
 */
public final class ActivityOrganizationBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PublicSearchCenterBinding searchBinding;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final PublicSelectAllBinding selectAllBinding;

  @NonNull
  public final PublicTitleLayoutBinding titleBinding;

  /**
   * Seven arguments stored unchecked. Three of them are nested bindings, whose own roots are
   * separate objects.
   */
  public ActivityOrganizationBinding(@NonNull LinearLayout rootView,
      @NonNull PublicSearchCenterBinding searchBinding, @NonNull BaseLoadingView loadingView,
      @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout,
      @NonNull PublicSelectAllBinding selectAllBinding,
      @NonNull PublicTitleLayoutBinding titleBinding) {
    this.rootView = rootView;
    this.searchBinding = searchBinding;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.selectAllBinding = selectAllBinding;
    this.titleBinding = titleBinding;
  }

  /**
   * Returns this binding's rootView, not any nested binding's root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.widget.TitleLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Refreshable list with a loading view. Its title is a TitleLayout widget rather than a nested
 * binding.
 */
public final class ActivityNoticeListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final TitleLayout titleLayout;

  public ActivityNoticeListBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull TitleLayout titleLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleLayout = titleLayout;
  }

  /**
   * Returns the LinearLayout root, not the refresh layout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

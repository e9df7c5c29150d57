package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * List screen whose RecyclerView sits beside a SmartRefreshLayout and a loading view. It has no
 * title field.
 */
public final class ActivityMsgNtfBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public ActivityMsgNtfBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Always the rootView field.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Refreshable list screen with a loading view and a nested title binding. All references are
 * final.
 */
public final class ActivityNewFriendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final PublicTitleLayoutBinding titleBinding;

  /**
   * Five positional views stored as given, with no null checks.
   */
  public ActivityNewFriendBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView loadingView, @NonNull RecyclerView recyclerView,
      @NonNull SmartRefreshLayout refreshLayout, @NonNull PublicTitleLayoutBinding titleBinding) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.titleBinding = titleBinding;
  }

  /**
   * Returns the rootView field unchanged.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.custom.SearchEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Final view references for one layout. The constructor only assigns them and performs no lookup
 * or null check.
 */
public final class MsgSearchAllLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final SearchEditText searchInput;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  public MsgSearchAllLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView resultList, @NonNull SearchEditText searchInput,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.resultList = resultList;
    this.searchInput = searchInput;
    this.refreshLayout = refreshLayout;
  }

  /**
   * Always returns the rootView LinearLayout given to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

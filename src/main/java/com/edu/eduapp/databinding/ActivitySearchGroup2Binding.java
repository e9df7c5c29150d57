package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.base.custom.SearchEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivitySearchGroup2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView bl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SearchEditText sl;

  @NonNull
  public final SmartRefreshLayout srl;

  /**
   * All five argument types differ, so misordering fails to compile; null arguments pass silently.
   */
  public ActivitySearchGroup2Binding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView bl, @NonNull RecyclerView rv, @NonNull SearchEditText sl,
      @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.bl = bl;
    this.rv = rv;
    this.sl = sl;
    this.srl = srl;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the LinearLayout root, typed as View; the field is final.
    return rootView;
  }
}

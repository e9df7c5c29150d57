package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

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
  public final RecyclerView rv;

  /**
   * sl is a SearchEditText here, while another binding uses SearchLayout under the same name.
   */
  @NonNull
  public final SearchEditText sl;

  @NonNull
  public final SmartRefreshLayout srl;

  public ActivitySearchAlumniBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv,
      @NonNull SearchEditText sl, @NonNull SmartRefreshLayout srl) {
    this.rootView = rootView;
    this.rv = rv;
    this.sl = sl;
    this.srl = srl;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

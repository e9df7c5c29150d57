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
public final class ActivitySearchContactBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView bl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final SearchEditText sl;

  /**
   * sl2 is a nested PublicSelectAllBinding, not a View; reach its views through its fields.
   */
  @NonNull
  public final PublicSelectAllBinding sl2;

  /**
   * Argument types are all distinct, so the compiler catches misordering; nulls are not checked.
   */
  public ActivitySearchContactBinding(@NonNull LinearLayout rootView, @NonNull BaseLoadingView bl,
      @NonNull RecyclerView rv, @NonNull SmartRefreshLayout srl, @NonNull SearchEditText sl,
      @NonNull PublicSelectAllBinding sl2) {
    this.rootView = rootView;
    this.bl = bl;
    this.rv = rv;
    this.srl = srl;
    this.sl = sl;
    this.sl2 = sl2;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns rootView, not sl2's root.
    return rootView;
  }
}

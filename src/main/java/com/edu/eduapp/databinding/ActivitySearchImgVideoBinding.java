package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivitySearchImgVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView bl;

  @NonNull
  public final RecyclerView rv;

  /**
   * Each argument type differs, so a swapped pair fails to compile.
   */
  public ActivitySearchImgVideoBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView bl, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.bl = bl;
    this.rv = rv;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the same final rootView on every call.
    return rootView;
  }
}

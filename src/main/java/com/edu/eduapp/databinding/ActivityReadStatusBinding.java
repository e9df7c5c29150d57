package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityReadStatusBinding implements ViewBinding {
  /**
   * Typed LinearLayout here, but View from getRoot.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView bl;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final KDTabLayout tabLayout;

  public ActivityReadStatusBinding(@NonNull LinearLayout rootView, @NonNull BaseLoadingView bl,
      @NonNull RecyclerView rv, @NonNull KDTabLayout tabLayout) {
    this.rootView = rootView;
    this.bl = bl;
    this.rv = rv;
    this.tabLayout = tabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the final rootView, so repeated calls give the same object.
    return rootView;
  }
}

package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

/**
 * Item binding rooted at a QMUILinearLayout, holding a float layout, a recycler view and a nested
 * loading binding.
 */
public final class ItemMainServiceDaibanBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final QMUIFloatLayout floatLayout;

  /**
   * This is a nested binding, not a view. Its root is reached through loadingBinding.getRoot().
   */
  @NonNull
  public final ItemMainServiceDaibanLoadingBinding loadingBinding;

  @NonNull
  public final RecyclerView recyclerView;

  public ItemMainServiceDaibanBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIFloatLayout floatLayout,
      @NonNull ItemMainServiceDaibanLoadingBinding loadingBinding,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.floatLayout = floatLayout;
    this.loadingBinding = loadingBinding;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

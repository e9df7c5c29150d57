package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.ShimmerLayout;

/**
 * The ShimmerLayout root is the only bound view. ItemMainServiceDaibanBinding nests this binding
 * as loadingBinding.
 */
public final class ItemMainServiceDaibanLoadingBinding implements ViewBinding {
  @NonNull
  public final ShimmerLayout rootView;

  public ItemMainServiceDaibanLoadingBinding(@NonNull ShimmerLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

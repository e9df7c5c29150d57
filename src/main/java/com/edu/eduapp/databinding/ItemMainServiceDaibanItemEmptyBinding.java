package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The only bound view is the LinearLayout root, which getRoot returns.
 */
public final class ItemMainServiceDaibanItemEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  public ItemMainServiceDaibanItemEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

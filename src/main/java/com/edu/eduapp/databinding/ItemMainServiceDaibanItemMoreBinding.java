package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * The root is itself a TextView, and no child views are bound.
 */
public final class ItemMainServiceDaibanItemMoreBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public ItemMainServiceDaibanItemMoreBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * List screen whose title comes through a nested PublicTitleLayoutBinding.
 */
public final class ActivityMyCarBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final PublicTitleLayoutBinding titleBinding;

  /**
   * Stores the references unchecked; the annotations are not enforced.
   */
  public ActivityMyCarBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull PublicTitleLayoutBinding titleBinding) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBinding = titleBinding;
  }

  /**
   * Returns the LinearLayout root.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Binding that exposes only the root and the shared title binding.
 */
public final class ActivityNetErrorBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final PublicTitleLayoutBinding titleBinding;

  public ActivityNetErrorBinding(@NonNull LinearLayout rootView,
      @NonNull PublicTitleLayoutBinding titleBinding) {
    this.rootView = rootView;
    this.titleBinding = titleBinding;
  }

  /**
   * Returns the LinearLayout passed in.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

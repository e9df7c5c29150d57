package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Main layout binding. The footer is reached through its own nested binding, not through direct
 * view fields.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LayoutMainFootBinding footBinding;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final FrameLayout fragmentContainer;

  public ActivityMainBinding(@NonNull LinearLayout rootView,
      @NonNull LayoutMainFootBinding footBinding, @NonNull LinearLayout contentLayout,
      @NonNull FrameLayout fragmentContainer) {
    this.rootView = rootView;
    this.footBinding = footBinding;
    this.contentLayout = contentLayout;
    this.fragmentContainer = fragmentContainer;
  }

  /**
   * Returns the outer LinearLayout, not contentLayout or fragmentContainer.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

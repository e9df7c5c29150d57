package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root and one FrameLayout, mFragmentContainer. Both are final and supplied by the
 * caller.
 */
public final class ActivityFingerprintBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final FrameLayout mFragmentContainer;

  public ActivityFingerprintBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout mFragmentContainer) {
    this.rootView = rootView;
    this.mFragmentContainer = mFragmentContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

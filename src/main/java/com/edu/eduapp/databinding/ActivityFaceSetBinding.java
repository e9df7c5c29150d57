package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;

/**
 * mFragmentSet is a FrameLayout held alongside the loading view. Both are fixed references set
 * only by the constructor.
 */
public final class ActivityFaceSetBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView mLoadingView;

  @NonNull
  public final FrameLayout mFragmentSet;

  public ActivityFaceSetBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView mLoadingView, @NonNull FrameLayout mFragmentSet) {
    this.rootView = rootView;
    this.mLoadingView = mLoadingView;
    this.mFragmentSet = mFragmentSet;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * mTitleLayout is a nested binding, not a view. Besides the root, mEditRv is the only direct view
 * kept.
 */
public final class ActivityEditAppHallBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView mEditRv;

  @NonNull
  public final PublicTitleLayoutBinding mTitleLayout;

  public ActivityEditAppHallBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView mEditRv, @NonNull PublicTitleLayoutBinding mTitleLayout) {
    this.rootView = rootView;
    this.mEditRv = mEditRv;
    this.mTitleLayout = mTitleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

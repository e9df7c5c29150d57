package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.TitleLayout;

/**
 * Every view is passed in and stored as-is. Nothing is looked up or created here.
 */
public final class ActivityDownFileChildBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final CheckBox mCheckedAll;

  @NonNull
  public final TextView mDownFileChild;

  @NonNull
  public final FrameLayout mEmptyLayout;

  @NonNull
  public final RecyclerView mRvDownFileChild;

  @NonNull
  public final SearchLayout mSearchLayout;

  @NonNull
  public final TitleLayout mTitleLayout;

  /**
   * mDownFileChild is a TextView and mRvDownFileChild is the RecyclerView. Their names differ only
   * by the Rv part, so check the type when wiring arguments.
   */
  public ActivityDownFileChildBinding(@NonNull LinearLayout rootView,
      @NonNull CheckBox mCheckedAll, @NonNull TextView mDownFileChild,
      @NonNull FrameLayout mEmptyLayout, @NonNull RecyclerView mRvDownFileChild,
      @NonNull SearchLayout mSearchLayout, @NonNull TitleLayout mTitleLayout) {
    this.rootView = rootView;
    this.mCheckedAll = mCheckedAll;
    this.mDownFileChild = mDownFileChild;
    this.mEmptyLayout = mEmptyLayout;
    this.mRvDownFileChild = mRvDownFileChild;
    this.mSearchLayout = mSearchLayout;
    this.mTitleLayout = mTitleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

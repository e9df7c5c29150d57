package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.TitleLayout;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;

/**
 * Holds final references to this layout's views. The constructor is the only place they are
 * assigned.
 */
public final class ActivityDownFileBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView mActivityProcess;

  @NonNull
  public final SearchLayout mSearchLayout;

  @NonNull
  public final KDTabLayout mTabLayout;

  @NonNull
  public final TitleLayout mTitleLayout;

  /**
   * mViewPager is a ViewPager2, whose adapter API differs from the ViewPager held by
   * ActivityDetailBinding.
   */
  @NonNull
  public final ViewPager2 mViewPager;

  public ActivityDownFileBinding(@NonNull LinearLayout rootView,
      @NonNull TextView mActivityProcess, @NonNull SearchLayout mSearchLayout,
      @NonNull KDTabLayout mTabLayout, @NonNull TitleLayout mTitleLayout,
      @NonNull ViewPager2 mViewPager) {
    this.rootView = rootView;
    this.mActivityProcess = mActivityProcess;
    this.mSearchLayout = mSearchLayout;
    this.mTabLayout = mTabLayout;
    this.mTitleLayout = mTitleLayout;
    this.mViewPager = mViewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

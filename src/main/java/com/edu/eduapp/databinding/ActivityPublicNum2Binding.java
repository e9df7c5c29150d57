package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;

/**
 * Tabbed screen using the older ViewPager class, not ViewPager2. Search comes through a
 * SearchLayout widget and the title through a nested binding.
 */
public final class ActivityPublicNum2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final SearchLayout searchLayout;

  @NonNull
  public final KDTabLayout tabLayout;

  @NonNull
  public final PublicTitleLayoutBinding titleBinding;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Five positional arguments stored without null checks.
   */
  public ActivityPublicNum2Binding(@NonNull LinearLayout rootView,
      @NonNull SearchLayout searchLayout, @NonNull KDTabLayout tabLayout,
      @NonNull PublicTitleLayoutBinding titleBinding, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.searchLayout = searchLayout;
    this.tabLayout = tabLayout;
    this.titleBinding = titleBinding;
    this.viewPager = viewPager;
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

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.widget.MergerStatus;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * View references for the main info fragment: app bar, title row, tabs and pager, plus a loading
 * view.
 */
public final class MainFragmentInfoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final MergerStatus mergerStatus;

  @NonNull
  public final QMUIAlphaImageButton leftButton;

  @NonNull
  public final LinearLayout leftLayout;

  @NonNull
  public final QMUIAlphaImageButton rightButton;

  @NonNull
  public final LinearLayout middleLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final KDTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Arguments are positional and several share a type: four LinearLayouts and two
   * QMUIAlphaImageButtons. Swapping any of them still compiles but binds the wrong view. Nothing
   * here checks for null.
   */
  public MainFragmentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView titleText,
      @NonNull BaseLoadingView loadingView, @NonNull MergerStatus mergerStatus,
      @NonNull QMUIAlphaImageButton leftButton, @NonNull LinearLayout leftLayout,
      @NonNull QMUIAlphaImageButton rightButton, @NonNull LinearLayout middleLayout,
      @NonNull LinearLayout bottomLayout, @NonNull KDTabLayout tabLayout,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.titleText = titleText;
    this.loadingView = loadingView;
    this.mergerStatus = mergerStatus;
    this.leftButton = leftButton;
    this.leftLayout = leftLayout;
    this.rightButton = rightButton;
    this.middleLayout = middleLayout;
    this.bottomLayout = bottomLayout;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the first LinearLayout argument, not appBarLayout or any inner layout.
    return rootView;
  }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.IndicatorView;
import com.youth.banner.Banner;

/**
 * Item binding whose FrameLayout root holds a Banner and its IndicatorView.
 */
public final class ItemMainServiceBannerBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final IndicatorView indicatorView;

  /**
   * Arguments are stored as given. getRoot returns the FrameLayout passed first.
   */
  public ItemMainServiceBannerBinding(@NonNull FrameLayout rootView, @NonNull Banner bannerView,
      @NonNull IndicatorView indicatorView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.indicatorView = indicatorView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.youth.banner.Banner;

/**
 * Item binding whose QMUIFrameLayout root holds a single Banner, with getRoot returning that
 * frame.
 */
public final class ItemMainServiceSpecialBinding implements ViewBinding {
  @NonNull
  public final QMUIFrameLayout rootView;

  @NonNull
  public final Banner bannerView;

  public ItemMainServiceSpecialBinding(@NonNull QMUIFrameLayout rootView,
      @NonNull Banner bannerView) {
    this.rootView = rootView;
    this.bannerView = bannerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

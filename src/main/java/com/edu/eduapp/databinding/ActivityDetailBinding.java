package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import pl.droidsonroids.gif.GifImageView;

/**
 * Final view references are filled once by the constructor, and the root is handed back by
 * getRoot.
 */
public final class ActivityDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * head and titleLayout are nested bindings rather than views. Their widgets are reached through
   * those bindings' own fields.
   */
  @NonNull
  public final AlumniListItemHeadLayoutBinding head;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final QMUIRoundButton tvPraise;

  /**
   * mTitleBackBtn and tvRightBtn share a type, so argument order alone decides which field gets
   * which button.
   */
  @NonNull
  public final QMUIAlphaImageButton mTitleBackBtn;

  @NonNull
  public final QMUIAlphaImageButton tvRightBtn;

  @NonNull
  public final BaseLoadingView tvEmpty;

  @NonNull
  public final GifImageView mBgImg;

  @NonNull
  public final KDTabLayout mTabLayout;

  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  @NonNull
  public final ViewPager viewPager;

  public ActivityDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AlumniListItemHeadLayoutBinding head, @NonNull AppBarLayout mAppBarLayout,
      @NonNull QMUIRoundButton tvPraise, @NonNull QMUIAlphaImageButton mTitleBackBtn,
      @NonNull QMUIAlphaImageButton tvRightBtn, @NonNull BaseLoadingView tvEmpty,
      @NonNull GifImageView mBgImg, @NonNull KDTabLayout mTabLayout,
      @NonNull PublicTitleLayoutBinding titleLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.head = head;
    this.mAppBarLayout = mAppBarLayout;
    this.tvPraise = tvPraise;
    this.mTitleBackBtn = mTitleBackBtn;
    this.tvRightBtn = tvRightBtn;
    this.tvEmpty = tvEmpty;
    this.mBgImg = mBgImg;
    this.mTabLayout = mTabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

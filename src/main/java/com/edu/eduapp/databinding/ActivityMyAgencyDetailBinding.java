package com.edu.eduapp.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.widget.TitleLayout;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;

/**
 * Binding with tabs, a ViewPager2 and a ViewStub. The ViewStub field keeps pointing at the stub
 * itself.
 */
public final class ActivityMyAgencyDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final KDTabLayout tabLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView infoText;

  /**
   * After ViewStub.inflate() the stub leaves the view hierarchy. This field then holds a detached
   * view, not the inflated content.
   */
  @NonNull
  public final ViewStub stubView;

  @NonNull
  public final TitleLayout titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Eight positional views. rootView and contentLayout are both LinearLayout, so mixing them up
   * still compiles.
   */
  public ActivityMyAgencyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView loadingView, @NonNull KDTabLayout tabLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView infoText, @NonNull ViewStub stubView,
      @NonNull TitleLayout titleLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.tabLayout = tabLayout;
    this.contentLayout = contentLayout;
    this.infoText = infoText;
    this.stubView = stubView;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  /**
   * Returns rootView, not contentLayout.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.widget.kdtablayout.MyKDTabLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * Item binding rooted at a QMUILinearLayout, with a tab layout, a ViewPager and two text views.
 */
public final class ItemMainServiceCourseBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final MyKDTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  /**
   * firstText and secondText share a type, so swapping them compiles but binds the wrong views.
   */
  public ItemMainServiceCourseBinding(@NonNull QMUILinearLayout rootView,
      @NonNull MyKDTabLayout tabLayout, @NonNull ViewPager viewPager,
      @NonNull TextView firstText, @NonNull TextView secondText) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.firstText = firstText;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

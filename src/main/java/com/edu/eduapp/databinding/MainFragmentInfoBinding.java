/*
 * Binds the main_fragment_info layout, a LinearLayout root holding an app bar, a title, a loading
 * view, button bars, a tab layout with a ViewPager and a search area. The inflate overloads create
 * the view tree and pass it to bind. Bind looks up fifteen children by id one after another, and
 * the first missing one stops the search and is named in the thrown NullPointerException. Callers
 * then reach each child through the final public fields.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.widget.MergerStatus;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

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

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView searchZx;

  @NonNull
  public final LinearLayout tabGroupLayout;

  @NonNull
  public final ImageView moreTitle;

  /**
   * Stores each view unchanged, in parameter order. Several parameters share a type, such as
   * leftLayout, middleLayout and bottomLayout, so swapping two of them in a call would still
   * compile but bind the wrong views.
   */
  public MainFragmentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull TextView titleText,
      @NonNull BaseLoadingView loadingView, @NonNull MergerStatus mergerStatus,
      @NonNull QMUIAlphaImageButton leftButton, @NonNull LinearLayout leftLayout,
      @NonNull QMUIAlphaImageButton rightButton, @NonNull LinearLayout middleLayout,
      @NonNull LinearLayout bottomLayout, @NonNull KDTabLayout tabLayout,
      @NonNull ViewPager viewPager, @NonNull LinearLayout searchLayout, @NonNull TextView searchZx,
      @NonNull LinearLayout tabGroupLayout, @NonNull ImageView moreTitle) {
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
    this.searchLayout = searchLayout;
    this.searchZx = searchZx;
    this.tabGroupLayout = tabGroupLayout;
    this.moreTitle = moreTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainFragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the caller must add getRoot to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MainFragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's own root, which bind needs, since with true
    // it would return parent instead. With attachToParent true, parent must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.main_fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MainFragmentInfoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Lookups follow the field order, and id holds the current view's id before each findViewById,
    // so a break leaves it naming the missing view. For example, if every view up to tabLayout is
    // found but viewPager is not, the message names viewPager and no binding is built.
    missingId: {
      id = R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.title_text;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.loadingView;
      // The generic findViewById result is cast to the declared type on assignment, so an element
      // with this id but of another class throws ClassCastException here.
      BaseLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.merger_status;
      MergerStatus mergerStatus = rootView.findViewById(id);
      if (mergerStatus == null) {
        break missingId;
      }

      id = R.id.left_button;
      QMUIAlphaImageButton leftButton = rootView.findViewById(id);
      if (leftButton == null) {
        break missingId;
      }

      id = R.id.left_layout;
      LinearLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_button;
      QMUIAlphaImageButton rightButton = rootView.findViewById(id);
      if (rightButton == null) {
        break missingId;
      }

      id = R.id.middle_layout;
      LinearLayout middleLayout = rootView.findViewById(id);
      if (middleLayout == null) {
        break missingId;
      }

      id = R.id.bottom_layout;
      LinearLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      KDTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.search_zx;
      TextView searchZx = rootView.findViewById(id);
      if (searchZx == null) {
        break missingId;
      }

      id = R.id.tab_group_layout;
      LinearLayout tabGroupLayout = rootView.findViewById(id);
      if (tabGroupLayout == null) {
        break missingId;
      }

      id = R.id.moreTitle;
      ImageView moreTitle = rootView.findViewById(id);
      if (moreTitle == null) {
        break missingId;
      }

      // The root itself is cast to LinearLayout and becomes rootView, which is the view getRoot
      // returns.
      return new MainFragmentInfoBinding((LinearLayout) rootView, appBarLayout, titleText,
          loadingView, mergerStatus, leftButton, leftLayout, rightButton, middleLayout,
          bottomLayout, tabLayout, viewPager, searchLayout, searchZx, tabGroupLayout, moreTitle);
    }
    // Reached only through a break. getResourceName turns the int id into its full resource name
    // for the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

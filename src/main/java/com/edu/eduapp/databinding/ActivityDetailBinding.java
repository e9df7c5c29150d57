/*
 * Collects the activity_detail views, including two included sub-layouts that are exposed as their
 * own binding objects rather than as plain views. A caller gets an instance from inflate, which
 * inflates and then delegates to bind, or from bind on an existing root. bind walks the ids in a
 * fixed order and wraps each include's root in its binding as soon as it is found. It throws a
 * NullPointerException naming the first id it cannot find. The instance only holds references and
 * never changes the views itself.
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
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;
import com.edu.eduapp.widget.ninegrid.NineGridTestLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import pl.droidsonroids.gif.GifImageView;

public final class ActivityDetailBinding implements ViewBinding {
  /**
   * Root passed to bind and cast to LinearLayout there; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * A nested binding, not a view: bind finds the element with R.id.alumni_item and hands it to
   * AlumniListItemHeadLayoutBinding.bind, so that layout's children are reached through this
   * object.
   */
  @NonNull
  public final AlumniListItemHeadLayoutBinding alumniItem;

  @NonNull
  public final AppBarLayout mAppBarLayout;

  @NonNull
  public final QMUIRoundButton tvPraise;

  @NonNull
  public final QMUIAlphaImageButton mTitleBackBtn;

  @NonNull
  public final QMUIAlphaImageButton tvRightBtn;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final GifImageView praiseDetail;

  @NonNull
  public final KDTabLayout tabLayout;

  /**
   * Another nested binding, built from the element with R.id.titleLayout by
   * PublicTitleLayoutBinding.bind.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView detailsComment;

  @NonNull
  public final TextView detailsForward;

  @NonNull
  public final ImageView detailsPraise;

  /**
   * nineGridLayout and forwardNineGridLayout are two separate NineGridTestLayout instances found
   * under distinct ids.
   */
  @NonNull
  public final NineGridTestLayout nineGridLayout;

  @NonNull
  public final LinearLayout orgMp;

  @NonNull
  public final LinearLayout forwardLayout;

  @NonNull
  public final TextView forwardContent;

  @NonNull
  public final NineGridTestLayout forwardNineGridLayout;

  @NonNull
  public final LinearLayout forwardMp;

  /**
   * Stores references only; the two nested bindings arrive already built, in the alumniItem and
   * titleLayout positions.
   */
  public ActivityDetailBinding(@NonNull LinearLayout rootView,
      @NonNull AlumniListItemHeadLayoutBinding alumniItem, @NonNull AppBarLayout mAppBarLayout,
      @NonNull QMUIRoundButton tvPraise, @NonNull QMUIAlphaImageButton mTitleBackBtn,
      @NonNull QMUIAlphaImageButton tvRightBtn, @NonNull BaseLoadingView loadingView,
      @NonNull GifImageView praiseDetail, @NonNull KDTabLayout tabLayout,
      @NonNull PublicTitleLayoutBinding titleLayout, @NonNull ViewPager viewPager,
      @NonNull TextView detailsComment, @NonNull TextView detailsForward,
      @NonNull ImageView detailsPraise, @NonNull NineGridTestLayout nineGridLayout,
      @NonNull LinearLayout orgMp, @NonNull LinearLayout forwardLayout,
      @NonNull TextView forwardContent, @NonNull NineGridTestLayout forwardNineGridLayout,
      @NonNull LinearLayout forwardMp) {
    this.rootView = rootView;
    this.alumniItem = alumniItem;
    this.mAppBarLayout = mAppBarLayout;
    this.tvPraise = tvPraise;
    this.mTitleBackBtn = mTitleBackBtn;
    this.tvRightBtn = tvRightBtn;
    this.loadingView = loadingView;
    this.praiseDetail = praiseDetail;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
    this.detailsComment = detailsComment;
    this.detailsForward = detailsForward;
    this.detailsPraise = detailsPraise;
    this.nineGridLayout = nineGridLayout;
    this.orgMp = orgMp;
    this.forwardLayout = forwardLayout;
    this.forwardContent = forwardContent;
    this.forwardNineGridLayout = forwardNineGridLayout;
    this.forwardMp = forwardMp;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root element's layout attributes produce
    // no LayoutParams until the root is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the call returns the layout root itself, which is the view
    // bind must receive; a given parent only provides LayoutParams at this point.
    View root = inflater.inflate(R.layout.activity_detail, parent, false);
    // Requires a non-null parent when attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The id variable is set before every lookup, so a break leaves it holding the id that was not
    // found, and the code after the block turns that id into the error.
    missingId: {
      id = R.id.alumni_item;
      // For an include, the lookup is typed as a plain View because only the nested binding's bind
      // needs to know what the included root is.
      View alumniItem = rootView.findViewById(id);
      if (alumniItem == null) {
        break missingId;
      }
      // Built right away, so whatever AlumniListItemHeadLayoutBinding.bind does with that root
      // happens before the ids below are checked.
      AlumniListItemHeadLayoutBinding binding_alumniItem = AlumniListItemHeadLayoutBinding.bind(alumniItem);

      id = R.id.m_app_bar_layout;
      AppBarLayout mAppBarLayout = rootView.findViewById(id);
      if (mAppBarLayout == null) {
        break missingId;
      }

      id = R.id.tv_praise;
      QMUIRoundButton tvPraise = rootView.findViewById(id);
      if (tvPraise == null) {
        break missingId;
      }

      id = R.id.m_title_back_btn;
      QMUIAlphaImageButton mTitleBackBtn = rootView.findViewById(id);
      if (mTitleBackBtn == null) {
        break missingId;
      }

      id = R.id.tv_right_btn;
      QMUIAlphaImageButton tvRightBtn = rootView.findViewById(id);
      if (tvRightBtn == null) {
        break missingId;
      }

      id = R.id.loadingView;
      BaseLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.praise_detail;
      GifImageView praiseDetail = rootView.findViewById(id);
      if (praiseDetail == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      KDTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      View titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }
      // Same handling as alumniItem: the titleLayout root is wrapped in PublicTitleLayoutBinding
      // before the lookup of R.id.viewPager starts.
      PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.detailsComment;
      TextView detailsComment = rootView.findViewById(id);
      if (detailsComment == null) {
        break missingId;
      }

      id = R.id.detailsForward;
      TextView detailsForward = rootView.findViewById(id);
      if (detailsForward == null) {
        break missingId;
      }

      id = R.id.detailsPraise;
      ImageView detailsPraise = rootView.findViewById(id);
      if (detailsPraise == null) {
        break missingId;
      }

      id = R.id.nineGridLayout;
      NineGridTestLayout nineGridLayout = rootView.findViewById(id);
      if (nineGridLayout == null) {
        break missingId;
      }

      id = R.id.orgMp;
      LinearLayout orgMp = rootView.findViewById(id);
      if (orgMp == null) {
        break missingId;
      }

      id = R.id.forwardLayout;
      LinearLayout forwardLayout = rootView.findViewById(id);
      if (forwardLayout == null) {
        break missingId;
      }

      id = R.id.forwardContent;
      TextView forwardContent = rootView.findViewById(id);
      if (forwardContent == null) {
        break missingId;
      }

      id = R.id.forwardNineGridLayout;
      NineGridTestLayout forwardNineGridLayout = rootView.findViewById(id);
      if (forwardNineGridLayout == null) {
        break missingId;
      }

      id = R.id.forwardMp;
      LinearLayout forwardMp = rootView.findViewById(id);
      if (forwardMp == null) {
        break missingId;
      }

      // Every required view and both nested bindings are in hand here; the cast fails with
      // ClassCastException if the root is not a LinearLayout.
      return new ActivityDetailBinding((LinearLayout) rootView, binding_alumniItem, mAppBarLayout,
          tvPraise, mTitleBackBtn, tvRightBtn, loadingView, praiseDetail, tabLayout,
          binding_titleLayout, viewPager, detailsComment, detailsForward, detailsPraise,
          nineGridLayout, orgMp, forwardLayout, forwardContent, forwardNineGridLayout, forwardMp);
    }
    // Resolves the remembered id to its package-qualified name, so a missing R.id.forwardMp yields
    // a message ending in id/forwardMp.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

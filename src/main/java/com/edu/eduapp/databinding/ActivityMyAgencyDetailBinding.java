/*
 * Binds the activity_my_agency_detail layout, a tabbed screen with a loading view, a KDTabLayout
 * and a ViewPager2, a title bar, a tag text and a ViewStub, all under a LinearLayout root. inflate
 * always ends in bind. bind looks up seven IDs in a fixed order and stops at the first missing one
 * with a NullPointerException that names it. Fields are final, so a binding never follows views
 * that are added or swapped after it is built.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.widget.TitleLayout;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;

public final class ActivityMyAgencyDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView loading;

  @NonNull
  public final KDTabLayout tabLayout;

  @NonNull
  public final LinearLayout tabTitleLayout;

  @NonNull
  public final TextView tagContent;

  /**
   * This field is the ViewStub itself. Once the stub is inflated it leaves the hierarchy, so this
   * reference stops pointing at shown content and the inflated view must be taken from the inflate
   * call.
   */
  @NonNull
  public final ViewStub tips;

  /**
   * A custom TitleLayout widget found by ID, not a nested binding of an include.
   */
  @NonNull
  public final TitleLayout titleLayout;

  @NonNull
  public final ViewPager2 viewPager;

  public ActivityMyAgencyDetailBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView loading, @NonNull KDTabLayout tabLayout,
      @NonNull LinearLayout tabTitleLayout, @NonNull TextView tagContent, @NonNull ViewStub tips,
      @NonNull TitleLayout titleLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.loading = loading;
    this.tabLayout = tabLayout;
    this.tabTitleLayout = tabTitleLayout;
    this.tagContent = tagContent;
    this.tips = tips;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyAgencyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is detached and has no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyAgencyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params at this point. A true attachToParent with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.activity_my_agency_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyAgencyDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup so the error path knows which of the seven views was absent.
    missingId: {
      id = R.id.loading;
      BaseLoadingView loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      KDTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tab_title_layout;
      LinearLayout tabTitleLayout = rootView.findViewById(id);
      if (tabTitleLayout == null) {
        break missingId;
      }

      id = R.id.tag_content;
      TextView tagContent = rootView.findViewById(id);
      if (tagContent == null) {
        break missingId;
      }

      // The stub must still be in the tree when bind runs; once inflated, it is no longer found
      // under this ID and the lookup breaks.
      id = R.id.tips;
      ViewStub tips = rootView.findViewById(id);
      if (tips == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      TitleLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager2 viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Only reached when all seven views exist; the root cast needs a LinearLayout root element.
      return new ActivityMyAgencyDetailBinding((LinearLayout) rootView, loading, tabLayout,
          tabTitleLayout, tagContent, tips, titleLayout, viewPager);
    }
    // Reached only through a break; it reports the resource name of the first missing ID.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

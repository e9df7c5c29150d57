/*
 * Binds the activity_public_num2 layout: a SearchLayout, a KDTabLayout, an included title bar and
 * a ViewPager under a LinearLayout root. inflate always ends in bind. bind checks the four IDs in
 * the order searchText, tabLayout, titleLayout, viewPager, binds the title include once it is
 * found, and throws a NullPointerException naming the first ID that is absent.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;

public final class ActivityPublicNum2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * A custom SearchLayout widget found under R.id.searchText, not an included layout.
   */
  @NonNull
  public final SearchLayout searchText;

  @NonNull
  public final KDTabLayout tabLayout;

  /**
   * Nested binding for the title include, built from the include's root view.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  /**
   * An androidx ViewPager, not the ViewPager2 used by some other screens, so it takes a
   * PagerAdapter rather than a RecyclerView adapter.
   */
  @NonNull
  public final ViewPager viewPager;

  public ActivityPublicNum2Binding(@NonNull LinearLayout rootView,
      @NonNull SearchLayout searchText, @NonNull KDTabLayout tabLayout,
      @NonNull PublicTitleLayoutBinding titleLayout, @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.searchText = searchText;
    this.tabLayout = tabLayout;
    this.titleLayout = titleLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPublicNum2Binding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form: the root is left detached, with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPublicNum2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params here. A true attachToParent with a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.activity_public_num2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPublicNum2Binding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each lookup so that a break reports exactly the missing view.
    missingId: {
      id = R.id.searchText;
      SearchLayout searchText = rootView.findViewById(id);
      if (searchText == null) {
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
      // The title include is bound before the ViewPager is checked, so a missing pager fails only
      // after this nested bind has run.
      PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // Reached only when all four views exist; the root must be a LinearLayout or the cast
      // throws.
      return new ActivityPublicNum2Binding((LinearLayout) rootView, searchText, tabLayout,
          binding_titleLayout, viewPager);
    }
    // Only reached by a break; the numeric ID becomes its resource name in the message.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

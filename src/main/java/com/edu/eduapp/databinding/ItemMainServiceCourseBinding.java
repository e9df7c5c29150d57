/*
 * Binds item_main_service_course, whose QMUILinearLayout root holds a MyKDTabLayout, a ViewPager
 * and two TextViews. bind resolves the four children in order and throws a NullPointerException
 * naming the first id it cannot find. The seven fields cover only these four children plus the
 * root: courseViewPager is the same object as viewPager, and courseTabLayout is the same object as
 * tabLayout, so configuring either name affects one widget.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.kdtablayout.MyKDTabLayout;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemMainServiceCourseBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final MyKDTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  @NonNull
  public final TextView flowTitle;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final ViewPager courseViewPager;

  @NonNull
  public final MyKDTabLayout courseTabLayout;

  public ItemMainServiceCourseBinding(@NonNull QMUILinearLayout rootView,
      @NonNull MyKDTabLayout tabLayout, @NonNull ViewPager viewPager, @NonNull TextView flowTitle,
      @NonNull TextView secondText, @NonNull ViewPager courseViewPager,
      @NonNull MyKDTabLayout courseTabLayout) {
    this.rootView = rootView;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
    this.flowTitle = flowTitle;
    this.secondText = secondText;
    this.courseViewPager = courseViewPager;
    this.courseTabLayout = courseTabLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceCourseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceCourseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. attachToParent true
    // requires a non-null parent for the addView call.
    View root = inflater.inflate(R.layout.item_main_service_course, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceCourseBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // tabLayout is checked first, so if both it and viewPager are absent, the message names only
      // tabLayout, because the block exits at the first failure.
      id = R.id.tabLayout;
      MyKDTabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      id = R.id.flowTitle;
      TextView flowTitle = rootView.findViewById(id);
      if (flowTitle == null) {
        break missingId;
      }

      id = R.id.second_text;
      TextView secondText = rootView.findViewById(id);
      if (secondText == null) {
        break missingId;
      }

      // viewPager and tabLayout are each passed twice, filling both their own field and the
      // course-prefixed one. The root cast requires a QMUILinearLayout.
      return new ItemMainServiceCourseBinding((QMUILinearLayout) rootView, tabLayout, viewPager,
          flowTitle, secondText, viewPager, tabLayout);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

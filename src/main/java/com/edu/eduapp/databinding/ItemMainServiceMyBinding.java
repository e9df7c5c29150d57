/*
 * Binds item_main_service_my: a QMUIConstraintLayout root with two CircleSelectViews, a
 * BetterGesturesRecyclerView, an ImageView, two TextViews and a LinearLayout. inflate builds the
 * hierarchy and calls bind, which looks up seven ids in a fixed order and throws a
 * NullPointerException naming the first one absent. The binding has nine fields, but myUseService
 * is the same object as gesturesRecyclerView, so configuring either name configures one list.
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

import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.BetterGesturesRecyclerView;
import com.edu.eduapp.base.custom.CircleSelectView;
import com.edu.eduapp.widget.IndicatorView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ItemMainServiceMyBinding implements ViewBinding {
  @NonNull
  public final QMUIConstraintLayout rootView;

  @NonNull
  public final CircleSelectView circleSelectView;

  @NonNull
  public final BetterGesturesRecyclerView gesturesRecyclerView;

  @NonNull
  public final ImageView serviceCenter;

  @NonNull
  public final TextView serviceTitle;

  @NonNull
  public final LinearLayout linearLayout;

  /**
   * This field has no id of its own; bind fills it with the view found at gestures_recycler_view.
   */
  @NonNull
  public final BetterGesturesRecyclerView myUseService;

  @NonNull
  public final TextView userItemEmpty;

  @NonNull
  public final CircleSelectView pageIndicator;

  public ItemMainServiceMyBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull CircleSelectView circleSelectView,
      @NonNull BetterGesturesRecyclerView gesturesRecyclerView, @NonNull ImageView serviceCenter,
      @NonNull TextView serviceTitle, @NonNull LinearLayout linearLayout,
      @NonNull BetterGesturesRecyclerView myUseService, @NonNull TextView userItemEmpty,
      @NonNull CircleSelectView pageIndicator) {
    this.rootView = rootView;
    this.circleSelectView = circleSelectView;
    this.gesturesRecyclerView = gesturesRecyclerView;
    this.serviceCenter = serviceCenter;
    this.serviceTitle = serviceTitle;
    this.linearLayout = linearLayout;
    this.myUseService = myUseService;
    this.userItemEmpty = userItemEmpty;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_main_service_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceMyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The first failing lookup ends the block. With circle_select_view found and
      // gestures_recycler_view absent, the message names gestures_recycler_view and the later five
      // ids go unchecked.
      id = R.id.circle_select_view;
      CircleSelectView circleSelectView = rootView.findViewById(id);
      if (circleSelectView == null) {
        break missingId;
      }

      id = R.id.gestures_recycler_view;
      BetterGesturesRecyclerView gesturesRecyclerView = rootView.findViewById(id);
      if (gesturesRecyclerView == null) {
        break missingId;
      }

      id = R.id.service_center;
      ImageView serviceCenter = rootView.findViewById(id);
      if (serviceCenter == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = rootView.findViewById(id);
      if (serviceTitle == null) {
        break missingId;
      }

      id = R.id.linear_layout;
      LinearLayout linearLayout = rootView.findViewById(id);
      if (linearLayout == null) {
        break missingId;
      }

      // user_item_empty is checked after linear_layout, so a layout lacking both reports only
      // linear_layout.
      id = R.id.user_item_empty;
      TextView userItemEmpty = rootView.findViewById(id);
      if (userItemEmpty == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CircleSelectView pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      // gesturesRecyclerView appears twice in this call, filling both its own field and
      // myUseService. A root that is not a QMUIConstraintLayout fails the cast with
      // ClassCastException.
      return new ItemMainServiceMyBinding((QMUIConstraintLayout) rootView, circleSelectView,
          gesturesRecyclerView, serviceCenter, serviceTitle, linearLayout, gesturesRecyclerView,
          userItemEmpty, pageIndicator);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

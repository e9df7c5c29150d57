/*
 * Binds item_main_service_daiban_my, whose root is a MyAgencyGroup containing two
 * CircleSelectViews, a BaseLoadingView, a BetterGesturesRecyclerView, a second MyAgencyGroup and
 * two RecyclerViews. inflate builds the hierarchy and delegates to bind, which looks the seven
 * children up by id in a fixed order and throws a NullPointerException naming the first missing
 * one. Each field after the root comes from its own lookup and is passed to the constructor once.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.base.custom.BetterGesturesRecyclerView;
import com.edu.eduapp.base.custom.CircleSelectView;
import com.edu.eduapp.function.home.vservice.main.holder.MyAgencyGroup;
import com.edu.eduapp.widget.IndicatorView;

public final class ItemMainServiceDaibanMyBinding implements ViewBinding {
  @NonNull
  public final MyAgencyGroup rootView;

  @NonNull
  public final CircleSelectView circleSelectView;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final BetterGesturesRecyclerView gesturesRecyclerView;

  @NonNull
  public final MyAgencyGroup secondGroup;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView tabRecyclerView;

  @NonNull
  public final CircleSelectView pageIndicator;

  public ItemMainServiceDaibanMyBinding(@NonNull MyAgencyGroup rootView,
      @NonNull CircleSelectView circleSelectView, @NonNull BaseLoadingView loadingView,
      @NonNull BetterGesturesRecyclerView gesturesRecyclerView, @NonNull MyAgencyGroup secondGroup,
      @NonNull RecyclerView recyclerView, @NonNull RecyclerView tabRecyclerView,
      @NonNull CircleSelectView pageIndicator) {
    this.rootView = rootView;
    this.circleSelectView = circleSelectView;
    this.loadingView = loadingView;
    this.gesturesRecyclerView = gesturesRecyclerView;
    this.secondGroup = secondGroup;
    this.recyclerView = recyclerView;
    this.tabRecyclerView = tabRecyclerView;
    this.pageIndicator = pageIndicator;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceDaibanMyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceDaibanMyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; with attachToParent true, it must be non-null for
    // addView.
    View root = inflater.inflate(R.layout.item_main_service_daiban_my, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceDaibanMyBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookup order decides the error text. With circle_select_view present and loadingView
      // absent, the exception names loadingView, and the remaining five ids are never searched.
      id = R.id.circle_select_view;
      CircleSelectView circleSelectView = rootView.findViewById(id);
      if (circleSelectView == null) {
        break missingId;
      }

      id = R.id.loadingView;
      BaseLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.gestures_recycler_view;
      BetterGesturesRecyclerView gesturesRecyclerView = rootView.findViewById(id);
      if (gesturesRecyclerView == null) {
        break missingId;
      }

      // second_group is found by id, whereas the root MyAgencyGroup comes from the cast at
      // construction, not from any lookup.
      id = R.id.second_group;
      MyAgencyGroup secondGroup = rootView.findViewById(id);
      if (secondGroup == null) {
        break missingId;
      }

      // recyclerView and tab_recycler_view both fill plain RecyclerView fields, so only these ids
      // fix which field is which.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tab_recycler_view;
      RecyclerView tabRecyclerView = rootView.findViewById(id);
      if (tabRecyclerView == null) {
        break missingId;
      }

      id = R.id.page_indicator;
      CircleSelectView pageIndicator = rootView.findViewById(id);
      if (pageIndicator == null) {
        break missingId;
      }

      // All seven checks have passed here. The cast to MyAgencyGroup throws ClassCastException if
      // the root is any other type.
      return new ItemMainServiceDaibanMyBinding((MyAgencyGroup) rootView, circleSelectView,
          loadingView, gesturesRecyclerView, secondGroup, recyclerView, tabRecyclerView,
          pageIndicator);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

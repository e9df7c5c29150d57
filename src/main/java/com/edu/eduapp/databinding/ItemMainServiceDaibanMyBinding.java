package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.base.custom.BetterGesturesRecyclerView;
import com.edu.eduapp.base.custom.CircleSelectView;
import com.edu.eduapp.function.home.vservice.main.holder.MyAgencyGroup;

/**
 * Item binding rooted at a MyAgencyGroup, with a selector, a loading view and two recycler views.
 */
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

  /**
   * rootView and secondGroup are both MyAgencyGroup. Passing them swapped compiles, but getRoot
   * would then return secondGroup's view.
   */
  public ItemMainServiceDaibanMyBinding(@NonNull MyAgencyGroup rootView,
      @NonNull CircleSelectView circleSelectView,
      @NonNull BaseLoadingView loadingView,
      @NonNull BetterGesturesRecyclerView gesturesRecyclerView, @NonNull MyAgencyGroup secondGroup,
      @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.circleSelectView = circleSelectView;
    this.loadingView = loadingView;
    this.gesturesRecyclerView = gesturesRecyclerView;
    this.secondGroup = secondGroup;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

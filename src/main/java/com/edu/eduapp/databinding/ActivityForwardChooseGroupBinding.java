package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.edu.eduapp.widget.TitleLayout;

/**
 * Stores the root, the mEmptyList loading view and the group list, all final and non-null.
 */
public final class ActivityForwardChooseGroupBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView mEmptyList;

  @NonNull
  public final RecyclerView mForwardChooseGroupList;

  @NonNull
  public final TitleLayout titleLayout;

  /**
   * titleLayout here is a TitleLayout view, whereas several sibling bindings use a nested
   * PublicTitleLayoutBinding under that name.
   */
  public ActivityForwardChooseGroupBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView mEmptyList, @NonNull RecyclerView mForwardChooseGroupList,
      @NonNull TitleLayout titleLayout) {
    this.rootView = rootView;
    this.mEmptyList = mEmptyList;
    this.mForwardChooseGroupList = mForwardChooseGroupList;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

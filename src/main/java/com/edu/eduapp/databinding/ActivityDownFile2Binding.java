package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.TitleLayout;

/**
 * Fields are final and marked non-null, so every view must exist when the constructor runs. There
 * is no later setter.
 */
public final class ActivityDownFile2Binding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final RecyclerView recycleFile;

  @NonNull
  public final SearchLayout searchLayout;

  @NonNull
  public final TitleLayout titleLayout;

  /**
   * SearchLayout and TitleLayout here are widget classes, not nested bindings.
   */
  public ActivityDownFile2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recycleFile, @NonNull SearchLayout searchLayout,
      @NonNull TitleLayout titleLayout) {
    this.rootView = rootView;
    this.recycleFile = recycleFile;
    this.searchLayout = searchLayout;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

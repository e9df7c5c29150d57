package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivitySearchFileContentBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView bl;

  @NonNull
  public final RecyclerView rv;

  /**
   * Nested binding for the included title, not a View itself.
   */
  @NonNull
  public final PublicTitleLayoutBinding title;

  public ActivitySearchFileContentBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView bl, @NonNull RecyclerView rv,
      @NonNull PublicTitleLayoutBinding title) {
    this.rootView = rootView;
    this.bl = bl;
    this.rv = rv;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

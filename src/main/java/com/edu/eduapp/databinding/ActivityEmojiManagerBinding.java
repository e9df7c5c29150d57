package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;

/**
 * Root, loading view, list and nested title binding are stored once. titleLayout's widgets come
 * through that binding's own fields.
 */
public final class ActivityEmojiManagerBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView mEmptyList;

  @NonNull
  public final RecyclerView mEmojiRecyclerView;

  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  public ActivityEmojiManagerBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView mEmptyList, @NonNull RecyclerView mEmojiRecyclerView,
      @NonNull PublicTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.mEmptyList = mEmptyList;
    this.mEmojiRecyclerView = mEmojiRecyclerView;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

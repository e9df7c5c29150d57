package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds two LinearLayouts: rootView, which getRoot returns, and searchBox, which is passed
 * separately.
 */
public final class PublicSearchCenterBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout searchBox;

  @NonNull
  public final TextView hintText;

  /**
   * Arguments are stored as given, without null checks.
   */
  public PublicSearchCenterBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout searchBox, @NonNull TextView hintText) {
    this.rootView = rootView;
    this.searchBox = searchBox;
    this.hintText = hintText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

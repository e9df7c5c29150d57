package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Keeps one TextView plus a nested title binding. getRoot hands back the LinearLayout given to the
 * constructor.
 */
public final class ActivityErrorUrlBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tv;

  @NonNull
  public final PublicTitleLayoutBinding titleLayout;

  public ActivityErrorUrlBinding(@NonNull LinearLayout rootView, @NonNull TextView tv,
      @NonNull PublicTitleLayoutBinding titleLayout) {
    this.rootView = rootView;
    this.tv = tv;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

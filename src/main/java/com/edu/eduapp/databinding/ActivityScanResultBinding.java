package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityScanResultBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView resultBtn;

  @NonNull
  public final TextView tvResult;

  /**
   * resultBtn and tvResult are both TextViews; swapping them compiles but misbinds.
   */
  public ActivityScanResultBinding(@NonNull LinearLayout rootView, @NonNull TextView resultBtn,
      @NonNull TextView tvResult) {
    this.rootView = rootView;
    this.resultBtn = resultBtn;
    this.tvResult = tvResult;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Always the constructor's rootView, since the field is final.
    return rootView;
  }
}

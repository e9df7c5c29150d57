package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityScanQrBinding implements ViewBinding {
  /**
   * Root is a FrameLayout here, unlike the LinearLayout roots of the other bindings.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView shine;

  @NonNull
  public final ImageView shineBtn;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final FrameLayout zxingSurfaceView;

  /**
   * rootView and zxingSurfaceView are both FrameLayouts, and shine and tvTitle are both TextViews;
   * swapped arguments compile but misbind.
   */
  public ActivityScanQrBinding(@NonNull FrameLayout rootView, @NonNull TextView shine,
      @NonNull ImageView shineBtn, @NonNull TextView tvTitle,
      @NonNull FrameLayout zxingSurfaceView) {
    this.rootView = rootView;
    this.shine = shine;
    this.shineBtn = shineBtn;
    this.tvTitle = tvTitle;
    this.zxingSurfaceView = zxingSurfaceView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

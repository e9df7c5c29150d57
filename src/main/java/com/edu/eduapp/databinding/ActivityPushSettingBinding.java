package com.edu.eduapp.databinding;

import android.view.View;
import android.view.ViewStub;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityPushSettingBinding implements ViewBinding {
  /**
   * getRoot returns this same reference.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView pushTip;

  /**
   * Once inflated, a ViewStub removes itself from its parent; this field still holds the stub, not
   * the inflated view.
   */
  @NonNull
  public final ViewStub pushViewStub;

  @NonNull
  public final TextView pushTypeTip;

  public ActivityPushSettingBinding(@NonNull LinearLayout rootView, @NonNull TextView pushTip,
      @NonNull ViewStub pushViewStub, @NonNull TextView pushTypeTip) {
    this.rootView = rootView;
    this.pushTip = pushTip;
    this.pushViewStub = pushViewStub;
    this.pushTypeTip = pushTypeTip;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * tv is a QMUIRoundButton, not a TextView. It and the root are the only references kept.
 */
public final class ActivityFileHelperBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIRoundButton tv;

  public ActivityFileHelperBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton tv) {
    this.rootView = rootView;
    this.tv = tv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

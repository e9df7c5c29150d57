package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.layout.QMUILinearLayout;

/**
 * The only bound view is the QMUILinearLayout root, which getRoot returns.
 */
public final class ItemMainServiceTipBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  public ItemMainServiceTipBinding(@NonNull QMUILinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

/*
 * Binds item_main_service_tip, whose QMUILinearLayout root has no looked-up children, and exposes
 * that root as both rootView and rootLayout.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemMainServiceTipBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final QMUILinearLayout rootLayout;

  public ItemMainServiceTipBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUILinearLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.item_main_service_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceTipBinding bind(@NonNull View rootView) {
    // Casting null succeeds, so a null root reaches the check below and throws with message
    // rootView. A root of another type throws ClassCastException at this cast.
    QMUILinearLayout rootLayout = (QMUILinearLayout) rootView;
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemMainServiceTipBinding((QMUILinearLayout) rootView, rootLayout);
  }
}

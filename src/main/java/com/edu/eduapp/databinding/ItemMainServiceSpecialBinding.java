/*
 * Binds item_main_service_special: a QMUIFrameLayout root holding one Banner. bind finds the
 * banner by id, throwing a NullPointerException with that id's resource name if it is absent. It
 * then fills four fields from two objects: rootLayout repeats the root, and banner repeats
 * bannerView.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.layout.QMUIFrameLayout;
import com.youth.banner.Banner;

public final class ItemMainServiceSpecialBinding implements ViewBinding {
  @NonNull
  public final QMUIFrameLayout rootView;

  @NonNull
  public final Banner bannerView;

  @NonNull
  public final QMUIFrameLayout rootLayout;

  @NonNull
  public final Banner banner;

  public ItemMainServiceSpecialBinding(@NonNull QMUIFrameLayout rootView,
      @NonNull Banner bannerView, @NonNull QMUIFrameLayout rootLayout, @NonNull Banner banner) {
    this.rootView = rootView;
    this.bannerView = bannerView;
    this.rootLayout = rootLayout;
    this.banner = banner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceSpecialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceSpecialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. With attachToParent true, a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.item_main_service_special, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceSpecialBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // banner_view is the only required id, so it is the only name the exception can carry.
      id = R.id.banner_view;
      Banner bannerView = rootView.findViewById(id);
      if (bannerView == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so it needs no id. A root of any other type throws
      // ClassCastException here.
      QMUIFrameLayout rootLayout = (QMUIFrameLayout) rootView;
      return new ItemMainServiceSpecialBinding((QMUIFrameLayout) rootView, bannerView, rootLayout,
          bannerView);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

/*
 * Binds item_main_service_daiban_loading, whose root is a ShimmerLayout with no looked-up
 * children. ItemMainServiceDaibanBinding.bind calls this on its included loading view.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.ShimmerLayout;

public final class ItemMainServiceDaibanLoadingBinding implements ViewBinding {
  @NonNull
  public final ShimmerLayout rootView;

  @NonNull
  public final ShimmerLayout rootLayout;

  public ItemMainServiceDaibanLoadingBinding(@NonNull ShimmerLayout rootView,
      @NonNull ShimmerLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  /**
   * Returning the concrete ShimmerLayout type lets holders of this binding reach ShimmerLayout
   * methods without casting.
   */
  @Override
  @NonNull
  public ShimmerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceDaibanLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceDaibanLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_main_service_daiban_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceDaibanLoadingBinding bind(@NonNull View rootView) {
    // A null root passes the cast and is caught by the explicit check, which throws with message
    // rootView. A root of any other type fails at the cast.
    ShimmerLayout rootLayout = (ShimmerLayout) rootView;
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemMainServiceDaibanLoadingBinding((ShimmerLayout) rootView, rootLayout);
  }
}

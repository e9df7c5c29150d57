/*
 * Binds item_main_service_daiban_item_empty, whose only view is its LinearLayout root. bind needs
 * no id lookups, and both fields reference the same object.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class ItemMainServiceDaibanItemEmptyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout rootLayout;

  public ItemMainServiceDaibanItemEmptyBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout rootLayout) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceDaibanItemEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceDaibanItemEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because addView is called on it after
    // inflation.
    View root = inflater.inflate(R.layout.item_main_service_daiban_item_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceDaibanItemEmptyBinding bind(@NonNull View rootView) {
    // Casting a null reference succeeds in Java, so the cast comes first and the check below still
    // turns a null rootView into a NullPointerException with message rootView. A non-null root of
    // another type throws ClassCastException instead.
    LinearLayout rootLayout = (LinearLayout) rootView;
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    return new ItemMainServiceDaibanItemEmptyBinding((LinearLayout) rootView, rootLayout);
  }
}

/*
 * Binds item_car_add, a FrameLayout holding a QMUIRoundButton. A single three-argument inflate
 * both builds the tree and resolves the button, since this binding has no separate bind method.
 * The root is exposed both as a plain View and as its FrameLayout type.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class ItemCarAddBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final QMUIRoundButton addButton;

  public ItemCarAddBinding(@NonNull FrameLayout rootView, @NonNull QMUIRoundButton addButton) {
    this.rootView = rootView;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root typed as its layout class, for holders that need the FrameLayout itself.
   */
  @NonNull
  public FrameLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static ItemCarAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching returns the item root. When requested, addView
    // attaches it and then needs a non-null parent.
    View root = inflater.inflate(R.layout.item_car_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The lookup runs after any attach, so a missing addCar id throws with the root already added
    // to the parent. The field is named addButton, but the lookup id is addCar.
    QMUIRoundButton addButton = (QMUIRoundButton) root.findViewById(R.id.addCar);
    if (addButton == null) {
      String missingId = root.getResources().getResourceName(R.id.addCar);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ItemCarAddBinding((FrameLayout) root, addButton);
  }
}

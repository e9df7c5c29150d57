/*
 * Binds item_my_agency_layout: a QMUIConstraintLayout root with a nested QMUIConstraintLayout,
 * three TextViews, an ImageView, a LinearLayout and a ShapeTextView. inflate builds the hierarchy
 * and delegates to bind, which looks up seven ids in a fixed order and throws a
 * NullPointerException naming the first missing one. Every field after the root comes from its own
 * lookup, and none is passed to the constructor twice.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.hjq.shape.view.ShapeTextView;
import com.qmuiteam.qmui.layout.QMUIConstraintLayout;

public final class ItemMyAgencyLayoutBinding implements ViewBinding {
  @NonNull
  public final QMUIConstraintLayout rootView;

  @NonNull
  public final QMUIConstraintLayout contentLayout;

  @NonNull
  public final TextView name;

  @NonNull
  public final ImageView next;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView status;

  @NonNull
  public final LinearLayout statusLayout;

  @NonNull
  public final ShapeTextView tagNumber;

  public ItemMyAgencyLayoutBinding(@NonNull QMUIConstraintLayout rootView,
      @NonNull QMUIConstraintLayout contentLayout, @NonNull TextView name, @NonNull ImageView next,
      @NonNull TextView number, @NonNull TextView status, @NonNull LinearLayout statusLayout,
      @NonNull ShapeTextView tagNumber) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.name = name;
    this.next = next;
    this.number = number;
    this.status = status;
    this.statusLayout = statusLayout;
    this.tagNumber = tagNumber;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAgencyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAgencyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. With attachToParent true,
    // the parent must be non-null.
    View root = inflater.inflate(R.layout.item_my_agency_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAgencyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // The first failure ends the search. With contentLayout and name found but next absent, the
      // message names next, and number, status, status_layout and tag_number are never searched.
      id = R.id.contentLayout;
      QMUIConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = rootView.findViewById(id);
      if (number == null) {
        break missingId;
      }

      id = R.id.status;
      TextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      id = R.id.status_layout;
      LinearLayout statusLayout = rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      // findViewById's generic result is cast at this assignment, so a view under tag_number of
      // another class throws ClassCastException here instead of being reported as missing.
      id = R.id.tag_number;
      ShapeTextView tagNumber = rootView.findViewById(id);
      if (tagNumber == null) {
        break missingId;
      }

      // All seven lookups have succeeded here. The root cast requires a QMUIConstraintLayout.
      return new ItemMyAgencyLayoutBinding((QMUIConstraintLayout) rootView, contentLayout, name,
          next, number, status, statusLayout, tagNumber);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

/*
 * Binds item_dialog_auth_layout, a LinearLayout root with five required children: a
 * QMUIRadiusImageView, a ShapeLinearLayout, a ShapeTextView, a TextView and an ImageView. inflate
 * builds the tree, optionally attaches it, and passes the root to bind. bind resolves the children
 * in a fixed order and builds the holder only when every one is present. Otherwise it throws a
 * NullPointerException carrying the first missing id's resource name.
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ItemDialogAuthLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView phone;

  @NonNull
  public final ShapeLinearLayout shapeLayout;

  @NonNull
  public final ShapeTextView phoneNumber;

  @NonNull
  public final TextView phoneName;

  @NonNull
  public final ImageView notPhoto;

  /**
   * The parameter order matches the order in which bind resolves the children, and each argument
   * goes unchanged into its final field.
   */
  public ItemDialogAuthLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIRadiusImageView phone, @NonNull ShapeLinearLayout shapeLayout,
      @NonNull ShapeTextView phoneNumber, @NonNull TextView phoneName,
      @NonNull ImageView notPhoto) {
    this.rootView = rootView;
    this.phone = phone;
    this.shapeLayout = shapeLayout;
    this.phoneNumber = phoneNumber;
    this.phoneName = phoneName;
    this.notPhoto = notPhoto;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialogAuthLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialogAuthLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. Attaching is left to addView, which keeps the
    // return value as the item root and requires a non-null parent when attaching.
    View root = inflater.inflate(R.layout.item_dialog_auth_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialogAuthLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The five lookups run as phone, shape_layout, phone_number, phone_name, then not_photo. If
    // phone_number and every later view are missing, id stops at R.id.phone_number, and the report
    // names only that one.
    missingId: {
      id = R.id.phone;
      QMUIRadiusImageView phone = rootView.findViewById(id);
      if (phone == null) {
        break missingId;
      }

      id = R.id.shape_layout;
      ShapeLinearLayout shapeLayout = rootView.findViewById(id);
      if (shapeLayout == null) {
        break missingId;
      }

      id = R.id.phone_number;
      ShapeTextView phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_name;
      TextView phoneName = rootView.findViewById(id);
      if (phoneName == null) {
        break missingId;
      }

      id = R.id.not_photo;
      ImageView notPhoto = rootView.findViewById(id);
      if (notPhoto == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast requires the layout's root to be a
      // LinearLayout.
      return new ItemDialogAuthLayoutBinding((LinearLayout) rootView, phone, shapeLayout,
          phoneNumber, phoneName, notPhoto);
    }
    // getResourceName turns the stored integer id into its full resource name for the exception
    // text.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

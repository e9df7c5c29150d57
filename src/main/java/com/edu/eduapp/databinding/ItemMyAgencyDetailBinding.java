/*
 * Binds item_my_agency_detail: a QMUILinearLayout root with a TextView, a LinearLayout, an
 * ImageView and a ShapeTextView. bind looks up four ids in order and throws a NullPointerException
 * naming the first one it cannot find. Each field comes from its own lookup.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemMyAgencyDetailBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final TextView columnName;

  @NonNull
  public final LinearLayout item;

  @NonNull
  public final ImageView next;

  @NonNull
  public final ShapeTextView status;

  public ItemMyAgencyDetailBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView columnName, @NonNull LinearLayout item, @NonNull ImageView next,
      @NonNull ShapeTextView status) {
    this.rootView = rootView;
    this.columnName = columnName;
    this.item = item;
    this.next = next;
    this.status = status;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAgencyDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAgencyDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent provides layout params only. attachToParent true requires a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.item_my_agency_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAgencyDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run column_name, item, next, status. If item and status are both missing, only
      // item is named, because the block exits at the first failure.
      id = R.id.column_name;
      TextView columnName = rootView.findViewById(id);
      if (columnName == null) {
        break missingId;
      }

      id = R.id.item;
      LinearLayout item = rootView.findViewById(id);
      if (item == null) {
        break missingId;
      }

      id = R.id.next;
      ImageView next = rootView.findViewById(id);
      if (next == null) {
        break missingId;
      }

      id = R.id.status;
      // findViewById's generic result is cast at this assignment, so a view under R.id.status that
      // is not a ShapeTextView throws ClassCastException here rather than being reported as
      // missing.
      ShapeTextView status = rootView.findViewById(id);
      if (status == null) {
        break missingId;
      }

      return new ItemMyAgencyDetailBinding((QMUILinearLayout) rootView, columnName, item, next,
          status);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

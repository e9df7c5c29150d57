/*
 * Binds item_car_license_plate to a car name TextView, a car type ImageView and a
 * QMUIAlphaImageButton for deletion under a QMUIRelativeLayout root. Each inflate overload builds
 * the view tree and hands its root to bind. bind resolves the three children in order, stops at
 * the first missing one, and reports that one's resource name in a NullPointerException.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

public final class ItemCarLicensePlateBinding implements ViewBinding {
  @NonNull
  public final QMUIRelativeLayout rootView;

  @NonNull
  public final TextView carName;

  @NonNull
  public final ImageView carType;

  @NonNull
  public final QMUIAlphaImageButton deleteCar;

  public ItemCarLicensePlateBinding(@NonNull QMUIRelativeLayout rootView,
      @NonNull TextView carName, @NonNull ImageView carType,
      @NonNull QMUIAlphaImageButton deleteCar) {
    this.rootView = rootView;
    this.carName = carName;
    this.carType = carType;
    this.deleteCar = deleteCar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCarLicensePlateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCarLicensePlateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the return is the item root, not the parent. The later addView needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_car_license_plate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCarLicensePlateBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The order of checks is car_name, car_type, then delete_car. If only delete_car is absent, id
    // ends as R.id.delete_car, and the message names it.
    missingId: {
      id = R.id.car_name;
      TextView carName = rootView.findViewById(id);
      if (carName == null) {
        break missingId;
      }

      id = R.id.car_type;
      ImageView carType = rootView.findViewById(id);
      if (carType == null) {
        break missingId;
      }

      id = R.id.delete_car;
      QMUIAlphaImageButton deleteCar = rootView.findViewById(id);
      if (deleteCar == null) {
        break missingId;
      }

      // The root must be a QMUIRelativeLayout, otherwise this cast raises ClassCastException
      // before any holder is built.
      return new ItemCarLicensePlateBinding((QMUIRelativeLayout) rootView, carName, carType,
          deleteCar);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

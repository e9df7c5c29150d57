/*
 * Binds item_main_service_information: a QMUILinearLayout root with a title TextView, a nested
 * QMUILinearLayout, an ImageView and a QMUIFloatLayout. bind finds these four by id in order and
 * throws a NullPointerException naming the first missing id. The last two fields, floatLayout and
 * qmuiFlowLayout, hold the same QMUIFloatLayout.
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
import com.qmuiteam.qmui.layout.QMUILinearLayout;
import com.qmuiteam.qmui.widget.QMUIFloatLayout;

public final class ItemMainServiceInformationBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final TextView flowTitle;

  @NonNull
  public final QMUILinearLayout contentLayout;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final QMUIFloatLayout floatLayout;

  @NonNull
  public final QMUIFloatLayout qmuiFlowLayout;

  public ItemMainServiceInformationBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView flowTitle, @NonNull QMUILinearLayout contentLayout,
      @NonNull ImageView imageView, @NonNull QMUIFloatLayout floatLayout,
      @NonNull QMUIFloatLayout qmuiFlowLayout) {
    this.rootView = rootView;
    this.flowTitle = flowTitle;
    this.contentLayout = contentLayout;
    this.imageView = imageView;
    this.floatLayout = floatLayout;
    this.qmuiFlowLayout = qmuiFlowLayout;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceInformationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceInformationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. attachToParent true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.item_main_service_information, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceInformationBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Lookups run flowTitle, contentLayout, lookMoreInfo, float_layout. If contentLayout and
      // float_layout are both absent, only contentLayout is named.
      id = R.id.flowTitle;
      TextView flowTitle = rootView.findViewById(id);
      if (flowTitle == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      QMUILinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // The imageView field is filled from R.id.lookMoreInfo, so the field name and the layout id
      // differ.
      id = R.id.lookMoreInfo;
      ImageView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.float_layout;
      QMUIFloatLayout floatLayout = rootView.findViewById(id);
      if (floatLayout == null) {
        break missingId;
      }

      // floatLayout is passed for both float-layout parameters. The root must be a
      // QMUILinearLayout, or the cast throws ClassCastException.
      return new ItemMainServiceInformationBinding((QMUILinearLayout) rootView, flowTitle,
          contentLayout, imageView, floatLayout, floatLayout);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

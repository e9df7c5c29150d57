/*
 * Binds item_my_agency_apply_layout: a QMUILinearLayout root with one TextView found under
 * R.id.name. inflate builds the hierarchy and calls bind, which either returns the binding or, if
 * that id is absent, throws a NullPointerException carrying its resource name.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemMyAgencyApplyLayoutBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final TextView name;

  public ItemMyAgencyApplyLayoutBinding(@NonNull QMUILinearLayout rootView,
      @NonNull TextView name) {
    this.rootView = rootView;
    this.name = name;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyAgencyApplyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyAgencyApplyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false. With attachToParent true,
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.item_my_agency_apply_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyAgencyApplyLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // With a single required id, the exception can only ever name this one.
      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // This is reached only when name was found. A root that is not a QMUILinearLayout throws
      // ClassCastException at this cast.
      return new ItemMyAgencyApplyLayoutBinding((QMUILinearLayout) rootView, name);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

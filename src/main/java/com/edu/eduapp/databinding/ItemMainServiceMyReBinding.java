/*
 * Binds item_main_service_my_re: a QMUILinearLayout root with a RecyclerView and a title TextView.
 * inflate builds the hierarchy and passes it to bind, which finds both children by id,
 * recyclerView first, and throws a NullPointerException naming whichever id is missing first.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.layout.QMUILinearLayout;

public final class ItemMainServiceMyReBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView serviceTitle;

  public ItemMainServiceMyReBinding(@NonNull QMUILinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TextView serviceTitle) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.serviceTitle = serviceTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMainServiceMyReBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMainServiceMyReBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so the parent only supplies layout params. attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.item_main_service_my_re, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMainServiceMyReBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // If both ids are missing, the message names only recyclerView, since the block exits before
      // service_title is searched.
      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.service_title;
      TextView serviceTitle = rootView.findViewById(id);
      if (serviceTitle == null) {
        break missingId;
      }

      // This is reached only when both lookups succeed. The root must be a QMUILinearLayout, or
      // the cast throws.
      return new ItemMainServiceMyReBinding((QMUILinearLayout) rootView, recyclerView,
          serviceTitle);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

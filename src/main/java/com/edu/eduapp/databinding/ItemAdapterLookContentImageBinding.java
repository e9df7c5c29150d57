/*
 * Binds item_adapter_look_content_image to a QMUIRadiusImageView2 picture and two TextViews for
 * title and time, all under a QMUILinearLayout root. Both inflate overloads end in bind, which
 * resolves the three children in a fixed order and fails on the first one missing. The returned
 * holder exposes the root through getRoot and the children as final public fields.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

public final class ItemAdapterLookContentImageBinding implements ViewBinding {
  @NonNull
  public final QMUILinearLayout rootView;

  @NonNull
  public final QMUIRadiusImageView2 picture;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView time;

  public ItemAdapterLookContentImageBinding(@NonNull QMUILinearLayout rootView,
      @NonNull QMUIRadiusImageView2 picture, @NonNull TextView title, @NonNull TextView time) {
    this.rootView = rootView;
    this.picture = picture;
    this.title = title;
    this.time = time;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAdapterLookContentImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAdapterLookContentImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here because the inflater returns the parent when attaching. Manual addView
    // keeps the return value as the item root and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_adapter_look_content_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAdapterLookContentImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The children are checked as picture, then title, then time. If picture and title exist but
    // time does not, id ends as R.id.time, and that resource name is reported.
    missingId: {
      id = R.id.picture;
      QMUIRadiusImageView2 picture = rootView.findViewById(id);
      if (picture == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.time;
      TextView time = rootView.findViewById(id);
      if (time == null) {
        break missingId;
      }

      // Casting assumes the layout root is a QMUILinearLayout; findViewById also matches the root
      // itself, so ids are searched across the whole tree.
      return new ItemAdapterLookContentImageBinding((QMUILinearLayout) rootView, picture, title,
          time);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

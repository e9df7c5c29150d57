/*
 * Binds a title bar with a back image, a title text and a second right image in a LinearLayout
 * root. The constructor and rootView are private, so instances come only from bind, called
 * directly or through the inflate overloads. getRoot narrows its return type to LinearLayout, so
 * callers need no cast.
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
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class PublicTitleRightImageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView imgRight2;

  /**
   * Private, so the only way in is bind, which calls it after all three views are found.
   */
  private PublicTitleRightImageBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull TextView title, @NonNull ImageView imgRight2) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.title = title;
    this.imgRight2 = imgRight2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicTitleRightImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates with attach set to false, so the parent only lends layout params. The root is added
   * by hand when attachToParent is true, which then needs a non-null parent.
   */
  @NonNull
  public static PublicTitleRightImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_title_right_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up img_back, title and img_right2 in that order. The first one missing leaves the block
   * with id naming it, and that resource name is put in the exception message.
   */
  @NonNull
  public static PublicTitleRightImageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.img_right2;
      ImageView imgRight2 = rootView.findViewById(id);
      if (imgRight2 == null) {
        break missingId;
      }

      return new PublicTitleRightImageBinding((LinearLayout) rootView, imgBack, title, imgRight2);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

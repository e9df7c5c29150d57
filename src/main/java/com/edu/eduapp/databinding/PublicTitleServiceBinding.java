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

/**
 * This binding declares no views, and getRoot always returns null.
 */
public final class PublicTitleServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView titleName;

  @NonNull
  public final ImageView appList;

  @NonNull
  public final TextView rightBtn;

  private PublicTitleServiceBinding(@NonNull LinearLayout rootView, @NonNull ImageView imgBack,
      @NonNull TextView titleName, @NonNull ImageView appList, @NonNull TextView rightBtn) {
    this.rootView = rootView;
    this.imgBack = imgBack;
    this.titleName = titleName;
    this.appList = appList;
    this.rightBtn = rightBtn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PublicTitleServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PublicTitleServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.public_title_service, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PublicTitleServiceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.titleName;
      TextView titleName = rootView.findViewById(id);
      if (titleName == null) {
        break missingId;
      }

      id = R.id.app_list;
      ImageView appList = rootView.findViewById(id);
      if (appList == null) {
        break missingId;
      }

      id = R.id.right_btn;
      TextView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      return new PublicTitleServiceBinding((LinearLayout) rootView, imgBack, titleName, appList,
          rightBtn);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

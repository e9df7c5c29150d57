/*
 * Binds the activity_scan_qr layout, whose root is a FrameLayout holding three TextViews, two
 * ImageViews and a camera_frame FrameLayout. The inflate overloads build the tree and always end
 * in bind. bind resolves six ids in order and returns a binding only when every one is found;
 * otherwise it throws a NullPointerException naming the first absent id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivityScanQrBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView shine;

  @NonNull
  public final ImageView shineBtn;

  @NonNull
  public final TextView title;

  /**
   * A FrameLayout inside the root, distinct from rootView, which is also a FrameLayout; bind finds
   * it by R.id.camera_frame.
   */
  @NonNull
  public final FrameLayout cameraFrame;

  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView album;

  public ActivityScanQrBinding(@NonNull FrameLayout rootView, @NonNull TextView shine,
      @NonNull ImageView shineBtn, @NonNull TextView title, @NonNull FrameLayout cameraFrame,
      @NonNull ImageView imgBack, @NonNull TextView album) {
    this.rootView = rootView;
    this.shine = shine;
    this.shineBtn = shineBtn;
    this.title = title;
    this.cameraFrame = cameraFrame;
    this.imgBack = imgBack;
    this.album = album;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached, so parent-derived layout params are
    // not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanQrBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root that bind casts. addView
    // attaches it when asked and throws on a null parent.
    View root = inflater.inflate(R.layout.activity_scan_qr, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanQrBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id on the lookup that failed. For example, without img_back the message names
    // img_back, and album, the last id, is never searched.
    missingId: {
      id = R.id.shine;
      TextView shine = rootView.findViewById(id);
      if (shine == null) {
        break missingId;
      }

      id = R.id.shine_btn;
      ImageView shineBtn = rootView.findViewById(id);
      if (shineBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.camera_frame;
      FrameLayout cameraFrame = rootView.findViewById(id);
      if (cameraFrame == null) {
        break missingId;
      }

      id = R.id.img_back;
      ImageView imgBack = rootView.findViewById(id);
      if (imgBack == null) {
        break missingId;
      }

      id = R.id.album;
      TextView album = rootView.findViewById(id);
      if (album == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new ActivityScanQrBinding((FrameLayout) rootView, shine, shineBtn, title, cameraFrame,
          imgBack, album);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

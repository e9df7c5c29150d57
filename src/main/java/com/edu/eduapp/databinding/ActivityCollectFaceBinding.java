/*
 * Holds typed references to the views of the activity_collect_face layout: a camera container, an
 * image, a FaceAuthView and two title texts under a FrameLayout root. inflate creates the tree and
 * passes its root to bind. bind finds each required view by id, and throws with the name of the
 * first one that is missing.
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
import com.edu.eduapp.widget.face.FaceAuthView;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

public final class ActivityCollectFaceBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout cameraLayout;

  @NonNull
  public final ImageView faceViewImage;

  @NonNull
  public final FaceAuthView faceView;

  @NonNull
  public final FaceAuthView faceAuthView;

  @NonNull
  public final FaceAuthView scanView;

  @NonNull
  public final TextView titleLeft;

  @NonNull
  public final TextView title;

  private ActivityCollectFaceBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout cameraLayout, @NonNull ImageView faceViewImage,
      @NonNull FaceAuthView faceView, @NonNull FaceAuthView faceAuthView,
      @NonNull FaceAuthView scanView, @NonNull TextView titleLeft, @NonNull TextView title) {
    this.rootView = rootView;
    this.cameraLayout = cameraLayout;
    this.faceViewImage = faceViewImage;
    this.faceView = faceView;
    this.faceAuthView = faceAuthView;
    this.scanView = scanView;
    this.titleLeft = titleLeft;
    this.title = title;
  }

  /**
   * Narrows the ViewBinding return type from View to the FrameLayout root.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCollectFaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCollectFaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is the layout root itself, which bind casts to
    // FrameLayout. With attachToParent true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_collect_face, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCollectFaceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A failed lookup breaks out with id still holding that view's id. The code after the block
    // turns it into a resource name for the exception.
    missingId: {
      id = R.id.camera_layout;
      FrameLayout cameraLayout = rootView.findViewById(id);
      if (cameraLayout == null) {
        break missingId;
      }

      id = R.id.face_view_image;
      ImageView faceViewImage = rootView.findViewById(id);
      if (faceViewImage == null) {
        break missingId;
      }

      id = R.id.faceView;
      FaceAuthView faceView = rootView.findViewById(id);
      if (faceView == null) {
        break missingId;
      }

      // Lookups run in this order, so if both title views are missing, titleLeft is the one
      // reported.
      id = R.id.titleLeft;
      TextView titleLeft = rootView.findViewById(id);
      if (titleLeft == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root is another type fails here with
      // ClassCastException.
      return new ActivityCollectFaceBinding((FrameLayout) rootView, cameraLayout, faceViewImage,
          faceView, faceView, faceView, titleLeft, title);
    }
    // Reached only through a break. For example, a layout without title reports
    // com.edu.eduapp:id/title.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

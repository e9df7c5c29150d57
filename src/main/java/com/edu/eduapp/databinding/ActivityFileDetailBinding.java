/*
 * Holds the activity_file_detail views: an ImageView, a TextView, two QMUIAlphaTextViews and an
 * inner LinearLayout. inflate inflates without attaching and delegates to bind. bind resolves the
 * five ids in order and throws a NullPointerException naming the first one missing.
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
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public final class ActivityFileDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView fileIcon;

  @NonNull
  public final TextView fileName;

  @NonNull
  public final QMUIAlphaTextView forward;

  /**
   * Found by R.id.ll_item_file, not by an id named itemLayout.
   */
  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final QMUIAlphaTextView otherOpen;

  /**
   * Parameter names differ from the fields. head fills fileIcon, tv fills fileName, bottomLeftTv
   * fills forward, ll fills itemLayout and typeTv fills otherOpen, matched by position only.
   */
  public ActivityFileDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView head,
      @NonNull TextView tv, @NonNull QMUIAlphaTextView bottomLeftTv, @NonNull LinearLayout ll,
      @NonNull QMUIAlphaTextView typeTv) {
    this.rootView = rootView;
    this.fileIcon = head;
    this.fileName = tv;
    this.forward = bottomLeftTv;
    this.itemLayout = ll;
    this.otherOpen = typeTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFileDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFileDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind; parent, if any, supplies only
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_file_detail, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFileDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is set before each lookup, so a break reports the first absent id.
    missingId: {
      id = R.id.fileIcon;
      ImageView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.fileName;
      TextView fileName = rootView.findViewById(id);
      if (fileName == null) {
        break missingId;
      }

      id = R.id.forward;
      QMUIAlphaTextView forward = rootView.findViewById(id);
      if (forward == null) {
        break missingId;
      }

      id = R.id.ll_item_file;
      LinearLayout itemLayout = rootView.findViewById(id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.otherOpen;
      QMUIAlphaTextView otherOpen = rootView.findViewById(id);
      if (otherOpen == null) {
        break missingId;
      }

      return new ActivityFileDetailBinding((LinearLayout) rootView, fileIcon, fileName, forward,
          itemLayout, otherOpen);
    }
    // A missing R.id.ll_item_file, for example, yields a message ending in id/ll_item_file rather
    // than the field name itemLayout.
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

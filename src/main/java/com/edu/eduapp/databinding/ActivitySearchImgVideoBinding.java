/*
 * Binds the activity_search_img_video layout: a LinearLayout root with a BaseLoadingView and a
 * RecyclerView. inflate builds the tree and passes it to bind. bind looks up both ids in order and
 * throws a NullPointerException naming the first one missing; otherwise it returns a binding with
 * both views set.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseLoadingView;

/**
 * 视图 ViewBinding 类
 */
@SuppressWarnings("all")
public final class ActivitySearchImgVideoBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final RecyclerView sImageVideoRcy;

  public ActivitySearchImgVideoBinding(@NonNull LinearLayout rootView,
      @NonNull BaseLoadingView loadingView, @NonNull RecyclerView sImageVideoRcy) {
    this.rootView = rootView;
    this.loadingView = loadingView;
    this.sImageVideoRcy = sImageVideoRcy;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchImgVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchImgVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the result as the layout root for bind. addView attaches on request
    // and throws on a null parent.
    View root = inflater.inflate(R.layout.activity_search_img_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchImgVideoBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // If loadingView is absent, id still holds R.id.loadingView at the break, s_image_video_rcy is
    // never searched, and the message names loadingView.
    missingId: {
      id = R.id.loadingView;
      BaseLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.s_image_video_rcy;
      RecyclerView sImageVideoRcy = rootView.findViewById(id);
      if (sImageVideoRcy == null) {
        break missingId;
      }

      // Requires a LinearLayout root; otherwise ClassCastException.
      return new ActivitySearchImgVideoBinding((LinearLayout) rootView, loadingView,
          sImageVideoRcy);
    }
    String missingIdName = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
  }
}

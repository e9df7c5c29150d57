package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * head is an ImageView here, not a nested binding. bottomLeftTv and typeTv share a type and ll is
 * a second LinearLayout, so argument order decides each field.
 */
public final class ActivityFileDetailBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView head;

  @NonNull
  public final TextView tv;

  @NonNull
  public final QMUIAlphaTextView bottomLeftTv;

  @NonNull
  public final LinearLayout ll;

  @NonNull
  public final QMUIAlphaTextView typeTv;

  public ActivityFileDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView head,
      @NonNull TextView tv, @NonNull QMUIAlphaTextView bottomLeftTv, @NonNull LinearLayout ll,
      @NonNull QMUIAlphaTextView typeTv) {
    this.rootView = rootView;
    this.head = head;
    this.tv = tv;
    this.bottomLeftTv = bottomLeftTv;
    this.ll = ll;
    this.typeTv = typeTv;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

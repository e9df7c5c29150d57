package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

/**
 * Holds fixed references to the views of one layout. All fields are final, so the binding cannot
 * be repointed after construction.
 */
public final class ActivityLookPtactivityBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaTextView contentText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final PublicTitleLayoutBinding titleBinding;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final QMUIAlphaButton actionButton;

  public ActivityLookPtactivityBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaTextView contentText, @NonNull TextView tipText,
      @NonNull PublicTitleLayoutBinding titleBinding, @NonNull ImageView avatarImage,
      @NonNull TextView subtitleText, @NonNull QMUIAlphaButton actionButton) {
    this.rootView = rootView;
    this.contentText = contentText;
    this.tipText = tipText;
    this.titleBinding = titleBinding;
    this.avatarImage = avatarImage;
    this.subtitleText = subtitleText;
    this.actionButton = actionButton;
  }

  /**
   * Returns the same LinearLayout passed to the constructor.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}

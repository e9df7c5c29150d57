package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.BaseButton;

/**
 * Keeps fixed references to the views of one item layout rooted at a LinearLayout. Every field is
 * final, so the views stay the same while the binding lives.
 */
public final class ItemInvoiveLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final TextView secondText;

  @NonNull
  public final BaseButton actionButton;

  @NonNull
  public final TextView thirdText;

  @NonNull
  public final TextView fourthText;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView fifthText;

  @NonNull
  public final TextView sixthText;

  public ItemInvoiveLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView firstText,
      @NonNull TextView secondText, @NonNull BaseButton actionButton, @NonNull TextView thirdText,
      @NonNull TextView fourthText, @NonNull ImageView iconImage, @NonNull TextView fifthText,
      @NonNull TextView sixthText) {
    this.rootView = rootView;
    this.firstText = firstText;
    this.secondText = secondText;
    this.actionButton = actionButton;
    this.thirdText = thirdText;
    this.fourthText = fourthText;
    this.iconImage = iconImage;
    this.fifthText = fifthText;
    this.sixthText = sixthText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

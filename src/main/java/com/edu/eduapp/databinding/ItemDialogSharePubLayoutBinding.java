package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 * Holds an alpha image button and a text label inside a LinearLayout root, which getRoot returns.
 */
public final class ItemDialogSharePubLayoutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final QMUIAlphaImageButton alphaImageButton;

  @NonNull
  public final TextView textView;

  public ItemDialogSharePubLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull QMUIAlphaImageButton alphaImageButton, @NonNull TextView textView) {
    this.rootView = rootView;
    this.alphaImageButton = alphaImageButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

}

/*
 * Groups twenty-seven view references and a nested title binding under a LinearLayout root. There
 * is no inflate or bind here: an instance exists only if a caller builds every view and passes
 * each one to the constructor in its exact order. getRoot hands back the root that was passed in.
 */
package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

public final class ActivityProveBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView idText;

  /**
   * Typed as QMUIRadiusImageView2, while backImage below is a QMUIRadiusImageView, so the two
   * image fields do not share a type.
   */
  @NonNull
  public final QMUIRadiusImageView2 frontImage;

  @NonNull
  public final LinearLayout frontLayout;

  @NonNull
  public final TextView frontLabelText;

  @NonNull
  public final QMUIRadiusImageView backImage;

  @NonNull
  public final BaseLoadingView loadingView;

  @NonNull
  public final QMUIAlphaTextView alphaTitleText;

  @NonNull
  public final FrameLayout frontFrame;

  @NonNull
  public final LinearLayout backLayout;

  @NonNull
  public final TextView backLabelText;

  @NonNull
  public final TextView backNameText;

  @NonNull
  public final QMUIRadiusImageView2 backPhotoImage;

  @NonNull
  public final FrameLayout backFrame;

  @NonNull
  public final TextView validityText;

  @NonNull
  public final LinearLayout infoLayout;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView genderText;

  @NonNull
  public final QMUIRoundLinearLayout roundInfoLayout;

  /**
   * Holds a PublicTitleLayoutBinding, not a view, so the caller must bind the title include before
   * calling the constructor.
   */
  @NonNull
  public final PublicTitleLayoutBinding titleBinding;

  @NonNull
  public final TextView submitText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final QMUIRoundLinearLayout roundNoticeLayout;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView extraText;

  @NonNull
  public final TextView footerText;

  /**
   * All twenty-eight arguments are positional and many share the TextView type, so swapping two
   * TextView arguments still compiles while it attaches the wrong views to the fields.
   */
  public ActivityProveBinding(@NonNull LinearLayout rootView, @NonNull TextView nameText,
      @NonNull TextView idText, @NonNull QMUIRadiusImageView2 frontImage,
      @NonNull LinearLayout frontLayout, @NonNull TextView frontLabelText,
      @NonNull QMUIRadiusImageView backImage, @NonNull BaseLoadingView loadingView,
      @NonNull QMUIAlphaTextView alphaTitleText, @NonNull FrameLayout frontFrame,
      @NonNull LinearLayout backLayout, @NonNull TextView backLabelText,
      @NonNull TextView backNameText, @NonNull QMUIRadiusImageView2 backPhotoImage,
      @NonNull FrameLayout backFrame, @NonNull TextView validityText,
      @NonNull LinearLayout infoLayout, @NonNull TextView addressText,
      @NonNull TextView genderText, @NonNull QMUIRoundLinearLayout roundInfoLayout,
      @NonNull PublicTitleLayoutBinding titleBinding, @NonNull TextView submitText,
      @NonNull TextView tipText, @NonNull TextView noticeText,
      @NonNull QMUIRoundLinearLayout roundNoticeLayout, @NonNull TextView statusText,
      @NonNull TextView extraText, @NonNull TextView footerText) {
    // Each field is final and stored as given; there is no lookup or null check, so the @NonNull
    // contract depends on the caller.
    this.rootView = rootView;
    this.nameText = nameText;
    this.idText = idText;
    this.frontImage = frontImage;
    this.frontLayout = frontLayout;
    this.frontLabelText = frontLabelText;
    this.backImage = backImage;
    this.loadingView = loadingView;
    this.alphaTitleText = alphaTitleText;
    this.frontFrame = frontFrame;
    this.backLayout = backLayout;
    this.backLabelText = backLabelText;
    this.backNameText = backNameText;
    this.backPhotoImage = backPhotoImage;
    this.backFrame = backFrame;
    this.validityText = validityText;
    this.infoLayout = infoLayout;
    this.addressText = addressText;
    this.genderText = genderText;
    this.roundInfoLayout = roundInfoLayout;
    this.titleBinding = titleBinding;
    this.submitText = submitText;
    this.tipText = tipText;
    this.noticeText = noticeText;
    this.roundNoticeLayout = roundNoticeLayout;
    this.statusText = statusText;
    this.extraText = extraText;
    this.footerText = footerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the root passed to the constructor; no view is looked up here.
    return rootView;
  }
}

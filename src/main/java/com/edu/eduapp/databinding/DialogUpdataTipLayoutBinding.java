package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeButton;

/**
 *  说明：弹框内容布局
 */

public final class DialogUpdataTipLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ShapeButton cancelButton;

    @NonNull
    public final ShapeButton confirmButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    /**
     * cancelButton and confirmButton share the ShapeButton type, and contentText and titleText
     * share TextView. Mixing up either pair compiles but binds each field to the other view.
     */
    public DialogUpdataTipLayoutBinding(@NonNull FrameLayout rootView,
    @NonNull ShapeButton cancelButton, @NonNull ShapeButton confirmButton,
    @NonNull TextView contentText, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.cancelButton = cancelButton;
      this.confirmButton = confirmButton;
      this.contentText = contentText;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

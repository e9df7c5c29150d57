package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 *  说明：弹框内容布局
 */

public final class DialogServiceDetailLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final QMUIAlphaImageButton closeButton;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView titleText;

    /**
     * icon and image are both ImageView, and contentText and titleText are both TextView. A swap
     * within either pair compiles without error, so callers must follow this parameter order.
     */
    public DialogServiceDetailLayoutBinding(@NonNull LinearLayout rootView,
    @NonNull ImageView icon, @NonNull QMUIAlphaImageButton closeButton,
    @NonNull TextView contentText, @NonNull ImageView image, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.icon = icon;
      this.closeButton = closeButton;
      this.contentText = contentText;
      this.image = image;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 *  说明：viewpager滑动视图
 */

public final class DialogViewpagerViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final QMUIRadiusImageView image;

    @NonNull
    public final LinearLayout pageContainer;

    @NonNull
    public final TextView titleText;

    /**
     * pageContainer comes right after rootView and both are LinearLayout, so passing them the
     * other way round compiles; follow the parameter order.
     */
    public DialogViewpagerViewBinding(@NonNull LinearLayout rootView,
    @NonNull LinearLayout pageContainer, @NonNull QMUIRadiusImageView image,
    @NonNull TextView contentText, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.pageContainer = pageContainer;
      this.image = image;
      this.contentText = contentText;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

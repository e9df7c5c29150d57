package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 空页面
 */

public final class EmptyNotCarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final QMUIRoundButton textButton;

    /**
     * textButton comes before contentContainer, the reverse of the field order; rootView and
     * contentContainer are both LinearLayout, so swapping them compiles.
     */
    public EmptyNotCarBinding(@NonNull LinearLayout rootView,
    @NonNull QMUIRoundButton textButton, @NonNull LinearLayout contentContainer) {
      this.rootView = rootView;
      this.textButton = textButton;
      this.contentContainer = contentContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

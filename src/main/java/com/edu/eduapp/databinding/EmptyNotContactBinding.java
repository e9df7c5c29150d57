package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Binding over an inflated layout whose root is rootLayout; it exposes the action button and the
 * content layout.
 */
public final class EmptyNotContactBinding implements ViewBinding {
    @NonNull
    public final QMUIRoundButton actionButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * rootLayout and contentLayout are both LinearLayout, so passing them in swapped order still
     * compiles.
     */
    public EmptyNotContactBinding(@NonNull LinearLayout rootLayout, @NonNull QMUIRoundButton actionButton,
                                    @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

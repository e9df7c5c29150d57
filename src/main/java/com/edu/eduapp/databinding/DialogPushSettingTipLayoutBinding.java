package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.view.ShapeButton;

/**
 * Holds a FrameLayout root, a cancel and a confirm ShapeButton, and a tip TextView. All are final.
 */
public final class DialogPushSettingTipLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ShapeButton cancelButton;

    @NonNull
    public final ShapeButton confirmButton;

    @NonNull
    public final TextView tipText;

    /**
     * cancelButton and confirmButton share a type, so swapping them still compiles and silently
     * swaps their roles.
     */
    public DialogPushSettingTipLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ShapeButton cancelButton, @NonNull ShapeButton confirmButton,
            @NonNull TextView tipText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always returns the FrameLayout passed in.
        return rootView;
    }
}

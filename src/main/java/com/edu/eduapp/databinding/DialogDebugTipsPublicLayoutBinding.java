package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root and three TextViews. All four references are final and fixed at
 * construction.
 */
public final class DialogDebugTipsPublicLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView tipText;

    @NonNull
    public final TextView titleText;

    /**
     * Keeps each argument as passed. Nothing here rejects null despite the annotations.
     */
    public DialogDebugTipsPublicLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView contentText, @NonNull TextView tipText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.tipText = tipText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always returns the FrameLayout given at construction.
        return rootView;
    }
}

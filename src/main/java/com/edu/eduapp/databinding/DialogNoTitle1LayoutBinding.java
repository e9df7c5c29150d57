package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root and three TextViews. It has the same shape as
 * DialogNoTitleLayoutBinding, but the two are separate types.
 */
public final class DialogNoTitle1LayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    /**
     * All three text parameters are TextViews, so their order is not checked by the compiler.
     */
    public DialogNoTitle1LayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView buttonText, @NonNull TextView contentText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.buttonText = buttonText;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the FrameLayout given at construction.
        return rootView;
    }
}

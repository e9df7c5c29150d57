package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root, three TextViews and an ImageView. Every reference is final and
 * assigned once.
 */
public final class DialogPictureDownLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final ImageView imageView10;

    /**
     * The three TextView parameters can be swapped without a compile error, so keep them in field
     * order.
     */
    public DialogPictureDownLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView buttonText, @NonNull TextView contentText,
            @NonNull TextView titleText, @NonNull ImageView imageView10) {
        this.rootView = rootView;
        this.buttonText = buttonText;
        this.contentText = contentText;
        this.titleText = titleText;
        this.imageView10 = imageView10;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the FrameLayout given at construction.
        return rootView;
    }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a FrameLayout root and three TextViews. All are final, so the binding never changes which
 * views it points to.
 */
public final class DialogNoTitleLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    /**
     * Stores the arguments unchanged. The buttonText, contentText and titleText parameters share a
     * type, so their order must be kept by hand.
     */
    public DialogNoTitleLayoutBinding(@NonNull FrameLayout rootView,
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

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * All eight references are final and are set only in the constructor.
 */
public final class ActivitySetChatBackgroundBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final FrameLayout firstFrame;

    @NonNull
    public final FrameLayout secondFrame;

    @NonNull
    public final FrameLayout thirdFrame;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final FrameLayout fourthFrame;

    @NonNull
    public final FrameLayout fifthFrame;

    /**
     * Five FrameLayout and two ImageView parameters share types, so a swapped argument compiles
     * silently. The order shown here is what callers must follow.
     */
    public ActivitySetChatBackgroundBinding(@NonNull LinearLayout rootView, @NonNull ImageView backgroundImage,
                                            @NonNull FrameLayout firstFrame, @NonNull FrameLayout secondFrame,
                                            @NonNull FrameLayout thirdFrame, @NonNull ImageView previewImage,
                                            @NonNull FrameLayout fourthFrame, @NonNull FrameLayout fifthFrame) {
        this.rootLayout = rootView;
        this.backgroundImage = backgroundImage;
        this.firstFrame = firstFrame;
        this.secondFrame = secondFrame;
        this.thirdFrame = thirdFrame;
        this.previewImage = previewImage;
        this.fourthFrame = fourthFrame;
        this.fifthFrame = fifthFrame;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

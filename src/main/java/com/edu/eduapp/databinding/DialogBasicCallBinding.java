package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

/**
 * Holds a LinearLayout root plus the call time, speaker toggle, status text and tools layout. All
 * references are final and set once.
 */
public final class DialogBasicCallBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView callingTime;

    @NonNull
    public final ShapeTextView callingToggleSpeaker;

    @NonNull
    public final TextView callingStatus;

    @NonNull
    public final ShapeLinearLayout callingToolsLayout;

    /**
     * Assigns each argument unchanged. The NonNull markers are not enforced at runtime, so no
     * check happens here.
     */
    public DialogBasicCallBinding(@NonNull LinearLayout rootView, @NonNull TextView callingTime,
            @NonNull ShapeTextView callingToggleSpeaker, @NonNull TextView callingStatus,
            @NonNull ShapeLinearLayout callingToolsLayout) {
        this.rootView = rootView;
        this.callingTime = callingTime;
        this.callingToggleSpeaker = callingToggleSpeaker;
        this.callingStatus = callingStatus;
        this.callingToolsLayout = callingToolsLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayout given at construction, typed as View.
        return rootView;
    }
}

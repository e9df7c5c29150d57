package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.CircleImageView;

/**
 * Holds a FrameLayout root, four TextViews and a CircleImageView. All references are final and set
 * once.
 */
public final class DialogForwardLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView name;

    @NonNull
    public final TextView status;

    @NonNull
    public final TextView time;

    @NonNull
    public final CircleImageView iv;

    @NonNull
    public final TextView content;

    /**
     * Four of the parameters are TextViews, so passing name, status, time and content out of order
     * still compiles.
     */
    public DialogForwardLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView name,
            @NonNull TextView status, @NonNull TextView time, @NonNull CircleImageView iv,
            @NonNull TextView content) {
        this.rootView = rootView;
        this.name = name;
        this.status = status;
        this.time = time;
        this.iv = iv;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always returns the FrameLayout passed in.
        return rootView;
    }
}

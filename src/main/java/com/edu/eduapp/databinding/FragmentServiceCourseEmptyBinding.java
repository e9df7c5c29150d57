package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Root is rootLayout; messageText and contentLayout are the other views this binding exposes.
 */
public final class FragmentServiceCourseEmptyBinding implements ViewBinding {
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * rootLayout and contentLayout share the LinearLayout type, so swapped arguments compile and
     * getRoot returns the wrong layout.
     */
    public FragmentServiceCourseEmptyBinding(@NonNull LinearLayout rootLayout,
                                               @NonNull TextView messageText,
                                               @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

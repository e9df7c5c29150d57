package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 校友首页
 */
public final class ActivityAlumniMainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * A separate FrameLayout from rootView; both share a type, so argument order matters.
     */
    @NonNull
    public final FrameLayout contentContainer;

    public ActivityAlumniMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
    }

    /**
     * Returns the outer frame, not contentContainer.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

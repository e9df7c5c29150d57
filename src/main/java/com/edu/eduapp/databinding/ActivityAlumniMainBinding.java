/*
 * Wraps the activity_alumni_main layout, whose top view is a FrameLayout used as the content
 * container. bind looks up no children. It casts the given view once for contentContainer and once
 * for rootView, so both fields hold the same object.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

/**
 * 校友首页
 */
public final class ActivityAlumniMainBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final FrameLayout contentContainer;

    public ActivityAlumniMainBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout contentContainer) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlumniMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlumniMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_alumni_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlumniMainBinding bind(@NonNull View rootView) {
        // The cast runs before the null test; casting null yields null, so a null argument still
        // reaches the check below.
        FrameLayout contentContainer = (FrameLayout) rootView;
        // A null root throws NullPointerException with the message "rootView".
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new ActivityAlumniMainBinding((FrameLayout) rootView, contentContainer);
    }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * 生物识别
 */
public final class ActivityBiometricsBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Two option rows share a type; their order in the constructor decides which is which.
     */
    @NonNull
    public final LinearLayout firstOptionLayout;

    @NonNull
    public final LinearLayout secondOptionLayout;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    public ActivityBiometricsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout firstOptionLayout,
                                     @NonNull LinearLayout secondOptionLayout, @NonNull PublicTitleLayoutBinding titleLayout) {
        this.rootView = rootView;
        this.firstOptionLayout = firstOptionLayout;
        this.secondOptionLayout = secondOptionLayout;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

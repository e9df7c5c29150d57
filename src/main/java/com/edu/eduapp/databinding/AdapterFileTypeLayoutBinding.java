package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds just the root and one type label, both fixed at construction.
 */
public final class AdapterFileTypeLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView typeText;

    public AdapterFileTypeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView typeText) {
        this.rootLayout = rootView;
        this.typeText = typeText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

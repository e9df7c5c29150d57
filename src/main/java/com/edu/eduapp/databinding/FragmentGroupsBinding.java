package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Root is rootFrame; recyclerView is the only other view this binding exposes.
 */
public final class FragmentGroupsBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final FrameLayout rootFrame;

    public FragmentGroupsBinding(@NonNull FrameLayout rootFrame, @NonNull RecyclerView recyclerView) {
        this.rootFrame = rootFrame;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}

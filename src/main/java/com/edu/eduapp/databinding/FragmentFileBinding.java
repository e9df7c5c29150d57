package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns rootRecyclerView, stored apart from recyclerView even though both fields share
 * one type.
 */
public final class FragmentFileBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView rootRecyclerView;

    /**
     * Root comes first; swapping the two RecyclerView arguments compiles without any error.
     */
    public FragmentFileBinding(@NonNull RecyclerView rootRecyclerView, @NonNull RecyclerView recyclerView) {
        this.rootRecyclerView = rootRecyclerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootRecyclerView;
    }
}

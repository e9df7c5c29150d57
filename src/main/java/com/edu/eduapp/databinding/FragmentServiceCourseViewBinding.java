package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * getRoot returns rootRecyclerView, a field distinct from recyclerView though both are
 * RecyclerViews.
 */
public final class FragmentServiceCourseViewBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final RecyclerView rootRecyclerView;

    /**
     * Root first, list second; exchanging the two same-typed arguments is not caught when
     * compiling.
     */
    public FragmentServiceCourseViewBinding(@NonNull RecyclerView rootRecyclerView,
                                              @NonNull RecyclerView recyclerView) {
        this.rootRecyclerView = rootRecyclerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootRecyclerView;
    }
}

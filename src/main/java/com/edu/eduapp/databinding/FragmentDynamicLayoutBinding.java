package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for a refreshable list; getRoot returns rootRefreshLayout, a field kept separate from
 * refreshLayout.
 */
public final class FragmentDynamicLayoutBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final SmartRefreshLayout rootRefreshLayout;

    /**
     * Order is root, list, inner refresh layout; both refresh layouts share a type, so swapping
     * them compiles unnoticed.
     */
    public FragmentDynamicLayoutBinding(@NonNull SmartRefreshLayout rootRefreshLayout,
                                          @NonNull RecyclerView recyclerView,
                                          @NonNull SmartRefreshLayout refreshLayout) {
        this.rootRefreshLayout = rootRefreshLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootRefreshLayout;
    }
}

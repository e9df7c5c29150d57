package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for a refreshable list; getRoot returns rootRefreshLayout, which is a separate field
 * from refreshLayout.
 */
public final class FragmentMyAgencyDetailBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final SmartRefreshLayout rootRefreshLayout;

    /**
     * Order is root, list, inner refresh layout; the two SmartRefreshLayout arguments share a
     * type, so a swap compiles.
     */
    public FragmentMyAgencyDetailBinding(@NonNull SmartRefreshLayout rootRefreshLayout,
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

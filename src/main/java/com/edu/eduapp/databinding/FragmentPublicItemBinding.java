package com.edu.eduapp.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.sidebar.SideBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * getRoot returns rootRefreshLayout; refreshLayout is a separate field of the same type, also
 * exposed to callers.
 */
public final class FragmentPublicItemBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SideBarLayout sideBar;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final SmartRefreshLayout rootRefreshLayout;

    /**
     * Order is root, list, side bar, inner refresh layout. The two SmartRefreshLayout parameters
     * come first and last, so swapping them compiles.
     */
    public FragmentPublicItemBinding(@NonNull SmartRefreshLayout rootRefreshLayout,
                                      @NonNull RecyclerView recyclerView,
                                      @NonNull SideBarLayout sideBar,
                                      @NonNull SmartRefreshLayout refreshLayout) {
        this.rootRefreshLayout = rootRefreshLayout;
        this.recyclerView = recyclerView;
        this.sideBar = sideBar;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootRefreshLayout;
    }
}

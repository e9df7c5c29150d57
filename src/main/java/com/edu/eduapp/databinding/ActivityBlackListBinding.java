package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 黑名单
 */
public final class ActivityBlackListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Loading view sits beside the list; showing one over the other is left to callers.
     */
    @NonNull
    public final BaseLoadingView loadingView;

    @NonNull
    public final RecyclerView blackList;

    /**
     * Pull-to-refresh wrapper kept as its own field next to blackList.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    public ActivityBlackListBinding(@NonNull LinearLayout rootView, @NonNull BaseLoadingView loadingView,
                                    @NonNull RecyclerView blackList, @NonNull SmartRefreshLayout refreshLayout,
                                    @NonNull PublicTitleLayoutBinding titleLayout) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.blackList = blackList;
        this.refreshLayout = refreshLayout;
        this.titleLayout = titleLayout;
    }

    /**
     * Returns the root given to the constructor.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

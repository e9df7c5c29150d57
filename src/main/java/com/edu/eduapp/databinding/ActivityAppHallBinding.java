package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.BaseLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 应用大厅
 */
public final class ActivityAppHallBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Loading indicator held beside appList and emptyLayout; this class does not toggle between
     * them.
     */
    @NonNull
    public final BaseLoadingView loadingView;

    @NonNull
    public final RecyclerView appList;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Shared title bar as a nested binding, not a plain view.
     */
    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    public ActivityAppHallBinding(@NonNull LinearLayout rootView, @NonNull BaseLoadingView loadingView,
                                  @NonNull RecyclerView appList, @NonNull LinearLayout emptyLayout,
                                  @NonNull SmartRefreshLayout refreshLayout, @NonNull PublicTitleLayoutBinding titleLayout) {
        // Stores every argument unchecked; @NonNull is advisory only.
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.appList = appList;
        this.emptyLayout = emptyLayout;
        this.refreshLayout = refreshLayout;
        this.titleLayout = titleLayout;
    }

    /**
     * Gives back rootView typed as View.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.custom.SearchEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityCreateSearchBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Nested binding for the shared select-all bar, not a single view.
     */
    @NonNull
    public final PublicSelectAllBinding selectAllBar;

    @NonNull
    public final RecyclerView resultList;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * App's SearchEditText type, kept concrete so callers need no cast.
     */
    @NonNull
    public final SearchEditText searchInput;

    public ActivityCreateSearchBinding(@NonNull LinearLayout rootView, @NonNull PublicSelectAllBinding selectAllBar,
                                       @NonNull RecyclerView resultList, @NonNull SmartRefreshLayout refreshLayout,
                                       @NonNull SearchEditText searchInput) {
        // All arguments land in final fields as given, without null checks.
        this.rootView = rootView;
        this.selectAllBar = selectAllBar;
        this.resultList = resultList;
        this.refreshLayout = refreshLayout;
        this.searchInput = searchInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.custom.SearchEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Holds the root layout and three child views as final fields, each set once in the constructor.
 */
public final class ActivitySearchZxBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SearchEditText searchEditText;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Arguments are stored as given, with no lookup or check; rootView becomes rootLayout.
     */
    public ActivitySearchZxBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView recyclerView,
                                   @NonNull SearchEditText searchEditText, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootLayout = rootView;
        this.recyclerView = recyclerView;
        this.searchEditText = searchEditText;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

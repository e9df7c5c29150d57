/*
 * Binds the activity_app_hall layout: a BaseLoadingView, a RecyclerView, a LinearLayout, a
 * SmartRefreshLayout, a search TextView and a nested title-bar binding. inflate builds the layout
 * and calls bind. bind verifies six children in order and reports the first missing one by
 * resource name in a NullPointerException.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 应用大厅
 */
public final class ActivityAppHallBinding implements ViewBinding {
    /**
     * Layout's top view, cast to LinearLayout by bind and returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final BaseLoadingView loadingView;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final LinearLayout emptyLayout;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    @NonNull
    public final TextView searchService;

    public ActivityAppHallBinding(@NonNull LinearLayout rootView,
        @NonNull BaseLoadingView loadingView, @NonNull RecyclerView recyclerview,
        @NonNull LinearLayout emptyLayout, @NonNull SmartRefreshLayout smartRefresh,
        @NonNull PublicTitleLayoutBinding titleLayout, @NonNull TextView searchService) {
        this.rootView = rootView;
        this.loadingView = loadingView;
        this.recyclerview = recyclerview;
        this.emptyLayout = emptyLayout;
        this.smartRefresh = smartRefresh;
        this.titleLayout = titleLayout;
        this.searchService = searchService;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Delegates with no parent and no attaching, leaving the view detached without container
     * layout params.
     */
    @NonNull
    public static ActivityAppHallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAppHallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false makes inflate return the layout's own root; the parent is used only to derive
        // layout params.
        View root = inflater.inflate(R.layout.activity_app_hall, parent, false);
        // With true, a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAppHallBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Before each lookup, id gets the next id, so after a break it identifies the missing
        // view. For example, a layout without emptyLayout breaks at the third check, after
        // loadingView and recyclerview were found.
        missingId: {
            id = R.id.loadingView;
            BaseLoadingView loadingView = rootView.findViewById(id);
            if (loadingView == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.emptyLayout;
            LinearLayout emptyLayout = rootView.findViewById(id);
            if (emptyLayout == null) {
                break missingId;
            }

            id = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
            if (smartRefresh == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            // The title bar's own children are looked up by PublicTitleLayoutBinding.bind; the
            // searchService check still follows it.
            PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

            id = R.id.searchService;
            TextView searchService = rootView.findViewById(id);
            if (searchService == null) {
                break missingId;
            }

            // Reached only if all six lookups return non-null.
            return new ActivityAppHallBinding((LinearLayout) rootView, loadingView, recyclerview,
                emptyLayout, smartRefresh, binding_titleLayout, searchService);
        }
        // Resource name of the failing id, used to make the message readable.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Binds activity_black_list: a BaseLoadingView, a RecyclerView, a SmartRefreshLayout and a nested
 * title-bar binding under a LinearLayout root. inflate creates the layout and calls bind. bind
 * looks the four up in order and either builds the binding or throws a NullPointerException with
 * the first missing id's name.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseLoadingView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 黑名单
 */
public final class ActivityBlackListBinding implements ViewBinding {
    /**
     * Root, cast to LinearLayout in bind; any other root type throws ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final BaseLoadingView loading;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    public ActivityBlackListBinding(@NonNull LinearLayout rootView,
        @NonNull BaseLoadingView loading, @NonNull RecyclerView recyclerView,
        @NonNull SmartRefreshLayout refreshLayout, @NonNull PublicTitleLayoutBinding titleLayout) {
        this.rootView = rootView;
        this.loading = loading;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Detached inflation without a parent, so no container layout params are applied.
     */
    @NonNull
    public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept detached so inflate returns this layout's root view rather than the parent; the
        // parent, if given, shapes layout params.
        View root = inflater.inflate(R.layout.activity_black_list, parent, false);
        // Attaches by hand; a null parent with true throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBlackListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup records its id first. For example, if loading and recyclerView are found but
        // refresh_layout is missing, the block exits at the third check with id set to
        // R.id.refresh_layout, and titleLayout is not searched.
        missingId: {
            id = R.id.loading;
            BaseLoadingView loading = rootView.findViewById(id);
            if (loading == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.refresh_layout;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            // The title view's own children are bound by PublicTitleLayoutBinding.bind.
            PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

            return new ActivityBlackListBinding((LinearLayout) rootView, loading, recyclerView,
                refreshLayout, binding_titleLayout);
        }
        // The resource name makes the thrown message point at the layout id.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

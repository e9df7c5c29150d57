/*
 * Binds the tree inflated from R.layout.fragment_public_item, whose root is a SmartRefreshLayout,
 * to typed fields for a RecyclerView, a SideBarLayout and a child SmartRefreshLayout. The inflate
 * overloads create the tree, optionally attach it, and pass it to bind. bind looks up the three
 * child ids in a fixed order and builds the binding, or throws a NullPointerException naming the
 * first missing id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.sidebar.SideBarLayout;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentPublicItemBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * bind finds this view by R.id.sidebar_layout.
     */
    @NonNull
    public final SideBarLayout sidebarLayout;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    /**
     * This is the root view cast to SmartRefreshLayout and returned by getRoot; smartRefresh is
     * instead found by the R.id.smartRefresh lookup.
     */
    @NonNull
    public final SmartRefreshLayout rootRefreshLayout;

    /**
     * The arguments are positional and two of them are SmartRefreshLayout, so swapping
     * rootRefreshLayout and smartRefresh compiles but binds the wrong views.
     */
    public FragmentPublicItemBinding(@NonNull SmartRefreshLayout rootRefreshLayout,
        @NonNull RecyclerView recyclerView, @NonNull SideBarLayout sidebarLayout,
        @NonNull SmartRefreshLayout smartRefresh) {
        this.rootRefreshLayout = rootRefreshLayout;
        this.recyclerView = recyclerView;
        this.sidebarLayout = sidebarLayout;
        this.smartRefresh = smartRefresh;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootRefreshLayout;
    }

    @NonNull
    public static FragmentPublicItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPublicItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_public_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPublicItemBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Each lookup overwrites id before searching, so after a miss id names the view that
            // failed. For example, when recyclerView and sidebar_layout are found but smartRefresh
            // is not, the message names R.id.smartRefresh.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.sidebar_layout;
            SideBarLayout sidebarLayout = rootView.findViewById(id);
            if (sidebarLayout == null) {
                break missingId;
            }

            id = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
            if (smartRefresh == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; a root that is not a
            // SmartRefreshLayout throws ClassCastException here.
            return new FragmentPublicItemBinding((SmartRefreshLayout) rootView, recyclerView,
                sidebarLayout, smartRefresh);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Binds the tree inflated from R.layout.fragment_my_agency_detail, whose root is a
 * SmartRefreshLayout, to typed fields for a RecyclerView and a child SmartRefreshLayout. The
 * inflate overloads create the tree, optionally attach it, and pass it to bind. bind looks up
 * recyclerView and then refresh_layout, and throws a NullPointerException naming the first id it
 * could not find.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMyAgencyDetailBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * bind finds this view by R.id.refresh_layout; the field name and the id differ in form, so a
     * rename must change both.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    /**
     * Set from the root view cast to SmartRefreshLayout, and returned by getRoot.
     */
    @NonNull
    public final SmartRefreshLayout rootRefreshLayout;

    public FragmentMyAgencyDetailBinding(@NonNull SmartRefreshLayout rootRefreshLayout,
        @NonNull RecyclerView recyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootRefreshLayout = rootRefreshLayout;
        this.recyclerView = recyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootRefreshLayout;
    }

    @NonNull
    public static FragmentMyAgencyDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMyAgencyDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, the addView call below throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.fragment_my_agency_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMyAgencyDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups stop at the first null. For example, if recyclerView exists but
            // refresh_layout does not, id ends as R.id.refresh_layout and the message names it.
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

            // This line is reached only when both children are found; the root must be a
            // SmartRefreshLayout, or the cast throws ClassCastException.
            return new FragmentMyAgencyDetailBinding((SmartRefreshLayout) rootView, recyclerView,
                refreshLayout);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Binds the tree inflated from R.layout.fragment_friends, a FrameLayout root holding a
 * RecyclerView and a SideBarLayout, to typed fields. inflate creates the tree without attaching,
 * adds it to the parent when asked, and calls bind. bind finds recyclerView and then
 * sidebar_layout, and throws a NullPointerException that names the first missing id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.sidebar.SideBarLayout;

public final class FragmentFriendsBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SideBarLayout sidebarLayout;
    /**
     * Returned by getRoot; it is the root view that bind receives, cast to FrameLayout.
     */
    @NonNull
    public final FrameLayout rootFrame;

    public FragmentFriendsBinding(@NonNull FrameLayout rootFrame,
        @NonNull RecyclerView recyclerView, @NonNull SideBarLayout sidebarLayout) {
        this.rootFrame = rootFrame;
        this.recyclerView = recyclerView;
        this.sidebarLayout = sidebarLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFriendsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_friends, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFriendsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // If recyclerView is missing, the sidebar lookup is skipped and id still holds
            // R.id.recyclerView when the message is built.
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // id is overwritten only here, so a miss on this lookup names R.id.sidebar_layout in
            // the exception.
            id = R.id.sidebar_layout;
            SideBarLayout sidebarLayout = rootView.findViewById(id);
            if (sidebarLayout == null) {
                break missingId;
            }

            // A root that is not a FrameLayout throws ClassCastException here, after both lookups
            // have succeeded.
            return new FragmentFriendsBinding((FrameLayout) rootView, recyclerView, sidebarLayout);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

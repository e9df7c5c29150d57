package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.sidebar.SideBarLayout;

/**
 * Binding whose root is rootFrame; it also exposes the recyclerView and sideBar views the
 * constructor stores.
 */
public final class FragmentFriendsBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final SideBarLayout sideBar;
    @NonNull
    public final FrameLayout rootFrame;

    public FragmentFriendsBinding(@NonNull FrameLayout rootFrame, @NonNull RecyclerView recyclerView,
                                    @NonNull SideBarLayout sideBar) {
        this.rootFrame = rootFrame;
        this.recyclerView = recyclerView;
        this.sideBar = sideBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}

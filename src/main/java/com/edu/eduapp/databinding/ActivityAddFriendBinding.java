package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.ClearEditText;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 加好友
 */
public final class ActivityAddFriendBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Typed as the app's ClearEditText, so callers get its API without casting.
     */
    @NonNull
    public final ClearEditText searchInput;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final RecyclerView friendList;

    /**
     * Pull-to-refresh wrapper; friendList is a separate field, not fetched from it.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    @NonNull
    public final ImageView clearIcon;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView addText;

    public ActivityAddFriendBinding(@NonNull LinearLayout rootView, @NonNull ClearEditText searchInput,
                                    @NonNull ImageView searchIcon, @NonNull RecyclerView friendList,
                                    @NonNull SmartRefreshLayout refreshLayout, @NonNull ImageView clearIcon,
                                    @NonNull TextView cancelText, @NonNull TextView addText) {
        // Assignment order does not matter; each final field takes its same-named argument once.
        this.rootView = rootView;
        this.searchInput = searchInput;
        this.searchIcon = searchIcon;
        this.friendList = friendList;
        this.refreshLayout = refreshLayout;
        this.clearIcon = clearIcon;
        this.cancelText = cancelText;
        this.addText = addText;
    }

    /**
     * Returns the constructor's rootView, typed as View to satisfy ViewBinding.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

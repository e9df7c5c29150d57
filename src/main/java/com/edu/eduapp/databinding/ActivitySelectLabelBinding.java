package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Keeps the root, an icon, the label list and its refresh layout as final references.
 */
public final class ActivitySelectLabelBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final RecyclerView labelRecyclerView;

    @NonNull
    public final SmartRefreshLayout refreshLayout;

    /**
     * Each argument goes into the field of the same name, except that rootView becomes rootLayout.
     */
    public ActivitySelectLabelBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
                                      @NonNull RecyclerView labelRecyclerView, @NonNull SmartRefreshLayout refreshLayout) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.labelRecyclerView = labelRecyclerView;
        this.refreshLayout = refreshLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 添加位置
 */
public final class ActivityAddLocationBinding implements ViewBinding {
    /**
     * Root of the screen and the value getRoot hands back.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView locationTitleText;

    @NonNull
    public final ImageView locationIcon;

    @NonNull
    public final EditText locationInput;

    @NonNull
    public final RecyclerView locationList;

    /**
     * Refresh wrapper is stored alongside locationList, so either can be driven directly.
     */
    @NonNull
    public final SmartRefreshLayout refreshLayout;

    public ActivityAddLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView locationTitleText,
                                      @NonNull ImageView locationIcon, @NonNull EditText locationInput,
                                      @NonNull RecyclerView locationList, @NonNull SmartRefreshLayout refreshLayout) {
        // Arguments are stored as given; @NonNull is not enforced at runtime.
        this.rootView = rootView;
        this.locationTitleText = locationTitleText;
        this.locationIcon = locationIcon;
        this.locationInput = locationInput;
        this.locationList = locationList;
        this.refreshLayout = refreshLayout;
    }

    /**
     * Exposes the root as View so generic ViewBinding code can attach it.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

/*
 * Holds the views of activity_select_label: an ImageView, a RecyclerView and a SmartRefreshLayout
 * under a LinearLayout root. inflate creates the tree and passes it to bind, which resolves the
 * three children by id and constructs the holder. Field names differ from ids: iconImage comes
 * from R.id.dismiss and labelRecyclerView from R.id.recyclerview, so searching the layout for the
 * field names will not find them.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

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
     * The parameter named rootView is stored in rootLayout, which is what getRoot returns.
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

    @NonNull
    public static ActivitySelectLabelBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySelectLabelBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach is always false in the inflater call; when attachToParent is true the root is
        // added with addView, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_select_label, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySelectLabelBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A missing view breaks out of this block with id still set to that view's id. Example: if
        // recyclerview is absent, dismiss is found first and the message names recyclerview, even
        // if smartRefresh is missing too.
        missingId: {
            id = R.id.dismiss;
            ImageView iconImage = rootView.findViewById(id);
            if (iconImage == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView labelRecyclerView = rootView.findViewById(id);
            if (labelRecyclerView == null) {
                break missingId;
            }

            id = R.id.smartRefresh;
            SmartRefreshLayout refreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
            if (refreshLayout == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivitySelectLabelBinding((LinearLayout) rootView, iconImage,
                labelRecyclerView, refreshLayout);
        }
        // Looks up the resource name of the failing id so the NullPointerException message says
        // which view is missing.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

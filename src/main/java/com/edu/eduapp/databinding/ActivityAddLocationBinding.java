/*
 * Binds the activity_add_location layout's cancel text, dismiss icon, search field, RecyclerView
 * and SmartRefreshLayout to final fields. inflate creates the layout and passes its top view to
 * bind. bind checks the five children in order and either builds the binding or throws a
 * NullPointerException naming the first missing id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * 添加位置
 */
public final class ActivityAddLocationBinding implements ViewBinding {
    /**
     * Root of the layout and the value getRoot returns. bind casts it to LinearLayout, so a
     * different root element type throws ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final ImageView dismiss;

    @NonNull
    public final EditText editSearch;

    @NonNull
    public final RecyclerView recyclerview;

    @NonNull
    public final SmartRefreshLayout smartRefresh;

    public ActivityAddLocationBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
        @NonNull ImageView dismiss, @NonNull EditText editSearch,
        @NonNull RecyclerView recyclerview, @NonNull SmartRefreshLayout smartRefresh) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.dismiss = dismiss;
        this.editSearch = editSearch;
        this.recyclerview = recyclerview;
        this.smartRefresh = smartRefresh;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Same as the three-argument form with no parent and attachToParent false, so the result is
     * detached and has no container layout params.
     */
    @NonNull
    public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAddLocationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the inflater returning this layout's own top view rather than the parent.
        View root = inflater.inflate(R.layout.activity_add_location, parent, false);
        // Attaches by hand after inflation; a true flag with a null parent throws at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAddLocationBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // A break out of this block carries the last assigned id to the error path. For example,
        // if cancel and dismiss exist but editSearch does not, id equals R.id.editSearch when the
        // block exits.
        missingId: {
            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.dismiss;
            ImageView dismiss = rootView.findViewById(id);
            if (dismiss == null) {
                break missingId;
            }

            id = R.id.editSearch;
            EditText editSearch = rootView.findViewById(id);
            if (editSearch == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
            if (smartRefresh == null) {
                break missingId;
            }

            return new ActivityAddLocationBinding((LinearLayout) rootView, cancel, dismiss,
                editSearch, recyclerview, smartRefresh);
        }
        // Resolves that id to its resource name so the message names the missing view.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

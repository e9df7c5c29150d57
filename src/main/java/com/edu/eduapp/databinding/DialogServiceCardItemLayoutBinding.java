/*
 * Holds typed references to the views of the dialog_service_card_item_layout resource: a
 * LinearLayout root and one TextView. The one-argument inflate delegates to the three-argument
 * form. That form inflates the layout and passes the root to bind. bind looks up the title view by
 * id and either builds the binding or throws an exception naming the missing id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

/**
 *  说明：弹框内容布局
 */

public final class DialogServiceCardItemLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView serviceTitle;

    public DialogServiceCardItemLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull TextView serviceTitle) {
        this.rootView = rootView;
        this.serviceTitle = serviceTitle;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogServiceCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServiceCardItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToParent false lets the inflater take layout parameters from
        // the parent without adding the view to it. Attaching, when asked for, happens on the next
        // line, which needs a non-null parent.
        View root = inflater.inflate(R.layout.dialog_service_card_item_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceCardItemLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.service_title;
            TextView serviceTitle = rootView.findViewById(id);
            if (serviceTitle == null) {
                break missingId;
            }

            // The cast assumes the layout root is a LinearLayout; any other root type throws
            // ClassCastException here.
            return new DialogServiceCardItemLayoutBinding((LinearLayout) rootView, serviceTitle);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Binds the dialog_service_loading_layout resource to a LinearLayout root, a ProgressBar and a
 * TextView. The constructor is private, so instances come only from bind, called directly or
 * through either inflate overload. bind checks both ids and throws if either view is absent.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;

/**
 *  说明：弹框内容布局
 */
public final class DialogServiceLoadingLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView loadingText;

    /**
     * Being private, this constructor cannot be used by outside callers, so every instance goes
     * through the lookups in bind.
     */
    private DialogServiceLoadingLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ProgressBar progressBar, @NonNull TextView loadingText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.loadingText = loadingText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogServiceLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServiceLoadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_service_loading_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceLoadingLayoutBinding bind(@NonNull View rootView) {
        int id;
        // progressBar is checked first; if it is missing, id still holds R.id.progressBar and
        // loadingText is never searched for.
        missingId: {
            id = R.id.progressBar;
            ProgressBar progressBar = rootView.findViewById(id);
            if (progressBar == null) {
                break missingId;
            }
            id = R.id.loadingText;
            TextView loadingText = rootView.findViewById(id);
            if (loadingText == null) {
                break missingId;
            }
            return new DialogServiceLoadingLayoutBinding((LinearLayout) rootView, progressBar, loadingText);
        }
        // The local String reuses the label's name. Java keeps labels and variables in separate
        // namespaces, and the label's scope has already ended here, so this compiles.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the dialog_service_detail_layout resource: a LinearLayout root, two ImageViews, three
 * TextViews and two QMUIAlphaImageButton views from the QMUI library. Callers either use an
 * inflate overload or pass an already inflated root to bind. bind finds seven views by id, in the
 * order the constructor takes them. It throws a NullPointerException naming the first id it cannot
 * find, so a binding returned by bind has all seven views set.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 *  说明：弹框内容布局
 */

public final class DialogServiceDetailLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView serviceIcon;

    @NonNull
    public final QMUIAlphaImageButton closeDialog;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView serviceTitle;

    @NonNull
    public final QMUIAlphaImageButton collection;

    @NonNull
    public final TextView define;

    /**
     * The public constructor stores the given views as they are and does no lookup or null check.
     * Only instances built by bind are known to have every view found.
     */
    public DialogServiceDetailLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView serviceIcon, @NonNull QMUIAlphaImageButton closeDialog,
        @NonNull TextView contentText, @NonNull ImageView image, @NonNull TextView serviceTitle,
        @NonNull QMUIAlphaImageButton collection, @NonNull TextView define) {
        this.rootView = rootView;
        this.serviceIcon = serviceIcon;
        this.closeDialog = closeDialog;
        this.contentText = contentText;
        this.image = image;
        this.serviceTitle = serviceTitle;
        this.collection = collection;
        this.define = define;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogServiceDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServiceDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached and attached separately below, so parent only supplies
        // layout parameters to the inflater.
        View root = inflater.inflate(R.layout.dialog_service_detail_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceDetailLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups run in the order serviceIcon, close_dialog, content_text, image, service_title,
        // collection, define. If serviceIcon and close_dialog exist but content_text does not, the
        // block is left with id set to R.id.content_text, and the remaining four lookups are
        // skipped.
        missingId: {
            id = R.id.serviceIcon;
            ImageView serviceIcon = rootView.findViewById(id);
            if (serviceIcon == null) {
                break missingId;
            }

            id = R.id.close_dialog;
            QMUIAlphaImageButton closeDialog = rootView.findViewById(id);
            if (closeDialog == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.service_title;
            TextView serviceTitle = rootView.findViewById(id);
            if (serviceTitle == null) {
                break missingId;
            }

            id = R.id.collection;
            // findViewById is generic, so the view with id collection must be a
            // QMUIAlphaImageButton or a subclass; otherwise this assignment throws
            // ClassCastException.
            QMUIAlphaImageButton collection = rootView.findViewById(id);
            if (collection == null) {
                break missingId;
            }

            id = R.id.define;
            TextView define = rootView.findViewById(id);
            if (define == null) {
                break missingId;
            }

            return new DialogServiceDetailLayoutBinding((LinearLayout) rootView, serviceIcon,
                closeDialog, contentText, image, serviceTitle, collection, define);
        }
        // Here id is the id of the first missing view, not the last one in the list.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

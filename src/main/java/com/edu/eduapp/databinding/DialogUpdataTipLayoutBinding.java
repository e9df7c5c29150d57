/*
 * Binds the dialog_updata_tip_layout resource to a FrameLayout root, two ShapeButton views and two
 * TextViews. Both inflate overloads end in bind. bind finds the views by id in the constructor's
 * order and throws a NullPointerException naming the first id it cannot find.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.hjq.shape.view.ShapeButton;

/**
 *  说明：弹框内容布局
 */

public final class DialogUpdataTipLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * This is a ShapeButton, so the view with id cancel must be that class or a subclass for bind
     * to succeed.
     */
    @NonNull
    public final ShapeButton cancel;

    @NonNull
    public final ShapeButton define;

    @NonNull
    public final TextView upDataText;

    @NonNull
    public final TextView versionName;

    public DialogUpdataTipLayoutBinding(@NonNull FrameLayout rootView, @NonNull ShapeButton cancel,
        @NonNull ShapeButton define, @NonNull TextView upDataText, @NonNull TextView versionName) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.define = define;
        this.upDataText = upDataText;
        this.versionName = versionName;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogUpdataTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogUpdataTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached. If attachToParent is true, it is added to parent on the
        // next line, so parent must not be null.
        View root = inflater.inflate(R.layout.dialog_updata_tip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogUpdataTipLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order is cancel, define, up_data_text, version_name. If cancel and define are found
        // but up_data_text is not, id holds R.id.up_data_text and version_name is skipped.
        missingId: {
            id = R.id.cancel;
            ShapeButton cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            id = R.id.define;
            ShapeButton define = rootView.findViewById(id);
            if (define == null) {
                break missingId;
            }

            id = R.id.up_data_text;
            TextView upDataText = rootView.findViewById(id);
            if (upDataText == null) {
                break missingId;
            }

            id = R.id.version_name;
            TextView versionName = rootView.findViewById(id);
            if (versionName == null) {
                break missingId;
            }

            // This is reached only when all four lookups returned views, so every field of the
            // result is non-null.
            return new DialogUpdataTipLayoutBinding((FrameLayout) rootView, cancel, define,
                upDataText, versionName);
        }
        // getResourceName gives the failing id's full name in package:type/entry form.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

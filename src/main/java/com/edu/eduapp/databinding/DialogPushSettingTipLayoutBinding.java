/*
 * Binds the dialog_push_setting_tip_layout resource: a FrameLayout root holding two ShapeButton
 * views and one TextView, exposed as final public fields. Both inflate overloads finish in bind,
 * which resolves cancelButton, confirmButton and tipText in order and throws NullPointerException
 * with the resource name of the first id that returns no view. The root must be a FrameLayout
 * because bind casts it before construction.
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

public final class DialogPushSettingTipLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final ShapeButton cancelButton;

    @NonNull
    public final ShapeButton confirmButton;

    @NonNull
    public final TextView tipText;

    public DialogPushSettingTipLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ShapeButton cancelButton, @NonNull ShapeButton confirmButton,
            @NonNull TextView tipText) {
        this.rootView = rootView;
        this.cancelButton = cancelButton;
        this.confirmButton = confirmButton;
        this.tipText = tipText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * Uses a null parent and no attaching, so the returned root stands alone until the caller adds
     * it.
     */
    @NonNull
    public static DialogPushSettingTipLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPushSettingTipLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false keeps the inflated root as the result; a null parent with
        // attachToParent true fails at addView with NullPointerException.
        View root = inflater.inflate(R.layout.dialog_push_setting_tip_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPushSettingTipLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Each failed lookup breaks out of this labeled block with id still set to the id just
        // tried; a missing confirmButton, for example, leaves id at R.id.confirmButton and skips
        // the tipText lookup.
        missingId: {
            id = R.id.cancelButton;
            ShapeButton cancelButton = rootView.findViewById(id);
            if (cancelButton == null) {
                break missingId;
            }
            id = R.id.confirmButton;
            ShapeButton confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }
            id = R.id.tipText;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }
            return new DialogPushSettingTipLayoutBinding((FrameLayout) rootView, cancelButton, confirmButton, tipText);
        }
        // The local missingId and the block label share a name without conflict, because Java
        // keeps labels and variables in separate namespaces.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

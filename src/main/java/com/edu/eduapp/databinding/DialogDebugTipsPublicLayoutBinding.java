/*
 * Binds the dialog_debug_tips_public_layout resource: inflate inflates it and passes the root to
 * bind, which finds three TextViews under a FrameLayout root and builds the binding from them. The
 * three lookups run in a fixed order, and the first that returns null ends the search with a
 * NullPointerException naming that id. bind casts the root to FrameLayout, so a root of another
 * type fails with ClassCastException.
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

public final class DialogDebugTipsPublicLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView tipText;

    public DialogDebugTipsPublicLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView contentText, @NonNull TextView tipText, @NonNull TextView titleText) {
        this.rootView = rootView;
        this.contentText = contentText;
        this.titleText = tipText;
        this.tipText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogDebugTipsPublicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToParent false, so the returned root stands alone
        // until the caller adds it to a view tree.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogDebugTipsPublicLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the inflated root rather than parent;
        // attaching is done by hand below, and a null parent there throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_debug_tips_public_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogDebugTipsPublicLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If cancel and define resolve but title does not, the break leaves id equal to
        // R.id.title, and that is the name the exception reports.
        missingId: {
            id = R.id.cancel;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.define;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.title;
            TextView tipText = rootView.findViewById(id);
            if (tipText == null) {
                break missingId;
            }

            return new DialogDebugTipsPublicLayoutBinding((FrameLayout) rootView, contentText,
                titleText, tipText);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

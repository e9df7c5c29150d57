/*
 * Binds the dialog_waring_tips_layout resource to a FrameLayout root and two TextViews found by
 * the ids ok and content. inflate inflates the root, optionally attaches it, and then calls bind.
 * bind builds the binding only if both views exist.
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

public final class DialogWaringTipsLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView ok;

    @NonNull
    public final TextView content;

    public DialogWaringTipsLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView ok,
        @NonNull TextView content) {
        this.rootView = rootView;
        this.ok = ok;
        this.content = content;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogWaringTipsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, so the root gets no layout parameters
        // from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWaringTipsLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToParent false, parent may be null. With true, it must be non-null, because
        // addView is called on it below.
        View root = inflater.inflate(R.layout.dialog_waring_tips_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWaringTipsLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // ok is searched first. If it is missing, id is still R.id.ok and content is not looked
        // up, so the message names ok even when content is missing too.
        missingId: {
            id = R.id.ok;
            TextView ok = rootView.findViewById(id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            // The argument order is ok then content, matching the constructor.
            return new DialogWaringTipsLayoutBinding((FrameLayout) rootView, ok, content);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

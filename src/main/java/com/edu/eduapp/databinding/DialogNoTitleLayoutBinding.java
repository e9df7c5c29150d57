/*
 * Binds the dialog_no_title_layout resource: three TextViews under a FrameLayout root, kept as
 * final public fields. Both inflate overloads hand the inflated root to bind, which looks up
 * define, content and cancel in that order and throws NullPointerException naming the first id it
 * cannot find. The binding is built only after all three lookups succeed, with the root cast to
 * FrameLayout.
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

public final class DialogNoTitleLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView buttonText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    public DialogNoTitleLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView buttonText, @NonNull TextView contentText,
            @NonNull TextView titleText) {
        this.rootView = rootView;
        this.buttonText = buttonText;
        this.contentText = contentText;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogNoTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and no attaching, leaving the root detached and without
        // parent-built LayoutParams.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogNoTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false yields LayoutParams from parent while returning
        // the root itself rather than parent.
        View root = inflater.inflate(R.layout.dialog_no_title_layout, parent, false);
        if (attachToParent) {
            // attachToParent true with a null parent throws NullPointerException at this addView
            // call.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogNoTitleLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // define is tried first here, so a layout lacking both define and cancel reports define,
        // since the break happens before cancel is looked up.
        missingId: {
            id = R.id.define;
            TextView buttonText = rootView.findViewById(id);
            if (buttonText == null) {
                break missingId;
            }

            id = R.id.content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The cast throws ClassCastException when the root is not a FrameLayout.
            return new DialogNoTitleLayoutBinding((FrameLayout) rootView, buttonText, contentText,
                titleText);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

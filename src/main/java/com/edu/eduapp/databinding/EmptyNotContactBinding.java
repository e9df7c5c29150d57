/*
 * Wraps the view tree inflated from R.layout.empty_not_contact, whose root is a LinearLayout, and
 * exposes a QMUIRoundButton and the root through typed fields. Both inflate overloads inflate
 * without attaching, add the result to the parent only when asked, and then hand the tree to bind.
 * bind looks up the button and builds the binding, or throws a NullPointerException that names the
 * id it could not find.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class EmptyNotContactBinding implements ViewBinding {
    /**
     * bind looks this button up by R.id.content, not by an id that matches the field name.
     */
    @NonNull
    public final QMUIRoundButton actionButton;
    /**
     * Holds the same object as rootLayout, because bind passes the root view for both constructor
     * arguments.
     */
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final LinearLayout rootLayout;

    public EmptyNotContactBinding(@NonNull LinearLayout rootLayout, @NonNull QMUIRoundButton actionButton,
                                    @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    /**
     * Returns the same object as getRoot, but typed as LinearLayout so callers need no cast.
     */
    @NonNull
    public LinearLayout getRootLayout() {
        return rootLayout;
    }

    @NonNull
    public static EmptyNotContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyNotContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false stops the inflater from attaching, so the attach happens at most once, in
        // addView below; if attachToParent is true, parent must not be null or addView throws
        // NullPointerException.
        View root = inflater.inflate(R.layout.empty_not_contact, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyNotContactBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.content;
            // If this lookup returns null, the break leaves id at R.id.content, and the error
            // message below is built from that id.
            QMUIRoundButton actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            // No lookup happens here: the root itself is cast, so a root that is not a
            // LinearLayout throws ClassCastException instead of the missing-id exception.
            LinearLayout contentLayout = (LinearLayout) rootView;
            return new EmptyNotContactBinding((LinearLayout) rootView, actionButton, contentLayout);
        }
        // getResourceName turns the int id into its full resource name for the message, for
        // example the name behind R.id.content.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Wraps the dialog_service_card_add_layout resource: a LinearLayout root holding an ImageView and
 * a RecyclerView, exposed as final public fields. Both inflate overloads inflate the layout and
 * delegate to bind, which resolves close_dialog and then recyclerView. If either id yields no
 * view, bind throws NullPointerException naming it; otherwise it casts the root and constructs the
 * binding.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class DialogServiceCardAddLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView closeDialog;

    @NonNull
    public final RecyclerView recyclerView;

    public DialogServiceCardAddLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView closeDialog, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.closeDialog = closeDialog;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogServiceCardAddLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent the root gets no parent-built LayoutParams and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogServiceCardAddLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root itself; the optional attach below needs a
        // non-null parent or it throws NullPointerException.
        View root = inflater.inflate(R.layout.dialog_service_card_add_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogServiceCardAddLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Example: a root without close_dialog breaks on the first lookup with id at
        // R.id.close_dialog, so recyclerView is never searched for and the message names
        // close_dialog.
        missingId: {
            id = R.id.close_dialog;
            ImageView closeDialog = rootView.findViewById(id);
            if (closeDialog == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // A root that is not a LinearLayout makes this cast throw ClassCastException.
            return new DialogServiceCardAddLayoutBinding((LinearLayout) rootView, closeDialog,
                recyclerView);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

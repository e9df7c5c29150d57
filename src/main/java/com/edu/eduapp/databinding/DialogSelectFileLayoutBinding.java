/*
 * Holds a LinearLayout root and three TextViews from the dialog_select_file_layout resource in
 * final public fields. The constructor is private, so the inflate overloads and bind are the only
 * ways to obtain an instance, and each of them goes through bind. bind resolves takePicture,
 * chooseFile and cancel in that order and throws NullPointerException naming the first missing id,
 * so every instance holds three found views.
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
 * Binding of dialog_select_file_layout: take a picture or video, choose a file, cancel.
 */
public final class DialogSelectFileLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView takePicture;

    @NonNull
    public final TextView chooseFile;

    @NonNull
    public final TextView cancel;

    /**
     * Private, so no instance can carry views that bind did not find.
     */
    private DialogSelectFileLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView takePicture,
            @NonNull TextView chooseFile, @NonNull TextView cancel) {
        this.rootView = rootView;
        this.takePicture = takePicture;
        this.chooseFile = chooseFile;
        this.cancel = cancel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogSelectFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSelectFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false gives the root LayoutParams from parent while
        // returning the root itself for bind.
        View root = inflater.inflate(R.layout.dialog_select_file_layout, parent, false);
        if (attachToParent) {
            // attachToParent true requires a non-null parent; a null one makes this call throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSelectFileLayoutBinding bind(@NonNull View rootView) {
        int id;
        // Example: if takePicture resolves but chooseFile does not, id is R.id.chooseFile at the
        // break, cancel is never looked up, and the exception names chooseFile.
        missingId: {
            id = R.id.takePicture;
            TextView takePicture = rootView.findViewById(id);
            if (takePicture == null) {
                break missingId;
            }
            id = R.id.chooseFile;
            TextView chooseFile = rootView.findViewById(id);
            if (chooseFile == null) {
                break missingId;
            }
            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }
            // The cast throws ClassCastException if the root is not a LinearLayout.
            return new DialogSelectFileLayoutBinding((LinearLayout) rootView, takePicture, chooseFile, cancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Binds the dialog_picture_down_layout resource: a FrameLayout root with three TextViews and an
 * ImageView, kept as final public fields. The inflate overloads inflate the layout and pass the
 * root to bind, which resolves cancel, content, define and image in that order and throws
 * NullPointerException naming the first id with no view. Only when all four are present does bind
 * cast the root and construct the binding.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class DialogPictureDownLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView defineText;

    @NonNull
    public final ImageView pictureImage;

    /**
     * Arguments map by position: the second becomes cancelText, the third contentText, the fourth
     * defineText and the fifth pictureImage, whatever the parameter names say.
     */
    public DialogPictureDownLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull TextView buttonText, @NonNull TextView contentText,
            @NonNull TextView titleText, @NonNull ImageView imageView10) {
        this.rootView = rootView;
        this.cancelText = buttonText;
        this.contentText = contentText;
        this.defineText = titleText;
        this.pictureImage = imageView10;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPictureDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent is given, so the root gets no parent-built LayoutParams and is not attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPictureDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the root itself is returned; the optional attach below needs
        // parent to be non-null.
        View root = inflater.inflate(R.layout.dialog_picture_down_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPictureDownLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Example: a root lacking define makes the third lookup break with id at R.id.define; the
        // image lookup is skipped and the message names define.
        missingId: {
            id = R.id.cancel;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.define;
            TextView defineText = rootView.findViewById(id);
            if (defineText == null) {
                break missingId;
            }

            id = R.id.image;
            ImageView pictureImage = rootView.findViewById(id);
            if (pictureImage == null) {
                break missingId;
            }

            // Throws ClassCastException before construction if the root is not a FrameLayout.
            return new DialogPictureDownLayoutBinding((FrameLayout) rootView, cancelText,
                contentText, defineText, pictureImage);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

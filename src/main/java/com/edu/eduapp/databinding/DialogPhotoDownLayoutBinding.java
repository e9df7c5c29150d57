/*
 * Wraps the dialog_photo_down_layout resource: a FrameLayout root holding a QMUIRadiusImageView2,
 * a QMUIRoundButton and two TextViews, exposed as final public fields. Either inflate overload
 * inflates the layout and delegates to bind, which resolves image, ok, progress and try_again in
 * that order. A missing id ends bind with a NullPointerException naming it; otherwise bind casts
 * the root and constructs the binding.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public final class DialogPhotoDownLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final QMUIRadiusImageView2 image;

    @NonNull
    public final QMUIRoundButton ok;

    @NonNull
    public final TextView progress;

    @NonNull
    public final TextView tryAgain;

    /**
     * Stores the four views and root without checks; all fields are final, so they stay fixed for
     * the binding's lifetime.
     */
    public DialogPhotoDownLayoutBinding(@NonNull FrameLayout rootView,
        @NonNull QMUIRadiusImageView2 image, @NonNull QMUIRoundButton ok,
        @NonNull TextView progress, @NonNull TextView tryAgain) {
        this.rootView = rootView;
        this.image = image;
        this.ok = ok;
        this.progress = progress;
        this.tryAgain = tryAgain;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogPhotoDownLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogPhotoDownLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot false returns the inflated root, which bind needs, while parent still
        // supplies the root's LayoutParams.
        View root = inflater.inflate(R.layout.dialog_photo_down_layout, parent, false);
        if (attachToParent) {
            // With attachToParent true a non-null parent is required, or addView throws
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogPhotoDownLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Example: if image and ok resolve but progress does not, id is R.id.progress at the
        // break, try_again is never looked up, and the exception names progress.
        missingId: {
            id = R.id.image;
            QMUIRadiusImageView2 image = rootView.findViewById(id);
            if (image == null) {
                break missingId;
            }

            id = R.id.ok;
            QMUIRoundButton ok = rootView.findViewById(id);
            if (ok == null) {
                break missingId;
            }

            id = R.id.progress;
            TextView progress = rootView.findViewById(id);
            if (progress == null) {
                break missingId;
            }

            id = R.id.try_again;
            TextView tryAgain = rootView.findViewById(id);
            if (tryAgain == null) {
                break missingId;
            }

            // A root of any type other than FrameLayout makes this cast throw ClassCastException.
            return new DialogPhotoDownLayoutBinding((FrameLayout) rootView, image, ok, progress,
                tryAgain);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

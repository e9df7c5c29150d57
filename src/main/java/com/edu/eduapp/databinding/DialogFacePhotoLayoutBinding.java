/*
 * Collects views of the dialog_face_photo_layout resource: two MyImageView fields, a status
 * TextView, two ShapeButton fields and a nested LinearLayout, all under a LinearLayout root.
 * Either inflate overload inflates the layout and delegates to bind, which can also take an
 * existing root. bind resolves six ids in a fixed order and only constructs the binding once all
 * six are non-null; a missing one produces a NullPointerException carrying its resource name.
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
import com.edu.eduapp.function.other.face.MyImageView;
import com.hjq.shape.view.ShapeButton;

public final class DialogFacePhotoLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout btnLayout;

    @NonNull
    public final MyImageView faceImage;

    @NonNull
    public final ShapeButton tryAgain;

    @NonNull
    public final MyImageView cardImage;

    @NonNull
    public final TextView status;

    @NonNull
    public final ShapeButton confirm;

    /**
     * Stores the arguments without checks; every field is final, so a binding's views never change
     * after this.
     */
    public DialogFacePhotoLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout btnLayout, @NonNull MyImageView faceImage,
        @NonNull ShapeButton tryAgain, @NonNull MyImageView cardImage, @NonNull TextView status,
        @NonNull ShapeButton confirm) {
        this.rootView = rootView;
        this.btnLayout = btnLayout;
        this.faceImage = faceImage;
        this.tryAgain = tryAgain;
        this.cardImage = cardImage;
        this.status = status;
        this.confirm = confirm;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogFacePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogFacePhotoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Handing parent in with attachToRoot false gives the root LayoutParams built from parent
        // while keeping the inflated root as the return value that bind needs.
        View root = inflater.inflate(R.layout.dialog_face_photo_layout, parent, false);
        if (attachToParent) {
            // A null parent combined with attachToParent true makes this addView call throw
            // NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogFacePhotoLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Example: if btn_layout, face_image and try_again resolve but card_image does not, id is
        // R.id.card_image at the break, the status and confirm lookups are never tried, and the
        // message names card_image.
        missingId: {
            id = R.id.btn_layout;
            LinearLayout btnLayout = rootView.findViewById(id);
            if (btnLayout == null) {
                break missingId;
            }

            id = R.id.face_image;
            MyImageView faceImage = rootView.findViewById(id);
            if (faceImage == null) {
                break missingId;
            }

            id = R.id.try_again;
            ShapeButton tryAgain = rootView.findViewById(id);
            if (tryAgain == null) {
                break missingId;
            }

            id = R.id.card_image;
            MyImageView cardImage = rootView.findViewById(id);
            if (cardImage == null) {
                break missingId;
            }

            id = R.id.status;
            TextView status = rootView.findViewById(id);
            if (status == null) {
                break missingId;
            }

            id = R.id.confirm;
            ShapeButton confirm = rootView.findViewById(id);
            if (confirm == null) {
                break missingId;
            }

            // Casting to LinearLayout throws ClassCastException for any other root type, after all
            // six lookups have already passed.
            return new DialogFacePhotoLayoutBinding((LinearLayout) rootView, btnLayout, faceImage,
                tryAgain, cardImage, status, confirm);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.function.other.face.MyImageView;
import com.hjq.shape.view.ShapeButton;

/**
 * Holds a LinearLayout root, an inner content LinearLayout, two MyImageView instances, two
 * ShapeButtons and a hint TextView. Every reference is final.
 */
public final class DialogFacePhotoLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final MyImageView faceImage;

    @NonNull
    public final ShapeButton cancelButton;

    @NonNull
    public final MyImageView photoImage;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final ShapeButton okButton;

    /**
     * The parameter order must match the field list, because faceImage and photoImage share a
     * type, and so do cancelButton and okButton. Swapped arguments still compile.
     */
    public DialogFacePhotoLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout contentLayout, @NonNull MyImageView faceImage,
            @NonNull ShapeButton cancelButton, @NonNull MyImageView photoImage,
            @NonNull TextView hintText, @NonNull ShapeButton okButton) {
        this.rootView = rootView;
        this.contentLayout = contentLayout;
        this.faceImage = faceImage;
        this.cancelButton = cancelButton;
        this.photoImage = photoImage;
        this.hintText = hintText;
        this.okButton = okButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the outer rootView, not contentLayout.
        return rootView;
    }
}

/*
 * Binds activity_cropping: a CropImageView from the cropper library and the app's TitleLayout
 * widget under a LinearLayout root. The title here is a plain TitleLayout field, not a nested
 * binding as in the other screens. inflate creates the layout and calls bind, which throws a
 * NullPointerException naming the first missing id.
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
import com.edu.eduapp.widget.TitleLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * 剪裁类
 */
public final class ActivityCroppingBinding implements ViewBinding {
    /**
     * Root; bind casts its argument to LinearLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final TitleLayout titleLayout;

    public ActivityCroppingBinding(@NonNull LinearLayout rootView,
        @NonNull CropImageView cropImageView, @NonNull TitleLayout titleLayout) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCroppingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCroppingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is this layout's root, which bind needs.
        View root = inflater.inflate(R.layout.activity_cropping, parent, false);
        // true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCroppingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Two lookups; a missing crop_image_view ends the block before titleLayout is searched.
        missingId: {
            id = R.id.crop_image_view;
            CropImageView cropImageView = rootView.findViewById(id);
            if (cropImageView == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            TitleLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            return new ActivityCroppingBinding((LinearLayout) rootView, cropImageView, titleLayout);
        }
        // Turns the failing id into its resource name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

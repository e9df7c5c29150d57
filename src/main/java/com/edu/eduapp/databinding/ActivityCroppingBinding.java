package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.TitleLayout;
import com.theartofdev.edmodo.cropper.CropImageView;

/**
 * 剪裁类
 */
public final class ActivityCroppingBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Cropper view from com.theartofdev.edmodo.cropper, exposed as its concrete type.
     */
    @NonNull
    public final CropImageView cropImageView;

    @NonNull
    public final TitleLayout titleBar;

    /**
     * CropImageView comes before TitleLayout; distinct types let the compiler catch swaps.
     */
    public ActivityCroppingBinding(@NonNull LinearLayout rootView, @NonNull CropImageView cropImageView,
                                   @NonNull TitleLayout titleBar) {
        this.rootView = rootView;
        this.cropImageView = cropImageView;
        this.titleBar = titleBar;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Holds a FrameLayout root, a QMUIRadiusImageView2, a QMUIRoundButton and a progress TextView. All
 * are final.
 */
public final class DialogPhotoDownLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final QMUIRadiusImageView2 imageView22;

    @NonNull
    public final QMUIRoundButton btnDown;

    @NonNull
    public final TextView progress;

    /**
     * Each parameter has a distinct type, so a misordered call fails to compile. Null is not
     * rejected here.
     */
    public DialogPhotoDownLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull QMUIRadiusImageView2 imageView22, @NonNull QMUIRoundButton btnDown,
            @NonNull TextView progress) {
        this.rootView = rootView;
        this.imageView22 = imageView22;
        this.btnDown = btnDown;
        this.progress = progress;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always returns the FrameLayout passed to the constructor.
        return rootView;
    }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Holds seven final view references; getRoot returns the rootView given to the constructor.
 */
public final class ActivityTwicePwactivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final QMUIAlphaButton submitButton;

    @NonNull
    public final EditText passwordEditText;

    @NonNull
    public final QMUIRadiusImageView avatarImage;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hintText;

    /**
     * titleText and hintText are adjacent TextView parameters. Swapping them compiles but binds
     * each field to the other view.
     */
    public ActivityTwicePwactivityBinding(@NonNull LinearLayout rootView,
                                          @NonNull QMUIAlphaButton submitButton,
                                          @NonNull EditText passwordEditText,
                                          @NonNull QMUIRadiusImageView avatarImage,
                                          @NonNull ImageView iconImage,
                                          @NonNull TextView titleText,
                                          @NonNull TextView hintText) {
        this.rootLayout = rootView;
        this.submitButton = submitButton;
        this.passwordEditText = passwordEditText;
        this.avatarImage = avatarImage;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

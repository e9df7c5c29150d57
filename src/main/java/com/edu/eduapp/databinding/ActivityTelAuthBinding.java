package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.VerificationView;

/**
 * Holds final references to the root, icon, phone text, hint text and VerificationView, each set
 * once.
 */
public final class ActivityTelAuthBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView phoneText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final VerificationView verificationView;

    /**
     * phoneText and hintText are both TextView, so callers must keep them in this order.
     */
    public ActivityTelAuthBinding(@NonNull LinearLayout rootView, @NonNull ImageView iconImage,
                                  @NonNull TextView phoneText, @NonNull TextView hintText,
                                  @NonNull VerificationView verificationView) {
        this.rootLayout = rootView;
        this.iconImage = iconImage;
        this.phoneText = phoneText;
        this.hintText = hintText;
        this.verificationView = verificationView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

/*
 * Binds activity_twice_pwactivity: a QMUIAlphaButton, an EditText, a QMUIRadiusImageView, an
 * ImageView and three TextViews under a LinearLayout root. inflate creates the tree, detached
 * unless asked otherwise, and hands it to bind. bind resolves the seven children by id in a fixed
 * order and returns a holder with all of them set. If any child is absent, bind throws a
 * NullPointerException naming the first id that was not found.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.alpha.QMUIAlphaButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ActivityTwicePwactivityBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final QMUIAlphaButton accountLogin;

    @NonNull
    public final EditText editPassword;

    @NonNull
    public final QMUIRadiusImageView avatarImage;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final TextView keyId;

    /**
     * Arguments are stored unchecked in declaration order. titleText, hintText and keyId are all
     * TextViews, so swapping them compiles but binds the wrong views; keep the order matched with
     * the return statement in bind.
     */
    public ActivityTwicePwactivityBinding(@NonNull LinearLayout rootLayout,
        @NonNull QMUIAlphaButton accountLogin, @NonNull EditText editPassword,
        @NonNull QMUIRadiusImageView avatarImage, @NonNull ImageView imgBack,
        @NonNull TextView titleText, @NonNull TextView hintText, @NonNull TextView keyId) {
        this.rootLayout = rootLayout;
        this.accountLogin = accountLogin;
        this.editPassword = editPassword;
        this.avatarImage = avatarImage;
        this.imgBack = imgBack;
        this.titleText = titleText;
        this.hintText = hintText;
        this.keyId = keyId;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityTwicePwactivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTwicePwactivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used only for layout params, never for attaching here; attachToParent true
        // leads to addView below, which requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_twice_pwactivity, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTwicePwactivityBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is overwritten before every lookup, so after a break it holds the one that failed.
        // Example: if img_back is missing, accountLogin, edit_password and avatar_image are found
        // first, and the message names img_back even if title_text is missing as well.
        missingId: {
            id = R.id.accountLogin;
            QMUIAlphaButton accountLogin = rootView.findViewById(id);
            if (accountLogin == null) {
                break missingId;
            }

            id = R.id.edit_password;
            EditText editPassword = rootView.findViewById(id);
            if (editPassword == null) {
                break missingId;
            }

            id = R.id.avatar_image;
            QMUIRadiusImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The id hintText is also used by activity_tel_auth; each binding searches only its
            // own tree, so the shared name causes no clash.
            id = R.id.hintText;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.key_id;
            TextView keyId = rootView.findViewById(id);
            if (keyId == null) {
                break missingId;
            }

            // The cast to LinearLayout requires the layout root to be a LinearLayout, or bind
            // throws ClassCastException.
            return new ActivityTwicePwactivityBinding((LinearLayout) rootView, accountLogin,
                editPassword, avatarImage, imgBack, titleText, hintText, keyId);
        }
        // Turns the failing id into its resource name so the exception states which view is
        // missing.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

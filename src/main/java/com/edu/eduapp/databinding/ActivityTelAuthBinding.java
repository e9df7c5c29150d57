/*
 * Binds activity_tel_auth: an ImageView, three TextViews and a VerificationView under a
 * LinearLayout root. inflate builds the tree and passes it to bind, which resolves the five
 * children by id in order and returns an instance. If any of them is missing, bind throws a
 * NullPointerException naming the first absent id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.VerificationView;

public final class ActivityTelAuthBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView close;

    @NonNull
    public final TextView tel;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final VerificationView verificationView;

    @NonNull
    public final TextView timeStat;

    /**
     * Three of the arguments are TextViews (tel, hintText and timeStat), so passing them in the
     * wrong order compiles; keep the order aligned with bind.
     */
    public ActivityTelAuthBinding(@NonNull LinearLayout rootLayout, @NonNull ImageView close,
        @NonNull TextView tel, @NonNull TextView hintText,
        @NonNull VerificationView verificationView, @NonNull TextView timeStat) {
        this.rootLayout = rootLayout;
        this.close = close;
        this.tel = tel;
        this.hintText = hintText;
        this.verificationView = verificationView;
        this.timeStat = timeStat;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityTelAuthBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTelAuthBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to addView below, and only when attachToParent is true; that case
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_tel_auth, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTelAuthBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Every step assigns id before its lookup, so a break leaves it on the missing view.
        // Example: if verification_view is not found, close, tel and hintText succeed, and the
        // message names verification_view; timeStat is never searched.
        missingId: {
            id = R.id.close;
            ImageView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.tel;
            TextView tel = rootView.findViewById(id);
            if (tel == null) {
                break missingId;
            }

            id = R.id.hintText;
            TextView hintText = rootView.findViewById(id);
            if (hintText == null) {
                break missingId;
            }

            id = R.id.verification_view;
            VerificationView verificationView = rootView.findViewById(id);
            if (verificationView == null) {
                break missingId;
            }

            id = R.id.timeStat;
            TextView timeStat = rootView.findViewById(id);
            if (timeStat == null) {
                break missingId;
            }

            // rootView is cast to LinearLayout, so the layout's root element must be one, or bind
            // throws ClassCastException.
            return new ActivityTelAuthBinding((LinearLayout) rootView, close, tel, hintText,
                verificationView, timeStat);
        }
        // Resolves the numeric id to its resource name for the exception text.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

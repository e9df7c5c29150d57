/*
 * Holds views of the dialog_auth_complete_layout resource in final public fields, so callers reach
 * them without their own findViewById calls. Both inflate overloads end in bind, and bind also
 * accepts a root inflated elsewhere. bind looks up each required child by id in a fixed order and
 * throws NullPointerException naming the first id it cannot find, so it only constructs a binding
 * after every lookup has returned a view. The root must be a LinearLayout, since bind casts it
 * before calling the constructor.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.BaseButton;

public final class DialogAuthCompleteLayoutBinding implements ViewBinding {
    /**
     * The same object bind received, cast to LinearLayout rather than copied; getRoot hands it
     * back.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final BaseButton actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final ImageView sitePhotos;

    @NonNull
    public final BaseButton continueAuth;

    public DialogAuthCompleteLayoutBinding(@NonNull LinearLayout rootView,
        @NonNull BaseButton actionButton, @NonNull TextView titleText,
        @NonNull RecyclerView recyclerView, @NonNull ImageView sitePhotos,
        @NonNull BaseButton continueAuth) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.sitePhotos = sitePhotos;
        this.continueAuth = continueAuth;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogAuthCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogAuthCompleteLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false lets the inflater build LayoutParams for the root
        // from parent while still returning the inflated root; passing true would return parent
        // instead, which bind could not use.
        View root = inflater.inflate(R.layout.dialog_auth_complete_layout, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent; with a null parent this addView call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogAuthCompleteLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.continueAuth;
            BaseButton actionButton = rootView.findViewById(id);
            if (actionButton == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.site_photos;
            ImageView sitePhotos = rootView.findViewById(id);
            if (sitePhotos == null) {
                break missingId;
            }

            return new DialogAuthCompleteLayoutBinding((LinearLayout) rootView, actionButton,
                titleText, recyclerView, sitePhotos, actionButton);
        }
        // Reached only through a break, so id still holds the id whose lookup failed;
        // getResourceName turns it into the package:type/entry name placed in the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Binds activity_take_phone: an IDCardView, a ScanView, two ImageViews, a Button and an inner
 * LinearLayout, all under a LinearLayout root. inflate creates the tree and passes it to bind.
 * bind looks up the six children by id in order, stops at the first missing one and builds the
 * holder from the rest. The field types fix the classes that the layout must declare, because each
 * findViewById result is cast to its field's type when assigned.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.face.IDCardView;
import com.edu.eduapp.widget.face.ScanView;

public final class ActivityTakePhoneBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final IDCardView idCardView;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ScanView mScanView;

    @NonNull
    public final Button takePhone;

    /**
     * bottomLayout is a LinearLayout found inside the tree by R.id.bottom_layout, separate from
     * rootLayout, which is the tree's own root.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final ImageView titleLeft;

    /**
     * Parameters are stored in order; two ImageViews (imageView and titleLeft) and two
     * LinearLayouts (rootLayout and bottomLayout) share types, so their order must match the
     * return statement in bind.
     */
    public ActivityTakePhoneBinding(@NonNull LinearLayout rootLayout,
        @NonNull IDCardView idCardView, @NonNull ImageView imageView, @NonNull ScanView mScanView,
        @NonNull Button takePhone, @NonNull LinearLayout bottomLayout,
        @NonNull ImageView titleLeft) {
        this.rootLayout = rootLayout;
        this.idCardView = idCardView;
        this.imageView = imageView;
        this.mScanView = mScanView;
        this.takePhone = takePhone;
        this.bottomLayout = bottomLayout;
        this.titleLeft = titleLeft;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityTakePhoneBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityTakePhoneBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets the parent but never attaches; attachToParent true triggers addView
        // below and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_take_phone, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityTakePhoneBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each search, so on a break it names the first view not found. Example:
        // if takePhone is absent, id_card_view, imageView and mScanView are found first, and
        // R.id.takePhone is the id reported.
        missingId: {
            id = R.id.id_card_view;
            IDCardView idCardView = rootView.findViewById(id);
            if (idCardView == null) {
                break missingId;
            }

            id = R.id.imageView;
            ImageView imageView = rootView.findViewById(id);
            if (imageView == null) {
                break missingId;
            }

            id = R.id.mScanView;
            ScanView mScanView = rootView.findViewById(id);
            if (mScanView == null) {
                break missingId;
            }

            id = R.id.takePhone;
            Button takePhone = rootView.findViewById(id);
            if (takePhone == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.titleLeft;
            ImageView titleLeft = rootView.findViewById(id);
            if (titleLeft == null) {
                break missingId;
            }

            // Casting rootView to LinearLayout means the layout root must be a LinearLayout, or a
            // ClassCastException is thrown.
            return new ActivityTakePhoneBinding((LinearLayout) rootView, idCardView, imageView,
                mScanView, takePhone, bottomLayout, titleLeft);
        }
        // Converts the failing id to its resource name to build the exception message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

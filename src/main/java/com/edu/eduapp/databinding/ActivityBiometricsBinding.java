/*
 * Binds activity_biometrics: two LinearLayout children looked up under the face and fingerprint
 * ids, and a nested title-bar binding. inflate builds the layout and passes its root to bind. bind
 * checks the three in order and throws a NullPointerException naming the first missing id.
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

/**
 * 生物识别
 */
public final class ActivityBiometricsBinding implements ViewBinding {
    /**
     * Top view; bind casts its argument to LinearLayout, so another root type throws
     * ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout face;

    @NonNull
    public final LinearLayout fingerprint;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    public ActivityBiometricsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout face,
        @NonNull LinearLayout fingerprint, @NonNull PublicTitleLayoutBinding titleLayout) {
        this.rootView = rootView;
        this.face = face;
        this.fingerprint = fingerprint;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach: the result is detached and carries no container layout params.
     */
    @NonNull
    public static ActivityBiometricsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBiometricsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated detached so the returned view is this layout's root, not the parent.
        View root = inflater.inflate(R.layout.activity_biometrics, parent, false);
        // true with a null parent throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBiometricsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id tracks the current lookup. If fingerprint is missing, the break leaves id equal to
        // R.id.fingerprint and titleLayout is never searched.
        missingId: {
            id = R.id.face;
            LinearLayout face = rootView.findViewById(id);
            if (face == null) {
                break missingId;
            }

            id = R.id.fingerprint;
            LinearLayout fingerprint = rootView.findViewById(id);
            if (fingerprint == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            // Binds the title view's own children through PublicTitleLayoutBinding.bind.
            PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

            return new ActivityBiometricsBinding((LinearLayout) rootView, face, fingerprint,
                binding_titleLayout);
        }
        // Resolves the failing id to its resource name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

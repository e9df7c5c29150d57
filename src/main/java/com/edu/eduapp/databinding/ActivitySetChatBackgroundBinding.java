/*
 * Gives typed access to the nine child views of activity_set_chat_background: two ImageViews, five
 * FrameLayouts and two TextViews, all under a LinearLayout root. inflate creates the layout and
 * delegates to bind. bind searches the nine ids in a fixed order and stops at the first one that
 * is missing. Every field is final, so the set of referenced views cannot change after
 * construction.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class ActivitySetChatBackgroundBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final ImageView backgroundDrawable;

    @NonNull
    public final FrameLayout customLayout;

    @NonNull
    public final FrameLayout selectDefault;

    @NonNull
    public final FrameLayout selectDrawable;

    @NonNull
    public final ImageView previewImage;

    @NonNull
    public final FrameLayout deleteDrawable;

    @NonNull
    public final FrameLayout fifthFrame;

    @NonNull
    public final TextView defaultBG;

    @NonNull
    public final TextView customBG;

    /**
     * Ten arguments are stored unchecked; five of them are FrameLayouts, so swapping two of those
     * still compiles but points fields at the wrong views. Keep the order aligned with the return
     * statement in bind.
     */
    public ActivitySetChatBackgroundBinding(@NonNull LinearLayout rootLayout,
        @NonNull ImageView backgroundDrawable, @NonNull FrameLayout customLayout,
        @NonNull FrameLayout selectDefault, @NonNull FrameLayout selectDrawable,
        @NonNull ImageView previewImage, @NonNull FrameLayout deleteDrawable,
        @NonNull FrameLayout fifthFrame, @NonNull TextView defaultBG, @NonNull TextView customBG) {
        this.rootLayout = rootLayout;
        this.backgroundDrawable = backgroundDrawable;
        this.customLayout = customLayout;
        this.selectDefault = selectDefault;
        this.selectDrawable = selectDrawable;
        this.previewImage = previewImage;
        this.deleteDrawable = deleteDrawable;
        this.fifthFrame = fifthFrame;
        this.defaultBG = defaultBG;
        this.customBG = customBG;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySetChatBackgroundBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySetChatBackgroundBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing the parent while attach is false lets the inflater derive layout params from the
        // parent; the addView below attaches only on request and requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_set_chat_background, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySetChatBackgroundBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id always holds the id currently being searched. Example: if preview_image is absent,
        // the first four lookups succeed, the break leaves id as R.id.preview_image, and the
        // message names it even if deleteDrawable and later views are also missing.
        missingId: {
            id = R.id.backgroundDrawable;
            ImageView backgroundDrawable = rootView.findViewById(id);
            if (backgroundDrawable == null) {
                break missingId;
            }

            id = R.id.custom_layout;
            FrameLayout customLayout = rootView.findViewById(id);
            if (customLayout == null) {
                break missingId;
            }

            id = R.id.selectDefault;
            FrameLayout selectDefault = rootView.findViewById(id);
            if (selectDefault == null) {
                break missingId;
            }

            id = R.id.selectDrawable;
            FrameLayout selectDrawable = rootView.findViewById(id);
            if (selectDrawable == null) {
                break missingId;
            }

            id = R.id.preview_image;
            ImageView previewImage = rootView.findViewById(id);
            if (previewImage == null) {
                break missingId;
            }

            id = R.id.deleteDrawable;
            FrameLayout deleteDrawable = rootView.findViewById(id);
            if (deleteDrawable == null) {
                break missingId;
            }

            // The id fifth_frame feeds the field fifthFrame; as with the other FrameLayout
            // lookups, the assignment casts, so the view under this id must be a FrameLayout.
            id = R.id.fifth_frame;
            FrameLayout fifthFrame = rootView.findViewById(id);
            if (fifthFrame == null) {
                break missingId;
            }

            // The ids default_b_g and custom_b_g map to the fields defaultBG and customBG, so
            // searching the layout for the field names will not find them.
            id = R.id.default_b_g;
            TextView defaultBG = rootView.findViewById(id);
            if (defaultBG == null) {
                break missingId;
            }

            id = R.id.custom_b_g;
            TextView customBG = rootView.findViewById(id);
            if (customBG == null) {
                break missingId;
            }

            // Casting rootView to LinearLayout means the layout's root element must be a
            // LinearLayout, or bind throws ClassCastException.
            return new ActivitySetChatBackgroundBinding((LinearLayout) rootView,
                backgroundDrawable, customLayout, selectDefault, selectDrawable, previewImage,
                deleteDrawable, fifthFrame, defaultBG, customBG);
        }
        // The numeric id is turned into its resource name so the exception text identifies which
        // required view was absent.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

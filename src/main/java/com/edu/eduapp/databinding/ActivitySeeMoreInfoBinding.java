/*
 * Binds the activity_see_more_info layout: four TextViews, a QMUIRadiusImageView, a
 * RatioRoundImageView and an included title layout under a LinearLayout root. inflate builds the
 * tree, detached by default, and passes it to bind. bind looks up each child by id in a fixed
 * order and wraps the included title in its own PublicTitleLayoutBinding, then returns a holder
 * whose fields are all final. If any lookup comes back empty, binding ends with a
 * NullPointerException that names that id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.RatioRoundImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

public final class ActivitySeeMoreInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView subscribeName;

    @NonNull
    public final TextView infoTitle;

    @NonNull
    public final QMUIRadiusImageView mpIcon;

    @NonNull
    public final RatioRoundImageView picture;

    @NonNull
    public final TextView subscribeTime;

    @NonNull
    public final TextView infoContent;

    /**
     * Kept as a nested binding rather than a View, so the title's own child views are reached
     * through this field instead of through this class.
     */
    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    public ActivitySeeMoreInfoBinding(@NonNull LinearLayout rootLayout,
        @NonNull TextView subscribeName, @NonNull TextView infoTitle,
        @NonNull QMUIRadiusImageView mpIcon, @NonNull RatioRoundImageView picture,
        @NonNull TextView subscribeTime, @NonNull TextView infoContent,
        @NonNull PublicTitleLayoutBinding titleLayout) {
        this.rootLayout = rootLayout;
        this.subscribeName = subscribeName;
        this.infoTitle = infoTitle;
        this.mpIcon = mpIcon;
        this.picture = picture;
        this.subscribeTime = subscribeTime;
        this.infoContent = infoContent;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivitySeeMoreInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySeeMoreInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with the real parent but attach set to false lets LayoutInflater build layout
        // params that match the parent's type, while the explicit addView below controls
        // attaching.
        View root = inflater.inflate(R.layout.activity_see_more_info, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySeeMoreInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is assigned before every lookup, so when a break jumps out it still holds the id that
        // failed. For example, if mp_icon is absent, subscribeName and info_title are found first,
        // and id is R.id.mp_icon when the message is built.
        missingId: {
            id = R.id.subscribeName;
            TextView subscribeName = rootView.findViewById(id);
            if (subscribeName == null) {
                break missingId;
            }

            id = R.id.info_title;
            TextView infoTitle = rootView.findViewById(id);
            if (infoTitle == null) {
                break missingId;
            }

            id = R.id.mp_icon;
            QMUIRadiusImageView mpIcon = rootView.findViewById(id);
            if (mpIcon == null) {
                break missingId;
            }

            id = R.id.picture;
            RatioRoundImageView picture = rootView.findViewById(id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.subscribe_time;
            TextView subscribeTime = rootView.findViewById(id);
            if (subscribeTime == null) {
                break missingId;
            }

            id = R.id.info_content;
            TextView infoContent = rootView.findViewById(id);
            if (infoContent == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            // The include is fetched as a plain View and null-checked here, so a missing include
            // is reported under titleLayout's id before PublicTitleLayoutBinding.bind ever runs.
            View titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

            // Casting rootView to LinearLayout requires the layout's root element to be a
            // LinearLayout; any other root type causes a ClassCastException here.
            return new ActivitySeeMoreInfoBinding((LinearLayout) rootView, subscribeName,
                infoTitle, mpIcon, picture, subscribeTime, infoContent, binding_titleLayout);
        }
        // Converts the failing numeric id into its resource name for a readable exception message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

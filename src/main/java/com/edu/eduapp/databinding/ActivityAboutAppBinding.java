/*
 * Gives typed, final references to the views of the activity_about_app layout. inflate creates the
 * layout and passes its top view to bind. bind looks up each required child by id in a fixed
 * order, wraps the included title bar in a PublicTitleLayoutBinding and builds the instance. A
 * missing child stops binding with a NullPointerException naming its id.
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
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 关于界面
 */
public final class ActivityAboutAppBinding implements ViewBinding {
    /**
     * Top view of the layout and the value getRoot returns. bind casts the view it receives to
     * LinearLayout, so a layout with any other root type fails there with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final TextView appVersion;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final TextView secondaryText;

    /**
     * A nested binding for the included title bar, so the bar's own children are reached through
     * this object rather than as fields here.
     */
    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    @NonNull
    public final LinearLayout twoContent;

    public ActivityAboutAppBinding(@NonNull LinearLayout rootView,
        @NonNull RoundedImageView avatarImage, @NonNull TextView appVersion,
        @NonNull LinearLayout content, @NonNull TextView secondaryText,
        @NonNull PublicTitleLayoutBinding titleLayout, @NonNull LinearLayout twoContent) {
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.appVersion = appVersion;
        this.content = content;
        this.secondaryText = secondaryText;
        this.titleLayout = titleLayout;
        this.twoContent = twoContent;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated view gets no parent-derived layout params and stays
        // detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAboutAppBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false so the inflater returns the layout's own top view, which
        // bind needs; with true it would return the parent. A non-null parent still supplies
        // layout params.
        View root = inflater.inflate(R.layout.activity_about_app, parent, false);
        // Attaching is done by hand, so passing true with a null parent throws
        // NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAboutAppBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each search, so a break leaves it holding the first missing view. For
        // example, if avatar_image is found but app_version is not, the break comes at the second
        // check and later views are never searched.
        missingId: {
            id = R.id.avatar_image;
            RoundedImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.app_version;
            TextView appVersion = rootView.findViewById(id);
            if (appVersion == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.secondary_text;
            TextView secondaryText = rootView.findViewById(id);
            if (secondaryText == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

            id = R.id.two_content;
            LinearLayout twoContent = rootView.findViewById(id);
            if (twoContent == null) {
                break missingId;
            }

            return new ActivityAboutAppBinding((LinearLayout) rootView, avatarImage, appVersion,
                content, secondaryText, binding_titleLayout, twoContent);
        }
        // getResourceName turns the numeric id into its full resource name so the exception
        // message identifies the view.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

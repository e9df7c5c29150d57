/*
 * Binds activity_wxsubscribe: two TextViews, two ImageViews, a Button and a TitleLayout under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind resolves the six children
 * by id in order and returns a holder, or throws a NullPointerException naming the first missing
 * id. Unlike the bindings that wrap R.id.titleLayout in PublicTitleLayoutBinding, this one casts
 * the view under that id directly to the TitleLayout widget.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.TitleLayout;

public final class ActivityWxsubscribeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView topTips;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final Button subscribeButton;

    /**
     * Holds the TitleLayout view itself rather than a nested binding, so the layout must declare a
     * TitleLayout under R.id.titleLayout.
     */
    @NonNull
    public final TitleLayout titleLayout;

    @NonNull
    public final TextView bottomTips;

    @NonNull
    public final ImageView savePicture;

    /**
     * topTips and bottomTips are both TextViews, and qrImage and savePicture are both ImageViews,
     * so swapping either pair compiles; keep the order aligned with bind.
     */
    public ActivityWxsubscribeBinding(@NonNull LinearLayout rootLayout, @NonNull TextView topTips,
        @NonNull ImageView qrImage, @NonNull Button subscribeButton,
        @NonNull TitleLayout titleLayout, @NonNull TextView bottomTips,
        @NonNull ImageView savePicture) {
        this.rootLayout = rootLayout;
        this.topTips = topTips;
        this.qrImage = qrImage;
        this.subscribeButton = subscribeButton;
        this.titleLayout = titleLayout;
        this.bottomTips = bottomTips;
        this.savePicture = savePicture;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityWxsubscribeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWxsubscribeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching happens only through addView below when attachToParent is true, which requires
        // a non-null parent.
        View root = inflater.inflate(R.layout.activity_wxsubscribe, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWxsubscribeBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup, so a break leaves it on the view that failed. Example: if
        // subscribe_button is missing, top_tips and qr_image are found first, and the message
        // names subscribe_button.
        missingId: {
            id = R.id.top_tips;
            TextView topTips = rootView.findViewById(id);
            if (topTips == null) {
                break missingId;
            }

            id = R.id.qr_image;
            ImageView qrImage = rootView.findViewById(id);
            if (qrImage == null) {
                break missingId;
            }

            id = R.id.subscribe_button;
            Button subscribeButton = rootView.findViewById(id);
            if (subscribeButton == null) {
                break missingId;
            }

            // Here the view found under R.id.titleLayout is assigned straight to a TitleLayout,
            // which casts it; a different view class under this id makes bind throw
            // ClassCastException.
            id = R.id.titleLayout;
            TitleLayout titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }

            id = R.id.bottom_tips;
            TextView bottomTips = rootView.findViewById(id);
            if (bottomTips == null) {
                break missingId;
            }

            id = R.id.savePicture;
            ImageView savePicture = rootView.findViewById(id);
            if (savePicture == null) {
                break missingId;
            }

            // rootView must be a LinearLayout, or this cast throws ClassCastException.
            return new ActivityWxsubscribeBinding((LinearLayout) rootView, topTips, qrImage,
                subscribeButton, titleLayout, bottomTips, savePicture);
        }
        // Turns the missing id into its resource name for the exception text.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

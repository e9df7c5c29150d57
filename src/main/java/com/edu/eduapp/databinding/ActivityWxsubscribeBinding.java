package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.TitleLayout;

/**
 * Holds final references to the root, description, QR image, subscribe button, title bar and hint,
 * each set once.
 */
public final class ActivityWxsubscribeBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final ImageView qrImage;

    @NonNull
    public final Button subscribeButton;

    @NonNull
    public final TitleLayout titleLayout;

    @NonNull
    public final TextView hintText;

    /**
     * descriptionText and hintText are both TextView and sit at opposite ends of the list, so
     * callers must keep this order.
     */
    public ActivityWxsubscribeBinding(@NonNull LinearLayout rootView, @NonNull TextView descriptionText,
                                      @NonNull ImageView qrImage, @NonNull Button subscribeButton,
                                      @NonNull TitleLayout titleLayout, @NonNull TextView hintText) {
        this.rootLayout = rootView;
        this.descriptionText = descriptionText;
        this.qrImage = qrImage;
        this.subscribeButton = subscribeButton;
        this.titleLayout = titleLayout;
        this.hintText = hintText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

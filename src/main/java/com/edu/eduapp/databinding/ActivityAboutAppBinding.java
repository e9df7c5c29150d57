package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;

/**
 * 关于界面
 */
public final class ActivityAboutAppBinding implements ViewBinding {
    /**
     * Kept as the concrete LinearLayout; getRoot widens it to View for the ViewBinding contract.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RoundedImageView avatarImage;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final TextView secondaryText;

    /**
     * Nested binding for the shared title bar; reach its views through this field.
     */
    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    @NonNull
    public final LinearLayout footerLayout;

    public ActivityAboutAppBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatarImage,
                                   @NonNull TextView primaryText, @NonNull LinearLayout contentLayout,
                                   @NonNull TextView secondaryText, @NonNull PublicTitleLayoutBinding titleLayout,
                                   @NonNull LinearLayout footerLayout) {
        // @NonNull is only checked by tooling; nulls passed here are stored unchecked in final
        // fields.
        this.rootView = rootView;
        this.avatarImage = avatarImage;
        this.primaryText = primaryText;
        this.contentLayout = contentLayout;
        this.secondaryText = secondaryText;
        this.titleLayout = titleLayout;
        this.footerLayout = footerLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

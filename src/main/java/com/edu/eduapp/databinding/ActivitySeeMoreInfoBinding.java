package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.custom.RatioRoundImageView;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 * Holds the root, four text views, two image views and a nested title binding, all final.
 */
public final class ActivitySeeMoreInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final QMUIRadiusImageView avatarImage;

    @NonNull
    public final RatioRoundImageView roundImage;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView contentText;

    /**
     * titleLayout is a binding object, not a view; its views are reached through that binding.
     */
    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    /**
     * Three adjacent TextView parameters and a fourth one later share a type, so a swapped
     * argument still compiles. Callers must keep this order.
     */
    public ActivitySeeMoreInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView nameTextView,
                                      @NonNull TextView infoTextView, @NonNull QMUIRadiusImageView avatarImageView,
                                      @NonNull RatioRoundImageView roundImageView, @NonNull TextView timeTextView,
                                      @NonNull TextView contentTextView, @NonNull PublicTitleLayoutBinding titleLayout) {
        this.rootLayout = rootView;
        this.nameText = nameTextView;
        this.infoText = infoTextView;
        this.avatarImage = avatarImageView;
        this.roundImage = roundImageView;
        this.timeText = timeTextView;
        this.contentText = contentTextView;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

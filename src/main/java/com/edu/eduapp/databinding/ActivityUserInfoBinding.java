package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.QMUIFloatLayout;

/**
 * Holds twenty-two final references, including a nested title binding; each is assigned once and
 * never reassigned.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView labelOne;

    @NonNull
    public final LinearLayout rowOne;

    @NonNull
    public final TextView labelTwo;

    @NonNull
    public final QMUIFloatLayout tagLayout;

    @NonNull
    public final TextView labelThree;

    @NonNull
    public final RelativeLayout rowTwo;

    @NonNull
    public final ImageView arrowImage;

    @NonNull
    public final TextView valueOne;

    @NonNull
    public final TextView valueTwo;

    @NonNull
    public final LinearLayout rowThree;

    @NonNull
    public final ImageView arrowTwoImage;

    @NonNull
    public final LinearLayout rowFour;

    @NonNull
    public final TextView valueThree;

    @NonNull
    public final LinearLayout rowFive;

    @NonNull
    public final ImageView arrowThreeImage;

    @NonNull
    public final Button logoutButton;

    @NonNull
    public final LinearLayout rowSix;

    @NonNull
    public final TextView valueFour;

    @NonNull
    public final TextView valueFive;

    /**
     * This is the only field here that is a binding rather than a View.
     */
    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    @NonNull
    public final TextView valueSix;

    /**
     * Parameters follow the field declaration order. Nine TextView, six LinearLayout and three
     * ImageView arguments are interleaved, so a misplaced one of the same type compiles silently.
     * Callers must keep exactly this order.
     */
    public ActivityUserInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView labelOneTextView,
                                   @NonNull LinearLayout rowOne, @NonNull TextView labelTwoTextView,
                                   @NonNull QMUIFloatLayout tagLayout, @NonNull TextView labelThreeTextView,
                                   @NonNull RelativeLayout rowTwoView, @NonNull ImageView arrowImageView,
                                   @NonNull TextView valueOneTextView, @NonNull TextView valueTwoTextView,
                                   @NonNull LinearLayout rowThree, @NonNull ImageView arrowTwoImageView,
                                   @NonNull LinearLayout rowFour, @NonNull TextView valueThreeTextView,
                                   @NonNull LinearLayout rowFive, @NonNull ImageView arrowThreeImageView,
                                   @NonNull Button logoutButton, @NonNull LinearLayout rowSix,
                                   @NonNull TextView valueFourTextView, @NonNull TextView valueFiveTextView,
                                   @NonNull PublicTitleLayoutBinding titleLayout,
                                   @NonNull TextView valueSixTextView) {
        this.rootLayout = rootView;
        this.labelOne = labelOneTextView;
        this.rowOne = rowOne;
        this.labelTwo = labelTwoTextView;
        this.tagLayout = tagLayout;
        this.labelThree = labelThreeTextView;
        this.rowTwo = rowTwoView;
        this.arrowImage = arrowImageView;
        this.valueOne = valueOneTextView;
        this.valueTwo = valueTwoTextView;
        this.rowThree = rowThree;
        this.arrowTwoImage = arrowTwoImageView;
        this.rowFour = rowFour;
        this.valueThree = valueThreeTextView;
        this.rowFive = rowFive;
        this.arrowThreeImage = arrowThreeImageView;
        this.logoutButton = logoutButton;
        this.rowSix = rowSix;
        this.valueFour = valueFourTextView;
        this.valueFive = valueFiveTextView;
        this.titleLayout = titleLayout;
        this.valueSix = valueSixTextView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

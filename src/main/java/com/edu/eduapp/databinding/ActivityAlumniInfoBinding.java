package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.iielse.switchbutton.SwitchView;

/**
 * 个人信息
 */
public final class ActivityAlumniInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * firstSwitch and secondSwitch share a type; which is which rests solely on argument order.
     */
    @NonNull
    public final SwitchView firstSwitch;

    @NonNull
    public final RelativeLayout infoLayout;

    @NonNull
    public final ImageView arrowIcon;

    @NonNull
    public final SwitchView secondSwitch;

    @NonNull
    public final TextView valueText;

    @NonNull
    public final LinearLayout itemLayout;

    @NonNull
    public final ImageView itemIcon;

    @NonNull
    public final TextView itemText;

    /**
     * sectionLayout, bottomLayout and itemLayout are all LinearLayouts and interchangeable to the
     * compiler.
     */
    @NonNull
    public final LinearLayout sectionLayout;

    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    /**
     * Twelve parameters with repeated types; a reorder here compiles but binds the wrong views.
     */
    public ActivityAlumniInfoBinding(@NonNull LinearLayout rootView, @NonNull SwitchView firstSwitch,
                                     @NonNull RelativeLayout infoLayout, @NonNull ImageView arrowIcon,
                                     @NonNull SwitchView secondSwitch, @NonNull TextView valueText,
                                     @NonNull LinearLayout itemLayout, @NonNull ImageView itemIcon,
                                     @NonNull TextView itemText, @NonNull LinearLayout sectionLayout,
                                     @NonNull LinearLayout bottomLayout, @NonNull PublicTitleLayoutBinding titleLayout) {
        // Each final field is assigned exactly once, from its same-named argument.
        this.rootView = rootView;
        this.firstSwitch = firstSwitch;
        this.infoLayout = infoLayout;
        this.arrowIcon = arrowIcon;
        this.secondSwitch = secondSwitch;
        this.valueText = valueText;
        this.itemLayout = itemLayout;
        this.itemIcon = itemIcon;
        this.itemText = itemText;
        this.sectionLayout = sectionLayout;
        this.bottomLayout = bottomLayout;
        this.titleLayout = titleLayout;
    }

    /**
     * Returns rootView as the screen's root for ViewBinding callers.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

/*
 * Binds the activity_alumni_info layout: two SwitchViews, a RelativeLayout, two ImageViews, two
 * TextViews, three LinearLayouts and a nested title-bar binding under a LinearLayout root. Most
 * field names do not match the ids they are read from, so bind is where to check which layout view
 * each field holds. inflate builds the layout and calls bind, which reports the first missing id
 * through a NullPointerException.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.github.iielse.switchbutton.SwitchView;

/**
 * 个人信息
 */
public final class ActivityAlumniInfoBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * Read from R.id.add.
     */
    @NonNull
    public final SwitchView firstSwitch;

    /**
     * Read from R.id.headLayout.
     */
    @NonNull
    public final RelativeLayout infoLayout;

    /**
     * Read from R.id.headPortrait and typed as a plain ImageView.
     */
    @NonNull
    public final ImageView arrowIcon;

    /**
     * Read from R.id.letter.
     */
    @NonNull
    public final SwitchView secondSwitch;

    /**
     * Read from R.id.nick_name; itemLayout below is R.id.nickNameLay.
     */
    @NonNull
    public final TextView valueText;

    @NonNull
    public final LinearLayout itemLayout;

    /**
     * Read from R.id.select.
     */
    @NonNull
    public final ImageView itemIcon;

    /**
     * Read from R.id.sign; sectionLayout below is R.id.signLay.
     */
    @NonNull
    public final TextView itemText;

    @NonNull
    public final LinearLayout sectionLayout;

    /**
     * Read from R.id.systemSetting.
     */
    @NonNull
    public final LinearLayout bottomLayout;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    public ActivityAlumniInfoBinding(@NonNull LinearLayout rootView, @NonNull SwitchView firstSwitch,
                                     @NonNull RelativeLayout infoLayout, @NonNull ImageView arrowIcon,
                                     @NonNull SwitchView secondSwitch, @NonNull TextView valueText,
                                     @NonNull LinearLayout itemLayout, @NonNull ImageView itemIcon,
                                     @NonNull TextView itemText, @NonNull LinearLayout sectionLayout,
                                     @NonNull LinearLayout bottomLayout, @NonNull PublicTitleLayoutBinding titleLayout) {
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

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAlumniInfoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAlumniInfoBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation keeps the returned view equal to the layout's top view, which bind
        // casts to LinearLayout.
        View root = inflater.inflate(R.layout.activity_alumni_info, parent, false);
        // Requires a non-null parent when true; addView on null throws NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAlumniInfoBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Eleven lookups run in field order, each setting id first. If R.id.letter is absent, the
        // break comes at the fourth check with id still set to it, and the remaining seven are
        // skipped.
        missingId: {
            id = R.id.add;
            SwitchView firstSwitch = rootView.findViewById(id);
            if (firstSwitch == null) {
                break missingId;
            }

            id = R.id.headLayout;
            RelativeLayout infoLayout = rootView.findViewById(id);
            if (infoLayout == null) {
                break missingId;
            }

            id = R.id.headPortrait;
            ImageView arrowIcon = rootView.findViewById(id);
            if (arrowIcon == null) {
                break missingId;
            }

            id = R.id.letter;
            SwitchView secondSwitch = rootView.findViewById(id);
            if (secondSwitch == null) {
                break missingId;
            }

            id = R.id.nick_name;
            TextView valueText = rootView.findViewById(id);
            if (valueText == null) {
                break missingId;
            }

            id = R.id.nickNameLay;
            LinearLayout itemLayout = rootView.findViewById(id);
            if (itemLayout == null) {
                break missingId;
            }

            id = R.id.select;
            ImageView itemIcon = rootView.findViewById(id);
            if (itemIcon == null) {
                break missingId;
            }

            id = R.id.sign;
            TextView itemText = rootView.findViewById(id);
            if (itemText == null) {
                break missingId;
            }

            id = R.id.signLay;
            LinearLayout sectionLayout = rootView.findViewById(id);
            if (sectionLayout == null) {
                break missingId;
            }

            id = R.id.systemSetting;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.titleLayout;
            View titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            // The included title view's children are bound by PublicTitleLayoutBinding.bind, which
            // runs only after every other lookup has passed.
            PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

            return new ActivityAlumniInfoBinding((LinearLayout) rootView, firstSwitch, infoLayout,
                arrowIcon, secondSwitch, valueText, itemLayout, itemIcon, itemText, sectionLayout,
                bottomLayout, binding_titleLayout);
        }
        // Builds the exception text from the resource name of the id that failed.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

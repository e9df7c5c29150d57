package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Root is rootLayout; headerLayout, bodyLayout and footerLayout are further LinearLayouts, and
 * divider is typed only as View.
 */
public final class FragmentWebGuideBaseBinding implements ViewBinding {
    @NonNull
    public final LinearLayout headerLayout;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final LinearLayout bodyLayout;
    @NonNull
    public final LinearLayout footerLayout;
    @NonNull
    public final View divider;
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The four LinearLayout parameters sit in positions one, two, four and five; any reordering
     * among them compiles, so match the declared order exactly.
     */
    public FragmentWebGuideBaseBinding(@NonNull LinearLayout rootLayout,
                                         @NonNull LinearLayout headerLayout,
                                         @NonNull TextView titleText,
                                         @NonNull LinearLayout bodyLayout,
                                         @NonNull LinearLayout footerLayout,
                                         @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.headerLayout = headerLayout;
        this.titleText = titleText;
        this.bodyLayout = bodyLayout;
        this.footerLayout = footerLayout;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds only the root and a nested title binding; the title's views are reached through
 * titleLayout.
 */
public final class ActivityUserOrgBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    public ActivityUserOrgBinding(@NonNull LinearLayout rootView, @NonNull PublicTitleLayoutBinding titleLayout) {
        this.rootLayout = rootView;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 通讯录
 */
public final class ActivityContactListBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final AppBarLayout appBarLayout;

    @NonNull
    public final LinearLayout headerLayout;

    /**
     * firstTabLayout and secondTabLayout share a type; constructor order alone tells them apart.
     */
    @NonNull
    public final QMUIRoundLinearLayout firstTabLayout;

    @NonNull
    public final ImageView addIcon;

    @NonNull
    public final TextView addText;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final QMUIRoundLinearLayout secondTabLayout;

    /**
     * Custom SearchLayout from the app's base package, exposed as its concrete type.
     */
    @NonNull
    public final SearchLayout searchBar;

    /**
     * KDTabLayout and contactPager are separate fields; this class does not link them.
     */
    @NonNull
    public final KDTabLayout tabLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ViewPager contactPager;

    /**
     * Thirteen parameters, several sharing a type; a misordered call compiles and binds wrong
     * views.
     */
    public ActivityContactListBinding(@NonNull LinearLayout rootView, @NonNull ImageView searchIcon,
                                      @NonNull AppBarLayout appBarLayout, @NonNull LinearLayout headerLayout,
                                      @NonNull QMUIRoundLinearLayout firstTabLayout, @NonNull ImageView addIcon,
                                      @NonNull TextView addText, @NonNull LinearLayout contentLayout,
                                      @NonNull QMUIRoundLinearLayout secondTabLayout, @NonNull SearchLayout searchBar,
                                      @NonNull KDTabLayout tabLayout, @NonNull TextView emptyText,
                                      @NonNull ViewPager contactPager) {
        // Each final field is set once; @NonNull here is not enforced at runtime.
        this.rootView = rootView;
        this.searchIcon = searchIcon;
        this.appBarLayout = appBarLayout;
        this.headerLayout = headerLayout;
        this.firstTabLayout = firstTabLayout;
        this.addIcon = addIcon;
        this.addText = addText;
        this.contentLayout = contentLayout;
        this.secondTabLayout = secondTabLayout;
        this.searchBar = searchBar;
        this.tabLayout = tabLayout;
        this.emptyText = emptyText;
        this.contactPager = contactPager;
    }

    /**
     * Returns the outer LinearLayout, not appBarLayout or contentLayout.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

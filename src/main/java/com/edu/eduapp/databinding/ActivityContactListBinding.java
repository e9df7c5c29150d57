/*
 * Binds activity_contact_list: fifteen child views of mixed types, among them an AppBarLayout,
 * QMUI round layouts, a SearchLayout, a KDTabLayout and a ViewPager, under a LinearLayout root,
 * with no nested bindings. inflate creates the layout and calls bind. bind looks up all fifteen
 * ids in field order and either returns a fully filled binding or throws a NullPointerException
 * naming the first missing id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.SearchLayout;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundLinearLayout;

/**
 * 通讯录
 */
public final class ActivityContactListBinding implements ViewBinding {
    /**
     * Root; bind casts it to LinearLayout, so another root type fails with ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView searchIcon;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final LinearLayout headerLayout;

    @NonNull
    public final QMUIRoundLinearLayout newFriends;

    /**
     * Read from R.id.addFriend, not from an id named after the field.
     */
    @NonNull
    public final ImageView addIcon;

    @NonNull
    public final TextView addText;

    @NonNull
    public final LinearLayout organization;

    @NonNull
    public final QMUIRoundLinearLayout blackList;

    /**
     * Read from R.id.searchText; its type is the app's SearchLayout, not a TextView.
     */
    @NonNull
    public final SearchLayout searchText;

    @NonNull
    public final KDTabLayout tabLayout;

    @NonNull
    public final TextView emptyText;

    @NonNull
    public final ViewPager viewPager;

    @NonNull
    public final ImageView imgBack;

    @NonNull
    public final TextView msgNum;

    @NonNull
    public final LinearLayout friendsStatus;

    /**
     * Stores the sixteen references as given; bind is the path that checks none of them is null.
     */
    public ActivityContactListBinding(@NonNull LinearLayout rootView,
        @NonNull ImageView searchIcon, @NonNull AppBarLayout appBar,
        @NonNull LinearLayout headerLayout, @NonNull QMUIRoundLinearLayout newFriends,
        @NonNull ImageView addIcon, @NonNull TextView addText, @NonNull LinearLayout organization,
        @NonNull QMUIRoundLinearLayout blackList, @NonNull SearchLayout searchText,
        @NonNull KDTabLayout tabLayout, @NonNull TextView emptyText, @NonNull ViewPager viewPager,
        @NonNull ImageView imgBack, @NonNull TextView msgNum,
        @NonNull LinearLayout friendsStatus) {
        this.rootView = rootView;
        this.searchIcon = searchIcon;
        this.appBar = appBar;
        this.headerLayout = headerLayout;
        this.newFriends = newFriends;
        this.addIcon = addIcon;
        this.addText = addText;
        this.organization = organization;
        this.blackList = blackList;
        this.searchText = searchText;
        this.tabLayout = tabLayout;
        this.emptyText = emptyText;
        this.viewPager = viewPager;
        this.imgBack = imgBack;
        this.msgNum = msgNum;
        this.friendsStatus = friendsStatus;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach, so the view is detached and gets no container layout params.
     */
    @NonNull
    public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactListBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Kept detached so the returned view is the layout's own root that bind casts; a given
        // parent shapes layout params only.
        View root = inflater.inflate(R.layout.activity_contact_list, parent, false);
        // Needs a non-null parent when true; null makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before every lookup, so a break leaves it on the first view not found. With
        // search_icon, app_bar and header_layout present but newFriends absent, id is
        // R.id.newFriends and the remaining eleven lookups are skipped.
        missingId: {
            id = R.id.search_icon;
            ImageView searchIcon = rootView.findViewById(id);
            if (searchIcon == null) {
                break missingId;
            }

            id = R.id.app_bar;
            AppBarLayout appBar = rootView.findViewById(id);
            if (appBar == null) {
                break missingId;
            }

            id = R.id.header_layout;
            LinearLayout headerLayout = rootView.findViewById(id);
            if (headerLayout == null) {
                break missingId;
            }

            id = R.id.newFriends;
            QMUIRoundLinearLayout newFriends = rootView.findViewById(id);
            if (newFriends == null) {
                break missingId;
            }

            id = R.id.addFriend;
            ImageView addIcon = rootView.findViewById(id);
            if (addIcon == null) {
                break missingId;
            }

            id = R.id.add_text;
            TextView addText = rootView.findViewById(id);
            if (addText == null) {
                break missingId;
            }

            id = R.id.organization;
            LinearLayout organization = rootView.findViewById(id);
            if (organization == null) {
                break missingId;
            }

            id = R.id.blackList;
            QMUIRoundLinearLayout blackList = rootView.findViewById(id);
            if (blackList == null) {
                break missingId;
            }

            // A view of the app's SearchLayout type is required at this id; a different view class
            // there fails the assignment with ClassCastException.
            id = R.id.searchText;
            SearchLayout searchText = rootView.findViewById(id);
            if (searchText == null) {
                break missingId;
            }

            // The KDTabLayout and the ViewPager found two lookups later are held as separate
            // fields; this class does not connect them.
            id = R.id.tabLayout;
            KDTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.empty_text;
            TextView emptyText = rootView.findViewById(id);
            if (emptyText == null) {
                break missingId;
            }

            id = R.id.viewPager;
            ViewPager viewPager = rootView.findViewById(id);
            if (viewPager == null) {
                break missingId;
            }

            id = R.id.img_back;
            ImageView imgBack = rootView.findViewById(id);
            if (imgBack == null) {
                break missingId;
            }

            id = R.id.msg_num;
            TextView msgNum = rootView.findViewById(id);
            if (msgNum == null) {
                break missingId;
            }

            id = R.id.friends_status;
            LinearLayout friendsStatus = rootView.findViewById(id);
            if (friendsStatus == null) {
                break missingId;
            }

            // Reached only after all fifteen lookups succeed, so no field of a returned binding is
            // null.
            return new ActivityContactListBinding((LinearLayout) rootView, searchIcon, appBar,
                headerLayout, newFriends, addIcon, addText, organization, blackList, searchText,
                tabLayout, emptyText, viewPager, imgBack, msgNum, friendsStatus);
        }
        // Resource name of the failing id, for example one ending in id/friends_status when only
        // that last view is missing.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

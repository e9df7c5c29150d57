/*
 * Binds the tree inflated from R.layout.fragment_service_content_main, a FrameLayout root, to
 * nineteen typed child views, among them buttons, TickerViews, text views, a list, a refresh
 * layout and a footer. The inflate overloads create the tree, optionally attach it to a parent,
 * and pass it to bind. bind looks up each child id in a fixed order, builds the binding only when
 * every one is found, and otherwise throws a NullPointerException naming the first id that was
 * missing.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.BitmapImageView;
import com.edu.eduapp.widget.smart.MyServiceFooterView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.robinhood.ticker.TickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentServiceContentMainBinding implements ViewBinding {
    /**
     * Looked up by R.id.QRCode; this is the first lookup in bind.
     */
    @NonNull
    public final QMUIAlphaImageButton QRCode;
    /**
     * A TickerView found by R.id.system_month. SystemDay and serviceWeek are also TickerViews,
     * while SystemWeek is a plain TextView.
     */
    @NonNull
    public final TickerView SystemMonth;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TickerView SystemDay;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView descriptionText;
    /**
     * Found by R.id.banner_b_g, so a rename of either the field or the id has to keep the pair
     * matched in bind.
     */
    @NonNull
    public final BitmapImageView bannerBG;
    @NonNull
    public final TextView nameText;
    /**
     * Found by R.id.my_footer and typed as MyServiceFooterView; a view of another type under that
     * id fails with ClassCastException in bind.
     */
    @NonNull
    public final MyServiceFooterView myFooter;
    @NonNull
    public final RecyclerView recyclerView;
    @NonNull
    public final QMUIAlphaImageButton shareButton;
    @NonNull
    public final LinearLayout serviceLayout;
    @NonNull
    public final TextView SystemWeek;
    @NonNull
    public final TickerView serviceWeek;
    /**
     * A child found by R.id.smartRefresh; the root itself is a FrameLayout, held in rootFrame.
     */
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    @NonNull
    public final LinearLayout bottomLayout;
    /**
     * This is the root view passed to bind, cast to FrameLayout, and the value getRoot returns.
     */
    @NonNull
    public final FrameLayout rootFrame;

    /**
     * This field and the two after it come last both in the constructor's parameter list and in
     * bind's lookup order.
     */
    @NonNull
    public final LinearLayout titleService;

    @NonNull
    public final QMUIAlphaImageButton search;

    @NonNull
    public final TextView holiday;

    /**
     * The parameters are positional and several share a type; there are six TextView, three
     * TickerView, three LinearLayout and three QMUIAlphaImageButton arguments. Swapping two of the
     * same type compiles but binds the wrong views, so the call in bind must keep this order.
     */
    public FragmentServiceContentMainBinding(@NonNull FrameLayout rootFrame,
        @NonNull QMUIAlphaImageButton QRCode, @NonNull TickerView SystemMonth,
        @NonNull TextView titleText, @NonNull TickerView SystemDay, @NonNull TextView subtitleText,
        @NonNull TextView descriptionText, @NonNull BitmapImageView bannerBG,
        @NonNull TextView nameText, @NonNull MyServiceFooterView myFooter,
        @NonNull RecyclerView recyclerView, @NonNull QMUIAlphaImageButton shareButton,
        @NonNull LinearLayout serviceLayout, @NonNull TextView SystemWeek,
        @NonNull TickerView serviceWeek, @NonNull SmartRefreshLayout smartRefresh,
        @NonNull LinearLayout bottomLayout, @NonNull LinearLayout titleService,
        @NonNull QMUIAlphaImageButton search, @NonNull TextView holiday) {
        this.rootFrame = rootFrame;
        this.QRCode = QRCode;
        this.SystemMonth = SystemMonth;
        this.titleText = titleText;
        this.SystemDay = SystemDay;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.bannerBG = bannerBG;
        this.nameText = nameText;
        this.myFooter = myFooter;
        this.recyclerView = recyclerView;
        this.shareButton = shareButton;
        this.serviceLayout = serviceLayout;
        this.SystemWeek = SystemWeek;
        this.serviceWeek = serviceWeek;
        this.smartRefresh = smartRefresh;
        this.bottomLayout = bottomLayout;
        this.titleService = titleService;
        this.search = search;
        this.holiday = holiday;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static FragmentServiceContentMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServiceContentMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException; the
        // inflater never attaches by itself.
        View root = inflater.inflate(R.layout.fragment_service_content_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServiceContentMainBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // The nineteen lookups run in a fixed order and stop at the first null. For example,
            // if system_day is absent, QRCode, SystemMonth and titleText have been found but id
            // stays at R.id.system_day, which the message below names.
            id = R.id.QRCode;
            QMUIAlphaImageButton QRCode = rootView.findViewById(id);
            if (QRCode == null) {
                break missingId;
            }

            id = R.id.system_month;
            TickerView SystemMonth = rootView.findViewById(id);
            if (SystemMonth == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.system_day;
            TickerView SystemDay = rootView.findViewById(id);
            if (SystemDay == null) {
                break missingId;
            }

            id = R.id.subtitle_text;
            TextView subtitleText = rootView.findViewById(id);
            if (subtitleText == null) {
                break missingId;
            }

            id = R.id.description_text;
            TextView descriptionText = rootView.findViewById(id);
            if (descriptionText == null) {
                break missingId;
            }

            id = R.id.banner_b_g;
            BitmapImageView bannerBG = rootView.findViewById(id);
            if (bannerBG == null) {
                break missingId;
            }

            id = R.id.name_text;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.my_footer;
            MyServiceFooterView myFooter = rootView.findViewById(id);
            if (myFooter == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.share_button;
            QMUIAlphaImageButton shareButton = rootView.findViewById(id);
            if (shareButton == null) {
                break missingId;
            }

            id = R.id.service_layout;
            LinearLayout serviceLayout = rootView.findViewById(id);
            if (serviceLayout == null) {
                break missingId;
            }

            // SystemWeek is read as a TextView here, so the view under R.id.system_week only has
            // to be a TextView.
            id = R.id.system_week;
            TextView SystemWeek = rootView.findViewById(id);
            if (SystemWeek == null) {
                break missingId;
            }

            // serviceWeek is read as a TickerView, so a plain TextView under R.id.service_week
            // would fail with ClassCastException.
            id = R.id.service_week;
            TickerView serviceWeek = rootView.findViewById(id);
            if (serviceWeek == null) {
                break missingId;
            }

            id = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
            if (smartRefresh == null) {
                break missingId;
            }

            id = R.id.bottom_layout;
            LinearLayout bottomLayout = rootView.findViewById(id);
            if (bottomLayout == null) {
                break missingId;
            }

            id = R.id.title_service;
            LinearLayout titleService = rootView.findViewById(id);
            if (titleService == null) {
                break missingId;
            }

            id = R.id.search;
            QMUIAlphaImageButton search = rootView.findViewById(id);
            if (search == null) {
                break missingId;
            }

            id = R.id.holiday;
            TextView holiday = rootView.findViewById(id);
            if (holiday == null) {
                break missingId;
            }

            // Reached only when all nineteen lookups succeed; the root must be a FrameLayout, or
            // the cast throws ClassCastException.
            return new FragmentServiceContentMainBinding((FrameLayout) rootView, QRCode,
                SystemMonth, titleText, SystemDay, subtitleText, descriptionText, bannerBG,
                nameText, myFooter, recyclerView, shareButton, serviceLayout, SystemWeek,
                serviceWeek, smartRefresh, bottomLayout, titleService, search, holiday);
        }
        // getResourceName turns the stored int id into its full resource name for the message, and
        // it throws Resources.NotFoundException if the resources do not know the id.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

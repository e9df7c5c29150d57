package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.base.custom.BitmapImageView;
import com.edu.eduapp.widget.smart.MyServiceFooterView;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;
import com.robinhood.ticker.TickerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

/**
 * Binding for a screen with a refresh layout, a list, three ticker views and several text views;
 * getRoot returns rootFrame.
 */
public final class FragmentServiceContentMainBinding implements ViewBinding {
    @NonNull
    public final QMUIAlphaImageButton backButton;
    @NonNull
    public final TickerView priceTicker;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TickerView countTicker;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView descriptionText;
    @NonNull
    public final BitmapImageView avatarImage;
    @NonNull
    public final TextView nameText;
    @NonNull
    public final MyServiceFooterView footerView;
    @NonNull
    public final RecyclerView listRecyclerView;
    @NonNull
    public final QMUIAlphaImageButton shareButton;
    @NonNull
    public final LinearLayout infoLayout;
    @NonNull
    public final TextView timeText;
    @NonNull
    public final TickerView totalTicker;
    @NonNull
    public final SmartRefreshLayout refreshLayout;
    @NonNull
    public final LinearLayout bottomLayout;
    @NonNull
    public final FrameLayout rootFrame;

    /**
     * Arguments are matched by position, not name. Same-typed parameters recur (three TickerViews,
     * five TextViews, two image buttons, two LinearLayouts), so a misplaced argument compiles and
     * binds the wrong view.
     */
    public FragmentServiceContentMainBinding(@NonNull FrameLayout rootFrame,
                                               @NonNull QMUIAlphaImageButton backButton,
                                               @NonNull TickerView priceTicker,
                                               @NonNull TextView titleText,
                                               @NonNull TickerView countTicker,
                                               @NonNull TextView subtitleText,
                                               @NonNull TextView descriptionText,
                                               @NonNull BitmapImageView avatarImage,
                                               @NonNull TextView nameText,
                                               @NonNull MyServiceFooterView footerView,
                                               @NonNull RecyclerView listRecyclerView,
                                               @NonNull QMUIAlphaImageButton shareButton,
                                               @NonNull LinearLayout infoLayout,
                                               @NonNull TextView timeText,
                                               @NonNull TickerView totalTicker,
                                               @NonNull SmartRefreshLayout refreshLayout,
                                               @NonNull LinearLayout bottomLayout) {
        // Root is assigned first, then the rest in parameter order; keep this list in step with
        // the parameters when adding a view.
        this.rootFrame = rootFrame;
        this.backButton = backButton;
        this.priceTicker = priceTicker;
        this.titleText = titleText;
        this.countTicker = countTicker;
        this.subtitleText = subtitleText;
        this.descriptionText = descriptionText;
        this.avatarImage = avatarImage;
        this.nameText = nameText;
        this.footerView = footerView;
        this.listRecyclerView = listRecyclerView;
        this.shareButton = shareButton;
        this.infoLayout = infoLayout;
        this.timeText = timeText;
        this.totalTicker = totalTicker;
        this.refreshLayout = refreshLayout;
        this.bottomLayout = bottomLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }
}

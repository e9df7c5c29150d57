package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.kdtablayout.KDTabLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 *  说明：引导页
 */

public final class DialogWebGuideLayoutBinding implements ViewBinding {
    @NonNull
    public final ShapeLinearLayout rootView;

    @NonNull
    public final QMUIAlphaImageButton closeButton;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final View divider;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final KDTabLayout tabLayout;

    @NonNull
    public final TextView titleText;

    /**
     * The parameter order differs from the field declaration order. divider is typed as plain
     * View, so any view passed there is accepted by the compiler; icon, titleText and closeButton
     * come first, ahead of the list, tabs and container.
     */
    public DialogWebGuideLayoutBinding(@NonNull ShapeLinearLayout rootView,
    @NonNull ImageView icon, @NonNull TextView titleText,
    @NonNull QMUIAlphaImageButton closeButton, @NonNull RecyclerView recyclerView,
    @NonNull KDTabLayout tabLayout, @NonNull LinearLayout container, @NonNull View divider) {
      this.rootView = rootView;
      this.icon = icon;
      this.titleText = titleText;
      this.closeButton = closeButton;
      this.recyclerView = recyclerView;
      this.tabLayout = tabLayout;
      this.container = container;
      this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

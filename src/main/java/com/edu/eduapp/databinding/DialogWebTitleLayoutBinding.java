package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaTextView;

public final class DialogWebTitleLayoutBinding implements ViewBinding {
    @NonNull
    public final ShapeLinearLayout rootView;

    @NonNull
    public final TextView backText;

    @NonNull
    public final LinearLayout backContainer;

    @NonNull
    public final QMUIAlphaTextView titleText;

    @NonNull
    public final TextView rightText;

    @NonNull
    public final LinearLayout rightContainer;

    @NonNull
    public final TextView refreshText;

    @NonNull
    public final LinearLayout menuContainer;

    @NonNull
    public final LinearLayout moreContainer;

    @NonNull
    public final ImageView moreIcon;

    @NonNull
    public final LinearLayout shareContainer;

    @NonNull
    public final TextView shareText;

    /**
     * Twelve arguments: four TextView (back, right, refresh, share) and five LinearLayout
     * containers share types, so a misplaced argument compiles. Texts and containers mostly pair
     * up in order, but shareContainer comes before shareText. titleText alone is a
     * QMUIAlphaTextView.
     */
    public DialogWebTitleLayoutBinding(@NonNull ShapeLinearLayout rootView,
    @NonNull TextView backText, @NonNull LinearLayout backContainer,
    @NonNull QMUIAlphaTextView titleText, @NonNull TextView rightText,
    @NonNull LinearLayout rightContainer, @NonNull TextView refreshText,
    @NonNull LinearLayout menuContainer, @NonNull LinearLayout moreContainer,
    @NonNull ImageView moreIcon, @NonNull LinearLayout shareContainer,
    @NonNull TextView shareText) {
      this.rootView = rootView;
      this.backText = backText;
      this.backContainer = backContainer;
      this.titleText = titleText;
      this.rightText = rightText;
      this.rightContainer = rightContainer;
      this.refreshText = refreshText;
      this.menuContainer = menuContainer;
      this.moreContainer = moreContainer;
      this.moreIcon = moreIcon;
      this.shareContainer = shareContainer;
      this.shareText = shareText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

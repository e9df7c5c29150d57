package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 *  说明：弹框内容布局
 */

public final class DialogServiceCardSettingLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView settingText;

    @NonNull
    public final TextView titleText;

    /**
     * settingText comes before titleText and both are TextView, so swapped arguments still compile
     * but bind each field to the other view.
     */
    public DialogServiceCardSettingLayoutBinding(@NonNull FrameLayout rootView,
    @NonNull TextView settingText, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.settingText = settingText;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

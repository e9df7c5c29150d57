package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 *  说明：弹框内容布局
 */

public final class DialogServiceCardItemLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView label;

    /**
     * Both views are stored exactly as passed; nothing is looked up here, so the caller must
     * supply the layout's root and its label view.
     */
    public DialogServiceCardItemLayoutBinding(@NonNull LinearLayout rootView,
    @NonNull TextView label) {
      this.rootView = rootView;
      this.label = label;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

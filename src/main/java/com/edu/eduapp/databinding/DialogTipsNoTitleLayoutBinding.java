package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 *  说明：弹框内容布局
 */

public final class DialogTipsNoTitleLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView cancelText;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView contentText;

    /**
     * cancelText, confirmText and contentText are all TextView in alphabetical order; a swap
     * compiles, so keep callers in this order.
     */
    public DialogTipsNoTitleLayoutBinding(@NonNull FrameLayout rootView,
    @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull TextView contentText) {
      this.rootView = rootView;
      this.cancelText = cancelText;
      this.confirmText = confirmText;
      this.contentText = contentText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogWaringTipsLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView contentText;

    /**
     * confirmText and contentText are both TextView; swapping them compiles but binds each field
     * to the other view.
     */
    public DialogWaringTipsLayoutBinding(@NonNull FrameLayout rootView,
    @NonNull TextView confirmText, @NonNull TextView contentText) {
      this.rootView = rootView;
      this.confirmText = confirmText;
      this.contentText = contentText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

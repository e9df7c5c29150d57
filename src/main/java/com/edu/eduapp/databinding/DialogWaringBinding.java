package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogWaringBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView confirmText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final TextView titleText;

    /**
     * confirmText, contentText and titleText are all TextView, so any reordering compiles and
     * silently binds fields to the wrong views.
     */
    public DialogWaringBinding(@NonNull FrameLayout rootView, @NonNull TextView confirmText,
    @NonNull TextView contentText, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.confirmText = confirmText;
      this.contentText = contentText;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogSignErrorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final TextView titleText;

    /**
     * messageText precedes titleText and both are TextView, so swapped arguments compile; match
     * the parameter order, not a guess from field names.
     */
    public DialogSignErrorBinding(@NonNull FrameLayout rootView,
    @NonNull TextView messageText, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.messageText = messageText;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

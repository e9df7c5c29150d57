package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class DialogTestPasswordLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView messageText;

    @NonNull
    public final EditText passwordInput;

    @NonNull
    public final TextView titleText;

    /**
     * The parameter order (messageText, titleText, passwordInput) differs from the field order,
     * and the two TextView arguments can be swapped without a compile error.
     */
    public DialogTestPasswordLayoutBinding(@NonNull FrameLayout rootView,
    @NonNull TextView messageText, @NonNull TextView titleText, @NonNull EditText passwordInput) {
      this.rootView = rootView;
      this.messageText = messageText;
      this.titleText = titleText;
      this.passwordInput = passwordInput;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.ClearEditText;

public final class ActivityChangeRoomNameBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button confirmButton;

    /**
     * Typed as the app's ClearEditText so callers use it without casting.
     */
    @NonNull
    public final ClearEditText roomNameInput;

    /**
     * Button and input are stored once into final fields, unchecked for null.
     */
    public ActivityChangeRoomNameBinding(@NonNull LinearLayout rootView, @NonNull Button confirmButton,
                                         @NonNull ClearEditText roomNameInput) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.roomNameInput = roomNameInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

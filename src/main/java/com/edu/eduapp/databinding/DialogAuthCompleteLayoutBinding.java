package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.BaseButton;

/**
 * Holds a LinearLayout root and four child views. Every field is final, so each reference stays
 * fixed for the life of the binding.
 */
public final class DialogAuthCompleteLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final BaseButton actionButton;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView itemList;

    @NonNull
    public final ImageView imageView;

    /**
     * Stores the arguments as given. NonNull is checked only by tooling, so a null passed here is
     * kept.
     */
    public DialogAuthCompleteLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull BaseButton actionButton, @NonNull TextView titleText,
            @NonNull RecyclerView itemList, @NonNull ImageView imageView) {
        this.rootView = rootView;
        this.actionButton = actionButton;
        this.titleText = titleText;
        this.itemList = itemList;
        this.imageView = imageView;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Always the same LinearLayout passed to the constructor, typed as View.
        return rootView;
    }
}

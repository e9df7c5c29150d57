package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

public final class ActivityContactBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    /**
     * The single child view this binding exposes besides the root.
     */
    @NonNull
    public final RecyclerView contactList;

    public ActivityContactBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contactList) {
        this.rootView = rootView;
        this.contactList = contactList;
    }

    /**
     * Returns rootView as View for ViewBinding callers.
     */
    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

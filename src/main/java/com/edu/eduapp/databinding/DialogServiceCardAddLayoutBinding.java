package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a LinearLayout root, an add ImageView and a card RecyclerView. The references are final.
 */
public final class DialogServiceCardAddLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final ImageView addImage;

    @NonNull
    public final RecyclerView cardList;

    /**
     * Stores the arguments as given. The annotations do not stop a null at runtime.
     */
    public DialogServiceCardAddLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull ImageView addImage, @NonNull RecyclerView cardList) {
        this.rootView = rootView;
        this.addImage = addImage;
        this.cardList = cardList;
    }

    @Override
    @NonNull
    public View getRoot() {
        // Returns the LinearLayout given at construction.
        return rootView;
    }
}

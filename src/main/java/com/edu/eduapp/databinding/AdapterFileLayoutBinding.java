package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds a checkbox, a name, a size and an icon under the root, and every reference is final.
 */
public final class AdapterFileLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView sizeText;

    @NonNull
    public final ImageView iconImage;

    /**
     * nameText and sizeText are adjacent TextView parameters, so callers must not swap them.
     */
    public AdapterFileLayoutBinding(@NonNull LinearLayout rootView, @NonNull CheckBox checkBox,
                                    @NonNull TextView nameText, @NonNull TextView sizeText,
                                    @NonNull ImageView iconImage) {
        this.rootLayout = rootView;
        this.checkBox = checkBox;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.iconImage = iconImage;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }
}

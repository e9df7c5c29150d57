package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.hjq.shape.layout.ShapeLinearLayout;

/**
 *  说明：分享
 */

public final class DialogSharePubInfoLayoutBinding implements ViewBinding {
    @NonNull
    public final ShapeLinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView shareList;

    /**
     * getRoot returns this ShapeLinearLayout root; titleText and shareList are the only child
     * views the binding holds.
     */
    public DialogSharePubInfoLayoutBinding(@NonNull ShapeLinearLayout rootView,
    @NonNull TextView titleText, @NonNull RecyclerView shareList) {
      this.rootView = rootView;
      this.titleText = titleText;
      this.shareList = shareList;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

}

package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.widget.ShimmerLayout;

/**
 * Root is rootShimmer; titleText and contentText are the text views this binding exposes.
 */
public final class FragmentServiceNoticeLoadingBinding implements ViewBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;
    @NonNull
    public final ShimmerLayout rootShimmer;

    /**
     * Both text parameters are TextView, so titleText must come before contentText; a swap
     * compiles and binds them the other way round.
     */
    public FragmentServiceNoticeLoadingBinding(@NonNull ShimmerLayout rootShimmer,
                                                 @NonNull TextView titleText,
                                                 @NonNull TextView contentText) {
        this.rootShimmer = rootShimmer;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootShimmer;
    }
}

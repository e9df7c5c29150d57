/*
 * Binds the tree inflated from R.layout.fragment_service_notice_loading, whose root is a
 * ShimmerLayout, to typed fields for a title and a content TextView. The inflate overloads create
 * the tree, optionally attach it, and pass it to bind. bind looks up title_text and then
 * content_text, and throws a NullPointerException naming the first missing id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.ShimmerLayout;

public final class FragmentServiceNoticeLoadingBinding implements ViewBinding {
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView contentText;
    /**
     * This is the root view cast to ShimmerLayout, and getRoot returns it.
     */
    @NonNull
    public final ShimmerLayout rootShimmer;

    /**
     * titleText and contentText are both TextView arguments, so swapping them compiles but binds
     * the wrong views.
     */
    public FragmentServiceNoticeLoadingBinding(@NonNull ShimmerLayout rootShimmer,
        @NonNull TextView titleText, @NonNull TextView contentText) {
        this.rootShimmer = rootShimmer;
        this.titleText = titleText;
        this.contentText = contentText;
    }

    /**
     * The return type is narrowed to ShimmerLayout, which Java allows when overriding, so callers
     * get the shimmer root without a cast.
     */
    @Override
    @NonNull
    public ShimmerLayout getRoot() {
        return rootShimmer;
    }

    @NonNull
    public static FragmentServiceNoticeLoadingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServiceNoticeLoadingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_service_notice_loading, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServiceNoticeLoadingBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // For example, if title_text is found but content_text is not, id stays at
            // R.id.content_text and the message names it.
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.content_text;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            // Reached only after both lookups succeed; a root that is not a ShimmerLayout throws
            // ClassCastException here.
            return new FragmentServiceNoticeLoadingBinding((ShimmerLayout) rootView, titleText,
                contentText);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

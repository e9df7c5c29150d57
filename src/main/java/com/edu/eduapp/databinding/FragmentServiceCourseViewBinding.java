/*
 * Binds the tree inflated from R.layout.fragment_service_course_view, whose root is itself the
 * RecyclerView, so bind does no child lookups. The inflate overloads optionally attach the tree to
 * a parent and then pass it to bind.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class FragmentServiceCourseViewBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * This field and recyclerView hold the same object, both taken from the root view in bind.
     */
    @NonNull
    public final RecyclerView rootRecyclerView;

    public FragmentServiceCourseViewBinding(@NonNull RecyclerView rootRecyclerView,
        @NonNull RecyclerView recyclerView) {
        this.rootRecyclerView = rootRecyclerView;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootRecyclerView;
    }

    @NonNull
    public static FragmentServiceCourseViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServiceCourseViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_service_course_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServiceCourseViewBinding bind(@NonNull View rootView) {
        // The cast runs before the null check. Casting null yields null, so a null rootView still
        // reaches the check and throws NullPointerException with the message rootView.
        RecyclerView recyclerView = (RecyclerView) rootView;
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // A non-null root that is not a RecyclerView has already failed at the cast above with
        // ClassCastException.
        return new FragmentServiceCourseViewBinding((RecyclerView) rootView, recyclerView);
    }
}

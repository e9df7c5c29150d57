/*
 * Binds the tree inflated from R.layout.fragment_service_course_empty, a LinearLayout root, to
 * typed fields for two TextViews and a child LinearLayout. The inflate overloads create the tree,
 * optionally attach it, and pass it to bind. bind looks up msg, contentLayout and new_course in
 * that order and throws a NullPointerException naming the first id it could not find.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class FragmentServiceCourseEmptyBinding implements ViewBinding {
    @NonNull
    public final TextView msg;
    /**
     * A child found by R.id.contentLayout; the root LinearLayout is held separately in rootLayout.
     */
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * This is the root view passed to bind, cast to LinearLayout, and returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * Found by R.id.new_course, which is the last lookup in bind.
     */
    @NonNull
    public final TextView newCourse;

    /**
     * msg and newCourse are both TextView arguments, so swapping them compiles but binds the wrong
     * views.
     */
    public FragmentServiceCourseEmptyBinding(@NonNull LinearLayout rootLayout,
        @NonNull TextView msg, @NonNull LinearLayout contentLayout, @NonNull TextView newCourse) {
        this.rootLayout = rootLayout;
        this.msg = msg;
        this.contentLayout = contentLayout;
        this.newCourse = newCourse;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentServiceCourseEmptyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentServiceCourseEmptyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_service_course_empty, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentServiceCourseEmptyBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Each lookup overwrites id first. For example, if msg is found but contentLayout is
            // not, id stays at R.id.contentLayout and the message names it.
            id = R.id.msg;
            TextView msg = rootView.findViewById(id);
            if (msg == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.new_course;
            TextView newCourse = rootView.findViewById(id);
            if (newCourse == null) {
                break missingId;
            }

            // Reached only after all three lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new FragmentServiceCourseEmptyBinding((LinearLayout) rootView, msg,
                contentLayout, newCourse);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

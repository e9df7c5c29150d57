/*
 * Binds the tree inflated from R.layout.fragment_groups, a FrameLayout root with one RecyclerView
 * child, to typed fields. The inflate overloads create the tree, optionally attach it to a parent,
 * and pass it to bind. bind requires the R.id.recyclerView view and throws a NullPointerException
 * naming that id if it is absent.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class FragmentGroupsBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerView;
    /**
     * This is the root view passed to bind, cast to FrameLayout, and getRoot returns it.
     */
    @NonNull
    public final FrameLayout rootFrame;

    public FragmentGroupsBinding(@NonNull FrameLayout rootFrame,
        @NonNull RecyclerView recyclerView) {
        this.rootFrame = rootFrame;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootFrame;
    }

    @NonNull
    public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentGroupsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing false keeps the inflater from attaching; a requested attach is done once by
        // addView, which needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_groups, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentGroupsBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            // Reached only when the lookup succeeds; the root must be a FrameLayout, or the cast
            // throws ClassCastException.
            return new FragmentGroupsBinding((FrameLayout) rootView, recyclerView);
        }
        // id can only be R.id.recyclerView here, since that is the single lookup that can miss.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Binds the view tree inflated from R.layout.fragment_dynamic_layout, whose root is a
 * SmartRefreshLayout, to typed fields for a RecyclerView and a second SmartRefreshLayout. The
 * inflate overloads create the tree, optionally attach it to a parent, and pass it to bind. bind
 * looks up the two child ids in order and builds the binding, or throws a NullPointerException
 * that names the first id it could not find.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentDynamicLayoutBinding implements ViewBinding {
    @NonNull
    public final RecyclerView recyclerview;
    @NonNull
    public final SmartRefreshLayout smartRefresh;
    /**
     * Set from the root view passed to bind and returned by getRoot; smartRefresh, by contrast, is
     * looked up by id.
     */
    @NonNull
    public final SmartRefreshLayout rootRefreshLayout;

    public FragmentDynamicLayoutBinding(@NonNull SmartRefreshLayout rootRefreshLayout,
        @NonNull RecyclerView recyclerview, @NonNull SmartRefreshLayout smartRefresh) {
        this.rootRefreshLayout = rootRefreshLayout;
        this.recyclerview = recyclerview;
        this.smartRefresh = smartRefresh;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootRefreshLayout;
    }

    @NonNull
    public static FragmentDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentDynamicLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is done by addView rather than by the inflater; if attachToParent is true and
        // parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_dynamic_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentDynamicLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups run in field order and stop at the first miss. For example, if recyclerview
            // is found but smartRefresh is not, id is left at R.id.smartRefresh for the error
            // message.
            id = R.id.recyclerview;
            RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            id = R.id.smartRefresh;
            SmartRefreshLayout smartRefresh = (SmartRefreshLayout) rootView.findViewById(id);
            if (smartRefresh == null) {
                break missingId;
            }

            // This line is reached only after both lookups succeed; the root itself must be a
            // SmartRefreshLayout, or the cast throws ClassCastException.
            return new FragmentDynamicLayoutBinding((SmartRefreshLayout) rootView, recyclerview,
                smartRefresh);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

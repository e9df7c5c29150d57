/*
 * Binds activity_contact's LinearLayout root and one RecyclerView, read from R.id.recyclerView
 * into the field contactList. inflate creates the layout and calls bind. bind throws a
 * NullPointerException naming that id if the list is absent.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class ActivityContactBinding implements ViewBinding {
    /**
     * Root, cast to LinearLayout by bind; another root type throws ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final RecyclerView contactList;

    public ActivityContactBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView contactList) {
        this.rootView = rootView;
        this.contactList = contactList;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityContactBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Detached inflation so bind receives this layout's root; a parent only supplies layout
        // params.
        View root = inflater.inflate(R.layout.activity_contact, parent, false);
        // A null parent with attachToParent true throws NullPointerException at addView.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityContactBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With a single lookup, the error path can only name R.id.recyclerView.
        missingId: {
            id = R.id.recyclerView;
            RecyclerView contactList = rootView.findViewById(id);
            if (contactList == null) {
                break missingId;
            }

            return new ActivityContactBinding((LinearLayout) rootView, contactList);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

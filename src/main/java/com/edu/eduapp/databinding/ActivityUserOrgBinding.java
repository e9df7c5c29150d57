/*
 * Binds activity_user_org, whose only referenced child is an included title layout under a
 * LinearLayout root. inflate builds the tree and passes it to bind. bind finds the include by id,
 * wraps it with PublicTitleLayoutBinding.bind and builds the holder. getRoot returns the root cast
 * in bind.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class ActivityUserOrgBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * The title is held as a nested binding, so its inner views are reached through it and not
     * through this class.
     */
    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    public ActivityUserOrgBinding(@NonNull LinearLayout rootLayout,
        @NonNull PublicTitleLayoutBinding titleLayout) {
        this.rootLayout = rootLayout;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ActivityUserOrgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityUserOrgBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attach stays false in the inflater; addView below handles attaching and needs a non-null
        // parent when attachToParent is true.
        View root = inflater.inflate(R.layout.activity_user_org, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityUserOrgBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // With a single lookup, id can only be R.id.titleLayout when control reaches the code
        // after this block.
        missingId: {
            id = R.id.titleLayout;
            View titleLayout = rootView.findViewById(id);
            if (titleLayout == null) {
                break missingId;
            }
            PublicTitleLayoutBinding binding_titleLayout = PublicTitleLayoutBinding.bind(titleLayout);

            // The cast requires the layout root to be a LinearLayout, or bind throws
            // ClassCastException.
            return new ActivityUserOrgBinding((LinearLayout) rootView, binding_titleLayout);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Binds the tree inflated from R.layout.fragment_web_guide_base, a LinearLayout root, to typed
 * fields for three child LinearLayouts, a column-name TextView and a divider View. The inflate
 * overloads create the tree, optionally attach it to a parent, and pass it to bind. bind looks up
 * five ids in a fixed order, builds the binding only when all of them are found, and otherwise
 * throws a NullPointerException naming the first missing id.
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

public final class FragmentWebGuideBaseBinding implements ViewBinding {
    /**
     * Found by R.id.important_info, which is the first lookup in bind.
     */
    @NonNull
    public final LinearLayout importantInfo;
    @NonNull
    public final TextView columnName;
    @NonNull
    public final LinearLayout baseInfo;
    @NonNull
    public final LinearLayout footerLayout;
    /**
     * Typed as plain View, so any view type under R.id.divider satisfies the lookup.
     */
    @NonNull
    public final View divider;
    /**
     * This is the root view passed to bind, cast to LinearLayout, and returned by getRoot.
     */
    @NonNull
    public final LinearLayout rootLayout;

    /**
     * importantInfo, baseInfo and footerLayout are all LinearLayout arguments, so swapping any two
     * compiles but binds the wrong views.
     */
    public FragmentWebGuideBaseBinding(@NonNull LinearLayout rootLayout,
        @NonNull LinearLayout importantInfo, @NonNull TextView columnName,
        @NonNull LinearLayout baseInfo, @NonNull LinearLayout footerLayout,
        @NonNull View divider) {
        this.rootLayout = rootLayout;
        this.importantInfo = importantInfo;
        this.columnName = columnName;
        this.baseInfo = baseInfo;
        this.footerLayout = footerLayout;
        this.divider = divider;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentWebGuideBaseBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebGuideBaseBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_web_guide_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebGuideBaseBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Lookups stop at the first null. For example, if important_info and column_name are
            // found but base_info is not, id stays at R.id.base_info and the message names it.
            id = R.id.important_info;
            LinearLayout importantInfo = rootView.findViewById(id);
            if (importantInfo == null) {
                break missingId;
            }

            id = R.id.column_name;
            TextView columnName = rootView.findViewById(id);
            if (columnName == null) {
                break missingId;
            }

            id = R.id.base_info;
            LinearLayout baseInfo = rootView.findViewById(id);
            if (baseInfo == null) {
                break missingId;
            }

            id = R.id.footer_layout;
            LinearLayout footerLayout = rootView.findViewById(id);
            if (footerLayout == null) {
                break missingId;
            }

            // This is the last lookup; a miss here means the four views before it were all found.
            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            // Reached only after all five lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new FragmentWebGuideBaseBinding((LinearLayout) rootView, importantInfo,
                columnName, baseInfo, footerLayout, divider);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

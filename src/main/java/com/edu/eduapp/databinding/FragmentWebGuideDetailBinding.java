/*
 * Binds the tree inflated from R.layout.fragment_web_guide_detail, a LinearLayout root, to typed
 * fields for a column-name TextView, a content LinearLayout, a divider View and a MyWebView. The
 * inflate overloads create the tree, optionally attach it, and pass it to bind. bind looks up the
 * four ids in order, builds the binding only when all are found, and otherwise throws a
 * NullPointerException naming the first missing id.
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
import com.edu.eduapp.widget.MyWebView;

public final class FragmentWebGuideDetailBinding implements ViewBinding {
    @NonNull
    public final TextView columnName;
    @NonNull
    public final LinearLayout contentLayout;
    /**
     * Typed as plain View, so any view type under R.id.divider satisfies the lookup.
     */
    @NonNull
    public final View divider;
    /**
     * Found by R.id.webView and typed as MyWebView; a view of another type under that id fails
     * with ClassCastException in bind.
     */
    @NonNull
    public final MyWebView webView;
    /**
     * This is the root view passed to bind, cast to LinearLayout, and returned by getRoot;
     * contentLayout is a separate child found by R.id.contentLayout.
     */
    @NonNull
    public final LinearLayout rootLayout;

    public FragmentWebGuideDetailBinding(@NonNull LinearLayout rootLayout,
        @NonNull TextView columnName, @NonNull LinearLayout contentLayout, @NonNull View divider,
        @NonNull MyWebView webView) {
        this.rootLayout = rootLayout;
        this.columnName = columnName;
        this.contentLayout = contentLayout;
        this.divider = divider;
        this.webView = webView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static FragmentWebGuideDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentWebGuideDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // If attachToParent is true and parent is null, addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_web_guide_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentWebGuideDetailBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        missingId: {
            // Each lookup overwrites id before searching. For example, if column_name,
            // contentLayout and divider are found but webView is not, the message names
            // R.id.webView.
            id = R.id.column_name;
            TextView columnName = rootView.findViewById(id);
            if (columnName == null) {
                break missingId;
            }

            id = R.id.contentLayout;
            LinearLayout contentLayout = rootView.findViewById(id);
            if (contentLayout == null) {
                break missingId;
            }

            id = R.id.divider;
            View divider = rootView.findViewById(id);
            if (divider == null) {
                break missingId;
            }

            id = R.id.webView;
            MyWebView webView = rootView.findViewById(id);
            if (webView == null) {
                break missingId;
            }

            // Reached only after all four lookups succeed; a root that is not a LinearLayout
            // throws ClassCastException here.
            return new FragmentWebGuideDetailBinding((LinearLayout) rootView, columnName,
                contentLayout, divider, webView);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

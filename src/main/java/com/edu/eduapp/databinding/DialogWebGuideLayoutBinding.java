/*
 * Binds the dialog_web_guide_layout resource: a ShapeLinearLayout root holding a
 * QMUIAlphaImageButton, a LinearLayout, a plain View, an ImageView, a RecyclerView, a KDTabLayout
 * and a TextView. Both inflate overloads pass the inflated root to bind. bind resolves seven ids
 * in the constructor's order and throws a NullPointerException naming the first absent one, so a
 * binding produced this way has all seven views set.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.kdtablayout.KDTabLayout;
import com.hjq.shape.layout.ShapeLinearLayout;
import com.qmuiteam.qmui.alpha.QMUIAlphaImageButton;

/**
 *  说明：引导页
 */

public final class DialogWebGuideLayoutBinding implements ViewBinding {
    @NonNull
    public final ShapeLinearLayout rootView;

    @NonNull
    public final QMUIAlphaImageButton close;

    @NonNull
    public final LinearLayout container;

    /**
     * This is typed as a plain View, so bind accepts any view class under the top_line id.
     */
    @NonNull
    public final View topLine;

    @NonNull
    public final ImageView moreTitle;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * KDTabLayout comes from this app's widget package. The view with id tabLayout must be of that
     * class, or bind fails on the assignment.
     */
    @NonNull
    public final KDTabLayout tabLayout;

    @NonNull
    public final TextView guideName;

    /**
     * Stores the views as given, with no lookups or null checks.
     */
    public DialogWebGuideLayoutBinding(@NonNull ShapeLinearLayout rootView,
        @NonNull QMUIAlphaImageButton close, @NonNull LinearLayout container,
        @NonNull View topLine, @NonNull ImageView moreTitle, @NonNull RecyclerView recyclerView,
        @NonNull KDTabLayout tabLayout, @NonNull TextView guideName) {
        this.rootView = rootView;
        this.close = close;
        this.container = container;
        this.topLine = topLine;
        this.moreTitle = moreTitle;
        this.recyclerView = recyclerView;
        this.tabLayout = tabLayout;
        this.guideName = guideName;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogWebGuideLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWebGuideLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated without attaching, so its layout parameters can come from parent
        // while attaching stays under attachToParent.
        View root = inflater.inflate(R.layout.dialog_web_guide_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogWebGuideLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The order is close, container, top_line, moreTitle, recyclerView, tabLayout, guide_name.
        // If the first four are found and recyclerView is not, id holds R.id.recyclerView at the
        // break, and the last two lookups are skipped.
        missingId: {
            id = R.id.close;
            QMUIAlphaImageButton close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            id = R.id.container;
            LinearLayout container = rootView.findViewById(id);
            if (container == null) {
                break missingId;
            }

            id = R.id.top_line;
            View topLine = rootView.findViewById(id);
            if (topLine == null) {
                break missingId;
            }

            id = R.id.moreTitle;
            ImageView moreTitle = rootView.findViewById(id);
            if (moreTitle == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.tabLayout;
            KDTabLayout tabLayout = rootView.findViewById(id);
            if (tabLayout == null) {
                break missingId;
            }

            id = R.id.guide_name;
            TextView guideName = rootView.findViewById(id);
            if (guideName == null) {
                break missingId;
            }

            // All seven locals are non-null here; the cast requires the root to be a
            // ShapeLinearLayout.
            return new DialogWebGuideLayoutBinding((ShapeLinearLayout) rootView, close, container,
                topLine, moreTitle, recyclerView, tabLayout, guideName);
        }
        // id identifies the failing lookup because each lookup assigns it first.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

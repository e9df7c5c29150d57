/*
 * Binds the dialog_share_pub_info_layout resource, whose root is a ShapeLinearLayout, to a title
 * TextView, a RecyclerView and a close TextView. inflate creates the root detached, attaches it
 * only when asked, and delegates to bind. bind resolves the three ids in order and fails on the
 * first missing one.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.hjq.shape.layout.ShapeLinearLayout;

/**
 *  说明：分享
 */

public final class DialogSharePubInfoLayoutBinding implements ViewBinding {
    /**
     * This field is typed as ShapeLinearLayout because bind casts the root to that class; getRoot
     * exposes it as a plain View.
     */
    @NonNull
    public final ShapeLinearLayout rootView;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView close;

    public DialogSharePubInfoLayoutBinding(@NonNull ShapeLinearLayout rootView,
        @NonNull TextView titleText, @NonNull RecyclerView recyclerView, @NonNull TextView close) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.recyclerView = recyclerView;
        this.close = close;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogSharePubInfoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSharePubInfoLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // A true attachToParent requires a non-null parent, since addView is called on it
        // directly.
        View root = inflater.inflate(R.layout.dialog_share_pub_info_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSharePubInfoLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If title_text and recyclerView are found but close is not, the break leaves id as
        // R.id.close, and the thrown message names that resource.
        missingId: {
            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.recyclerView;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.close;
            TextView close = rootView.findViewById(id);
            if (close == null) {
                break missingId;
            }

            // A root that is not a ShapeLinearLayout or a subclass makes this cast throw
            // ClassCastException before the binding exists.
            return new DialogSharePubInfoLayoutBinding((ShapeLinearLayout) rootView, titleText,
                recyclerView, close);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

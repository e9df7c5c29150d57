/*
 * Binds the dialog_tips_no_title_layout resource to a FrameLayout root and three TextViews.
 * inflate produces the root and hands it to bind. bind looks up cancel, content and define in that
 * order and throws on the first absent id.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

/**
 *  说明：弹框内容布局
 */

public final class DialogTipsNoTitleLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Filled from the view with id cancel.
     */
    @NonNull
    public final TextView cancelText;

    /**
     * Filled from the view with id content.
     */
    @NonNull
    public final TextView confirmText;

    /**
     * Filled from the view with id define.
     */
    @NonNull
    public final TextView contentText;

    public DialogTipsNoTitleLayoutBinding(@NonNull FrameLayout rootView,
    @NonNull TextView cancelText, @NonNull TextView confirmText, @NonNull TextView contentText) {
      this.rootView = rootView;
      this.cancelText = cancelText;
      this.confirmText = confirmText;
      this.contentText = contentText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogTipsNoTitleLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTipsNoTitleLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only supplies layout parameters here; the view is added to it below, and only
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_tips_no_title_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTipsNoTitleLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Example: with cancel present and content absent, id is R.id.content at the break, and
        // the define lookup never runs.
        missingId: {
            id = R.id.cancel;
            TextView cancelText = rootView.findViewById(id);
            if (cancelText == null) {
                break missingId;
            }

            id = R.id.content;
            TextView confirmText = rootView.findViewById(id);
            if (confirmText == null) {
                break missingId;
            }

            id = R.id.define;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            // Arguments go in constructor order, so cancelText, confirmText and contentText
            // receive the cancel, content and define views respectively.
            return new DialogTipsNoTitleLayoutBinding((FrameLayout) rootView, cancelText,
                confirmText, contentText);
        }
        // id names the failing lookup.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

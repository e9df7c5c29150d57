/*
 * Binds the dialog_waring resource to a FrameLayout root and four TextViews, looked up under the
 * ids define, content, title_text and cancel. Either inflate overload leads to bind. bind checks
 * the ids in that order and throws a NullPointerException naming the first one it does not find.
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

public final class DialogWaringBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView define;

    @NonNull
    public final TextView content;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView cancel;

    /**
     * Stores the views without any checks; only instances from bind are known to have all four
     * views found.
     */
    public DialogWaringBinding(@NonNull FrameLayout rootView, @NonNull TextView define,
        @NonNull TextView content, @NonNull TextView titleText, @NonNull TextView cancel) {
        this.rootView = rootView;
        this.define = define;
        this.content = content;
        this.titleText = titleText;
        this.cancel = cancel;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogWaringBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogWaringBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater gets parent only for layout parameters; adding the view to parent is a
        // separate, optional step.
        View root = inflater.inflate(R.layout.dialog_waring, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Both overloads end here, so every inflated instance passes through the same checks.
        return bind(root);
    }

    @NonNull
    public static DialogWaringBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // For example, if define, content and title_text are present but cancel is missing, the
        // break leaves id as R.id.cancel, and that name goes into the exception message.
        missingId: {
            id = R.id.define;
            TextView define = rootView.findViewById(id);
            if (define == null) {
                break missingId;
            }

            id = R.id.content;
            TextView content = rootView.findViewById(id);
            if (content == null) {
                break missingId;
            }

            id = R.id.title_text;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            // The root must be a FrameLayout or a subclass, or this cast throws
            // ClassCastException.
            return new DialogWaringBinding((FrameLayout) rootView, define, content, titleText,
                cancel);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

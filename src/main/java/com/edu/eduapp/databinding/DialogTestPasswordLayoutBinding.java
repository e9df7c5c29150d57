/*
 * Binds the dialog_test_password_layout resource: a FrameLayout root, an EditText and four
 * TextViews. Callers get an instance through inflate, which inflates the layout and hands its root
 * to bind, or by calling bind on a root they already have. bind searches for five ids in the order
 * the constructor takes them and throws on the first one that is missing, so a binding from bind
 * has every view set.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class DialogTestPasswordLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView messageText;

    /**
     * This is the one editable field, typed EditText so callers can read its input without a cast.
     */
    @NonNull
    public final EditText textContent;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final TextView sure;

    public DialogTestPasswordLayoutBinding(@NonNull FrameLayout rootView,
        @NonNull TextView messageText, @NonNull EditText textContent, @NonNull TextView titleText,
        @NonNull TextView cancel, @NonNull TextView sure) {
        this.rootView = rootView;
        this.messageText = messageText;
        this.textContent = textContent;
        this.titleText = titleText;
        this.cancel = cancel;
        this.sure = sure;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogTestPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogTestPasswordLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent may be null when attachToParent is false; the inflater then has no parent layout
        // parameters to apply to the root.
        View root = inflater.inflate(R.layout.dialog_test_password_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogTestPasswordLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Example: if message_text, textContent and title_text exist but cancel does not, id ends
        // as R.id.cancel, sure is never searched for, and the exception names cancel.
        missingId: {
            id = R.id.message_text;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.textContent;
            // findViewById is generic, so a view with this id that is not an EditText fails with
            // ClassCastException at this assignment.
            EditText textContent = rootView.findViewById(id);
            if (textContent == null) {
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

            id = R.id.sure;
            TextView sure = rootView.findViewById(id);
            if (sure == null) {
                break missingId;
            }

            return new DialogTestPasswordLayoutBinding((FrameLayout) rootView, messageText,
                textContent, titleText, cancel, sure);
        }
        // This is reached only by a break, with id set to the failing lookup.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

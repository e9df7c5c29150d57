/*
 * Binds the dialog_sign_error resource to a FrameLayout root and two TextViews found by id. Either
 * inflate overload produces a detached or attached root and passes it to bind. bind throws a
 * NullPointerException naming the first id it does not find.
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

public final class DialogSignErrorBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    /**
     * Holds the view with id content.
     */
    @NonNull
    public final TextView messageText;

    /**
     * Holds the view with id define.
     */
    @NonNull
    public final TextView titleText;

    public DialogSignErrorBinding(@NonNull FrameLayout rootView,
    @NonNull TextView messageText, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.messageText = messageText;
      this.titleText = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogSignErrorBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogSignErrorBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated detached, so adding it to the parent stays under the caller's
        // attachToParent choice.
        View root = inflater.inflate(R.layout.dialog_sign_error, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogSignErrorBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // content is searched before define. If content is missing, define is never looked up and
        // the message names content.
        missingId: {
            id = R.id.content;
            TextView messageText = rootView.findViewById(id);
            if (messageText == null) {
                break missingId;
            }

            id = R.id.define;
            TextView titleText = rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The FrameLayout cast means the layout root must be a FrameLayout or a subclass.
            return new DialogSignErrorBinding((FrameLayout) rootView, messageText, titleText);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Binds the dialog_forward_layout resource under a FrameLayout root, keeping four TextViews and a
 * CircleImageView as final public fields. The inflate overloads inflate that layout and hand the
 * root to bind, which resolves five ids in order and throws NullPointerException naming the first
 * id that yields no view. Only after all five lookups succeed does bind cast the root and
 * construct the binding.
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
import com.edu.eduapp.widget.CircleImageView;

public final class DialogForwardLayoutBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView timeText;

    @NonNull
    public final TextView contentText;

    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final TextView statusText;

    public DialogForwardLayoutBinding(@NonNull FrameLayout rootView, @NonNull TextView name,
            @NonNull TextView status, @NonNull TextView time, @NonNull CircleImageView iv,
            @NonNull TextView content) {
        this.rootView = rootView;
        this.nameText = name;
        this.timeText = status;
        this.contentText = time;
        this.avatarImage = iv;
        this.statusText = content;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogForwardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the inflater builds no LayoutParams for the root and nothing is
        // attached; the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogForwardLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here so the inflated root, not parent, comes back and can be
        // passed to bind.
        View root = inflater.inflate(R.layout.dialog_forward_layout, parent, false);
        if (attachToParent) {
            // Requires a non-null parent whenever attachToParent is true; otherwise this call
            // throws NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogForwardLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If cancel, confirm and content resolve but iv_avatar does not, the break leaves id at
        // R.id.iv_avatar, the title lookup is skipped, and the exception names iv_avatar.
        missingId: {
            id = R.id.cancel;
            TextView nameText = rootView.findViewById(id);
            if (nameText == null) {
                break missingId;
            }

            id = R.id.confirm;
            TextView timeText = rootView.findViewById(id);
            if (timeText == null) {
                break missingId;
            }

            id = R.id.content;
            TextView contentText = rootView.findViewById(id);
            if (contentText == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            CircleImageView avatarImage = rootView.findViewById(id);
            if (avatarImage == null) {
                break missingId;
            }

            id = R.id.title;
            TextView statusText = rootView.findViewById(id);
            if (statusText == null) {
                break missingId;
            }

            return new DialogForwardLayoutBinding((FrameLayout) rootView, nameText, timeText,
                contentText, avatarImage, statusText);
        }
        // getResourceName gives the package:type/entry form of the failing id for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

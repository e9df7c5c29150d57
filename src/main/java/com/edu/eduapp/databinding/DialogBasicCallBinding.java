/*
 * Wraps the dialog_basic_call layout: bind finds seven named children under a LinearLayout root
 * and stores them, with the root, in final public fields. Callers start from either inflate
 * overload, which inflates the layout and passes its root to bind, or call bind on a view they
 * already hold. A binding comes back only when all seven lookups succeed; otherwise bind throws
 * NullPointerException naming the missing id. Every field is final, so the set of views is fixed
 * once the binding is constructed.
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
import com.hjq.shape.layout.ShapeLinearLayout;
import com.hjq.shape.view.ShapeTextView;

public final class DialogBasicCallBinding implements ViewBinding {
    /**
     * Returned by getRoot; when created through bind it is the very view bind was given.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView callingTime;

    @NonNull
    public final ShapeTextView callingToggleSpeaker;

    @NonNull
    public final TextView callingStatus;

    @NonNull
    public final ShapeLinearLayout callingToolsLayout;

    @NonNull
    public final TextView callTel;

    @NonNull
    public final TextView copyTel;

    @NonNull
    public final TextView cancel;

    /**
     * Public and unchecked: views passed here are stored as given, so only the bind path ties
     * these fields to lookups in the inflated layout.
     */
    public DialogBasicCallBinding(@NonNull LinearLayout rootView, @NonNull TextView callingTime,
        @NonNull ShapeTextView callingToggleSpeaker, @NonNull TextView callingStatus,
        @NonNull ShapeLinearLayout callingToolsLayout, @NonNull TextView callTel,
        @NonNull TextView copyTel, @NonNull TextView cancel) {
        this.rootView = rootView;
        this.callingTime = callingTime;
        this.callingToggleSpeaker = callingToggleSpeaker;
        this.callingStatus = callingStatus;
        this.callingToolsLayout = callingToolsLayout;
        this.callTel = callTel;
        this.copyTel = copyTel;
        this.cancel = cancel;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static DialogBasicCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogBasicCallBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_basic_call, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Each lookup uses View.findViewById, which matches the root itself or any descendant, so
     * these ids may sit at any depth under rootView.
     */
    @NonNull
    public static DialogBasicCallBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // The labeled block lets every failed lookup share one throw: break jumps past the return
        // with id left on the failing id. Example: if calling_time and calling_toggle_speaker are
        // found but calling_status is not, id is R.id.calling_status at the break, the last four
        // lookups never run, and the exception names calling_status.
        missingId: {
            id = R.id.calling_time;
            TextView callingTime = rootView.findViewById(id);
            if (callingTime == null) {
                break missingId;
            }

            id = R.id.calling_toggle_speaker;
            ShapeTextView callingToggleSpeaker = rootView.findViewById(id);
            if (callingToggleSpeaker == null) {
                break missingId;
            }

            id = R.id.calling_status;
            TextView callingStatus = rootView.findViewById(id);
            if (callingStatus == null) {
                break missingId;
            }

            id = R.id.calling_tools_layout;
            ShapeLinearLayout callingToolsLayout = rootView.findViewById(id);
            if (callingToolsLayout == null) {
                break missingId;
            }

            id = R.id.callTel;
            TextView callTel = rootView.findViewById(id);
            if (callTel == null) {
                break missingId;
            }

            id = R.id.copyTel;
            TextView copyTel = rootView.findViewById(id);
            if (copyTel == null) {
                break missingId;
            }

            id = R.id.cancel;
            TextView cancel = rootView.findViewById(id);
            if (cancel == null) {
                break missingId;
            }

            // The cast throws ClassCastException when rootView is not a LinearLayout, even after
            // all seven children were found.
            return new DialogBasicCallBinding((LinearLayout) rootView, callingTime,
                callingToggleSpeaker, callingStatus, callingToolsLayout, callTel, copyTel, cancel);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Binds activity_change_room_name: a Button read from R.id.btn_commit and a ClearEditText from
 * R.id.et_text under a LinearLayout root. inflate builds the layout and calls bind. bind checks
 * both ids in order and throws a NullPointerException naming whichever is missing first.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.edu.eduapp.widget.ClearEditText;

public final class ActivityChangeRoomNameBinding implements ViewBinding {
    /**
     * Root view, cast to LinearLayout by bind; another root type throws ClassCastException.
     */
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final Button confirmButton;

    @NonNull
    public final ClearEditText etText;

    public ActivityChangeRoomNameBinding(@NonNull LinearLayout rootView,
        @NonNull Button confirmButton, @NonNull ClearEditText etText) {
        this.rootView = rootView;
        this.confirmButton = confirmButton;
        this.etText = etText;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    /**
     * No parent and no attach, so the view stays detached without container layout params.
     */
    @NonNull
    public static ActivityChangeRoomNameBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityChangeRoomNameBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // false keeps the returned view equal to the layout's root, which bind needs.
        View root = inflater.inflate(R.layout.activity_change_room_name, parent, false);
        // true with a null parent makes addView throw NullPointerException.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityChangeRoomNameBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // If btn_commit is absent, the break comes first with id set to it, and et_text is not
        // searched.
        missingId: {
            id = R.id.btn_commit;
            Button confirmButton = rootView.findViewById(id);
            if (confirmButton == null) {
                break missingId;
            }

            id = R.id.et_text;
            ClearEditText etText = rootView.findViewById(id);
            if (etText == null) {
                break missingId;
            }

            return new ActivityChangeRoomNameBinding((LinearLayout) rootView, confirmButton,
                etText);
        }
        // Resolves the id to its resource name for the message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

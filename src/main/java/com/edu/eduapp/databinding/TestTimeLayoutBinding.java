/*
 * Binds test_time_layout to typed fields: a LinearLayout root holding a Button, two EditTexts and
 * a TextView. Callers either inflate through one of the inflate overloads or pass an already
 * inflated view to bind; both routes end in bind, which finds each child by ID and builds the
 * binding, or throws naming the first absent ID.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class TestTimeLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button lookTime;
    @NonNull
    public final EditText messageTime;
    @NonNull
    public final EditText nowTime;
    @NonNull
    public final TextView showTime;

    /**
     * Stores the given views unchecked; in this file bind is the only caller.
     */
    public TestTimeLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull Button lookTime,
        @NonNull EditText messageTime, @NonNull EditText nowTime, @NonNull TextView showTime) {
        this.rootLayout = rootLayout;
        this.lookTime = lookTime;
        this.messageTime = messageTime;
        this.nowTime = nowTime;
        this.showTime = showTime;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static TestTimeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for inflating with no parent and without attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TestTimeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates with attachToRoot false so the call returns the layout's own root rather than
        // the parent, which bind needs; attaching happens by hand afterwards.
        View root = inflater.inflate(R.layout.test_time_layout, parent, false);
        // When attachToParent is true, parent must be non-null, or addView throws.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TestTimeLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Each lookup stores its ID in id before searching, so breaking out leaves id naming the
        // first missing view.
        missingId: {
            id = R.id.look_time;
            Button lookTime = rootView.findViewById(id);
            if (lookTime == null) {
                break missingId;
            }

            id = R.id.message_time;
            EditText messageTime = rootView.findViewById(id);
            if (messageTime == null) {
                break missingId;
            }

            id = R.id.now_time;
            EditText nowTime = rootView.findViewById(id);
            if (nowTime == null) {
                break missingId;
            }

            id = R.id.show_time;
            TextView showTime = rootView.findViewById(id);
            if (showTime == null) {
                break missingId;
            }

            // The root view must itself be a LinearLayout, or this cast fails.
            return new TestTimeLayoutBinding((LinearLayout) rootView, lookTime, messageTime,
                nowTime, showTime);
        }
        // Converts the numeric ID to its resource name so the exception text identifies the view.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

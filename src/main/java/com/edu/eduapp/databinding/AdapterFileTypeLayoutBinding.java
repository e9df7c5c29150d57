/*
 * Binds adapter_file_type_layout, which exposes a single TextView under a LinearLayout root.
 * inflate builds the tree and passes it to bind. bind finds the TextView by the id fileName and
 * constructs the holder, or throws a NullPointerException if it is absent.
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

public final class AdapterFileTypeLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final TextView fileName;

    /**
     * The parameter typeText is stored in the field fileName, which is the TextView that bind
     * finds under R.id.fileName.
     */
    public AdapterFileTypeLayoutBinding(@NonNull LinearLayout rootView, @NonNull TextView typeText) {
        this.rootLayout = rootView;
        this.fileName = typeText;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AdapterFileTypeLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFileTypeLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is used for layout params only; attaching happens through addView when
        // requested and requires a non-null parent.
        View root = inflater.inflate(R.layout.adapter_file_type_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterFileTypeLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // There is only one lookup, so when control leaves this block by break, id is always
        // R.id.fileName.
        missingId: {
            id = R.id.fileName;
            TextView fileName = rootView.findViewById(id);
            if (fileName == null) {
                break missingId;
            }

            // Casting rootView requires the layout root to be a LinearLayout, or bind throws
            // ClassCastException.
            return new AdapterFileTypeLayoutBinding((LinearLayout) rootView, fileName);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

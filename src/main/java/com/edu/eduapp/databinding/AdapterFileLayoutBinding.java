/*
 * Binds adapter_file_layout: a CheckBox, two TextViews and an ImageView under a LinearLayout root.
 * inflate creates the tree, detached by default, and passes it to bind. bind looks up the four
 * children by id and builds a holder with final fields, or throws a NullPointerException that
 * names the first id it could not find.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.edu.eduapp.R;

public final class AdapterFileLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final CheckBox choose;

    @NonNull
    public final TextView fileName;

    @NonNull
    public final TextView fileInfo;

    @NonNull
    public final ImageView fileType;

    /**
     * fileName and fileInfo are both TextViews, so swapping them compiles silently; keep the order
     * matched with the return statement in bind.
     */
    public AdapterFileLayoutBinding(@NonNull LinearLayout rootLayout, @NonNull CheckBox choose,
        @NonNull TextView fileName, @NonNull TextView fileInfo, @NonNull ImageView fileType) {
        this.rootLayout = rootLayout;
        this.choose = choose;
        this.fileName = fileName;
        this.fileInfo = fileInfo;
        this.fileType = fileType;
    }

    @NonNull
    @Override
    public View getRoot() {
        return rootLayout;
    }

    @NonNull
    public static AdapterFileLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AdapterFileLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Supplying the parent with attach false gives the root layout params suited to that
        // parent without adding it; attachToParent true adds it through addView and requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.adapter_file_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AdapterFileLayoutBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id records each lookup's id before the search. Example: if file_info is absent, choose
        // and fileName succeed, and the message names file_info while file_type is never searched.
        missingId: {
            id = R.id.choose;
            CheckBox choose = rootView.findViewById(id);
            if (choose == null) {
                break missingId;
            }

            id = R.id.fileName;
            TextView fileName = rootView.findViewById(id);
            if (fileName == null) {
                break missingId;
            }

            id = R.id.file_info;
            TextView fileInfo = rootView.findViewById(id);
            if (fileInfo == null) {
                break missingId;
            }

            id = R.id.file_type;
            ImageView fileType = rootView.findViewById(id);
            if (fileType == null) {
                break missingId;
            }

            // The root is cast to LinearLayout, so the layout's root element must be one, or bind
            // throws ClassCastException.
            return new AdapterFileLayoutBinding((LinearLayout) rootView, choose, fileName,
                fileInfo, fileType);
        }
        // Resolves the failing id to its resource name for the NullPointerException message.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

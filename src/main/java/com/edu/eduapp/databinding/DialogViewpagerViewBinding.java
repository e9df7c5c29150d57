/*
 * Binds the dialog_viewpager_view resource, whose root is a LinearLayout, to a TextView, a
 * QMUIRadiusImageView and another TextView found by id. bind does not search for pageContainer; it
 * reuses the root, so pageContainer and rootView refer to the same object.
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
import com.qmuiteam.qmui.widget.QMUIRadiusImageView;

/**
 *  说明：viewpager滑动视图
 */

public final class DialogViewpagerViewBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView subName;

    @NonNull
    public final QMUIRadiusImageView picture;

    @NonNull
    public final LinearLayout pageContainer;

    @NonNull
    public final TextView title;

    /**
     * Parameters are stored by position, whatever their names: the second goes to pageContainer,
     * the third to picture, the fourth to subName and the fifth to title.
     */
    public DialogViewpagerViewBinding(@NonNull LinearLayout rootView,
    @NonNull LinearLayout pageContainer, @NonNull QMUIRadiusImageView image,
    @NonNull TextView contentText, @NonNull TextView titleText) {
      this.rootView = rootView;
      this.pageContainer = pageContainer;
      this.picture = image;
      this.subName = contentText;
      this.title = titleText;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static DialogViewpagerViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogViewpagerViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_viewpager_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogViewpagerViewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Three lookups run in the order subName, picture, title. The first one that returns null
        // ends the block, with id naming it.
        missingId: {
            id = R.id.subName;
            TextView subName = rootView.findViewById(id);
            if (subName == null) {
                break missingId;
            }

            id = R.id.picture;
            QMUIRadiusImageView picture = rootView.findViewById(id);
            if (picture == null) {
                break missingId;
            }

            id = R.id.title;
            TextView title = rootView.findViewById(id);
            if (title == null) {
                break missingId;
            }

            // No lookup is needed because the container is the root itself. It can never be
            // missing, but a root that is not a LinearLayout fails this cast.
            LinearLayout pageContainer = (LinearLayout) rootView;
            // The argument order matches the constructor's positions, so picture, subName and
            // title land in the fields of the same names.
            return new DialogViewpagerViewBinding((LinearLayout) rootView, pageContainer, picture,
                subName, title);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

/*
 * Binds the empty_not_car resource to a LinearLayout root, a nested LinearLayout found under
 * content_container, and a QMUIRoundButton found under addCar. Either inflate overload inflates
 * the layout and passes the root to bind. bind checks both ids in that order and throws a
 * NullPointerException naming the first one absent.
 */
package com.edu.eduapp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.edu.eduapp.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 空页面
 */

public final class EmptyNotCarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final LinearLayout contentContainer;

    @NonNull
    public final QMUIRoundButton addCar;

    public EmptyNotCarBinding(@NonNull LinearLayout rootView,
        @NonNull LinearLayout contentContainer, @NonNull QMUIRoundButton addCar) {
        this.rootView = rootView;
        this.contentContainer = contentContainer;
        this.addCar = addCar;
    }

    @Override
    @NonNull
    public View getRoot() {
      return rootView;
    }

    @NonNull
    public static EmptyNotCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static EmptyNotCarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is inflated detached, so a true attachToParent then requires a non-null parent
        // for the addView call.
        View root = inflater.inflate(R.layout.empty_not_car, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static EmptyNotCarBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // content_container is tried first. If it is missing, the message names it and addCar is
        // never searched for.
        missingId: {
            id = R.id.content_container;
            LinearLayout contentContainer = rootView.findViewById(id);
            if (contentContainer == null) {
                break missingId;
            }

            id = R.id.addCar;
            // The view under addCar must be a QMUIRoundButton or a subclass, or this assignment
            // throws ClassCastException.
            QMUIRoundButton addCar = rootView.findViewById(id);
            if (addCar == null) {
                break missingId;
            }

            // The root cast requires a LinearLayout root.
            return new EmptyNotCarBinding((LinearLayout) rootView, contentContainer, addCar);
        }
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}

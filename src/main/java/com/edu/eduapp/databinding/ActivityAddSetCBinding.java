package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * Binding for this screen's layout: a label, two text inputs, a save button and the title bar.
 */
public final class ActivityAddSetCBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final QMUIRoundButton saveButton;

    @NonNull
    public final LinearLayout contentLayout;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    /**
     * firstInput and secondInput share a type, so swapping their constructor arguments swaps them
     * silently.
     */
    @NonNull
    public final EditText firstInput;

    @NonNull
    public final EditText secondInput;

    /**
     * Several parameters share a type, so the compiler cannot catch arguments passed in the wrong
     * order.
     */
    public ActivityAddSetCBinding(@NonNull LinearLayout rootView, @NonNull TextView labelText,
                                  @NonNull QMUIRoundButton saveButton, @NonNull LinearLayout contentLayout,
                                  @NonNull PublicTitleLayoutBinding titleLayout, @NonNull EditText firstInput,
                                  @NonNull EditText secondInput) {
        this.rootView = rootView;
        this.labelText = labelText;
        this.saveButton = saveButton;
        this.contentLayout = contentLayout;
        this.titleLayout = titleLayout;
        this.firstInput = firstInput;
        this.secondInput = secondInput;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

/*
 * Groups the views of one screen behind final fields: a LinearLayout root, a QMUIRoundButton, an
 * EditText, a TextView, a SwitchView and a nested title-bar binding. Unlike the layout bindings
 * beside it, this class has no inflate or bind, so instances come only from the public
 * constructor.
 */
package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.github.iielse.switchbutton.SwitchView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

/**
 * 添加车辆
 */
public final class ActivityAddCarBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootView;

    @NonNull
    public final QMUIRoundButton submitButton;

    @NonNull
    public final EditText carNumberInput;

    @NonNull
    public final TextView labelText;

    @NonNull
    public final SwitchView switchView;

    @NonNull
    public final PublicTitleLayoutBinding titleLayout;

    public ActivityAddCarBinding(@NonNull LinearLayout rootView, @NonNull QMUIRoundButton submitButton,
                                 @NonNull EditText carNumberInput, @NonNull TextView labelText,
                                 @NonNull SwitchView switchView, @NonNull PublicTitleLayoutBinding titleLayout) {
        this.rootView = rootView;
        this.submitButton = submitButton;
        this.carNumberInput = carNumberInput;
        this.labelText = labelText;
        this.switchView = switchView;
        this.titleLayout = titleLayout;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }
}

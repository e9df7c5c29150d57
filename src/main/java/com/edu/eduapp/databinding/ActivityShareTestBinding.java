package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * Holds ten final references: the root, six buttons and three edit texts, all set once.
 */
public final class ActivityShareTestBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;

    @NonNull
    public final Button firstButton;

    @NonNull
    public final Button secondButton;

    @NonNull
    public final Button thirdButton;

    @NonNull
    public final EditText firstEditText;

    @NonNull
    public final EditText secondEditText;

    @NonNull
    public final EditText thirdEditText;

    @NonNull
    public final Button fourthButton;

    @NonNull
    public final Button fifthButton;

    @NonNull
    public final Button sixthButton;

    /**
     * The order is three buttons, then three edit texts, then three more buttons. Callers must
     * match it, because a same-typed argument in the wrong slot still compiles.
     */
    public ActivityShareTestBinding(@NonNull LinearLayout rootView, @NonNull Button firstButton,
                                    @NonNull Button secondButton, @NonNull Button thirdButton,
                                    @NonNull EditText firstEditText, @NonNull EditText secondEditText,
                                    @NonNull EditText thirdEditText, @NonNull Button fourthButton,
                                    @NonNull Button fifthButton, @NonNull Button sixthButton) {
        this.rootLayout = rootView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.thirdEditText = thirdEditText;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.sixthButton = sixthButton;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootLayout;
    }
}

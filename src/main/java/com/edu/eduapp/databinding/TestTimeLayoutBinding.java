package com.edu.eduapp.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

/**
 * All view fields are final, so each reference is fixed once the constructor runs.
 */
public final class TestTimeLayoutBinding implements ViewBinding {
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final Button button;
    @NonNull
    public final EditText firstEditText;
    @NonNull
    public final EditText secondEditText;
    @NonNull
    public final TextView textView;

    public TestTimeLayoutBinding(@NonNull LinearLayout rootLayout,
                                 @NonNull Button button,
                                 @NonNull EditText firstEditText,
                                 @NonNull EditText secondEditText,
                                 @NonNull TextView textView) {
        this.rootLayout = rootLayout;
        this.button = button;
        this.firstEditText = firstEditText;
        this.secondEditText = secondEditText;
        this.textView = textView;
    }

    @NonNull
    @Override
    public View getRoot() {
        // This is the same object as the rootLayout field, not a separate view.
        return rootLayout;
    }
}

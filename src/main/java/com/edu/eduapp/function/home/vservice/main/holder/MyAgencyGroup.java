package com.edu.eduapp.function.home.vservice.main.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Vertical container of the "my to-do" card (selector, list, loading view), and of its second
 * group below the selector.
 */
public class MyAgencyGroup extends LinearLayout {

    public MyAgencyGroup(Context context) {
        this(context, null);
    }

    public MyAgencyGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }
}

package com.edu.eduapp.widget.kdtablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Fixed-mode tab strip of the course card, whose tab texts are changed in place (new dates)
 * and then refreshed with update.
 */
public class MyKDTabLayout extends KDTabLayout {

    public MyKDTabLayout(Context context) {
        super(context);
    }

    public MyKDTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Measures and draws the tabs again after their texts changed. */
    public void update() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).requestLayout();
            getChildAt(i).invalidate();
        }
        requestLayout();
        invalidate();
    }
}

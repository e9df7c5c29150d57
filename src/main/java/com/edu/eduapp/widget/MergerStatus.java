package com.edu.eduapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Placeholder as tall as the status bar, so content under a transparent status bar starts below
 * it; its background gives the bar its colour.
 */
public class MergerStatus extends View {

    public MergerStatus(Context context) {
        this(context, null);
    }

    public MergerStatus(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int id = getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? getResources().getDimensionPixelSize(id) : 0;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }
}

/*
 * Makes the pager as tall as its first child's natural height. It measures that child with the
 * pager's width and an unspecified height, then passes that height to the ViewPager as an exact
 * size. With no child, the default measuring applies.
 */
package com.edu.eduapp.base.custom;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class CustomViewpager extends ViewPager {
    public CustomViewpager(Context context) {
        super(context);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        View child = getChildAt(0);
        if (child == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        int h = child.getMeasuredHeight();
        // A child that measures zero or less leaves the pager at height zero.
        if (h > 0) {
            height = h;
        }
        heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        int exactlyHeight = MeasureSpec.getSize(heightMeasureSpec);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}

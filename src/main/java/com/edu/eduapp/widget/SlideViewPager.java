/*
 * Wraps ViewPager's touch handling so paging can be switched off and an IllegalArgumentException
 * thrown by the base class ends the event quietly. While slideEnabled is false, both the intercept
 * path and the touch path return false, so the pager neither takes touches from its pages nor
 * pages itself.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for zoomable pictures: swiping can be switched off, and the pointer-index errors that
 * multi-touch zooming children provoke in ViewPager are swallowed instead of crashing.
 */
public class SlideViewPager extends ViewPager {

    private boolean slideEnabled = true;

    public SlideViewPager(Context context) {
        super(context);
    }

    public SlideViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlideEnabled(boolean slideEnabled) {
        this.slideEnabled = slideEnabled;
    }

    public boolean isSlideEnabled() {
        return slideEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!slideEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!slideEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}

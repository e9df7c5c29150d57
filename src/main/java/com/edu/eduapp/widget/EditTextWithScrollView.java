/*
 * EditText that scrolls its own text inside a scrolling parent. While it can still scroll, it asks
 * the parent not to intercept. When its scroll hits the top or bottom, it hands the gesture back
 * and cancels the rest of that gesture for itself.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;

public class EditTextWithScrollView extends AppCompatEditText {

    public boolean canScroll;
    public boolean edgeReached = false;
    public int maxScrollY;

    public EditTextWithScrollView(Context context) {
        super(context);
    }

    public EditTextWithScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN)
            edgeReached = false;
        // Once an edge has been reached, the remaining events of this gesture arrive as
        // ACTION_CANCEL, and the next ACTION_DOWN clears the flag.
        if (edgeReached)
            event.setAction(MotionEvent.ACTION_CANCEL);
        return super.dispatchTouchEvent(event);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int currentScrollY = getScrollY();
        // Text height minus the visible text area: 600 px of text in a 300 px view with 20 px top
        // and bottom padding gives 600 − 260 = 340. Text that fits gives zero or less, so
        // canScroll is false.
        maxScrollY = getLayout().getHeight() - (getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom());
        canScroll = maxScrollY != 0 && (currentScrollY > 0 || currentScrollY < maxScrollY - 1);
    }

    @Override
    public void onScrollChanged(int horiz, int vert, int oldHoriz, int oldVert) {
        super.onScrollChanged(horiz, vert, oldHoriz, oldVert);

        if (vert == maxScrollY || vert == 0) {
            getParent().requestDisallowInterceptTouchEvent(false);
            edgeReached = true;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean eventResult = super.onTouchEvent(event);

        if (canScroll) {
            if (!edgeReached)
                getParent().requestDisallowInterceptTouchEvent(true);
        } else {
            getParent().requestDisallowInterceptTouchEvent(false);
        }

        return eventResult;
    }
}

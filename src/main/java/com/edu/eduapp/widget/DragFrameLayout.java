/*
 * Frame layout whose child is dragged by a ViewDragHelper, while DragDismissCallback decides how
 * drags move and settle. The layout hands interception and all its touches to the helper and
 * drives settle animations in computeScroll. It also records the first child's laid-out position
 * after every layout pass.
 */
package com.edu.eduapp.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import androidx.customview.widget.ViewDragHelper;

import app.chat.ui.DragDismissCallback;

public class DragFrameLayout extends FrameLayout {
    public int capturedLeft;
    public int capturedTop;
    public ViewDragHelper dragHelper;
    public int backgroundColor = 0xFF000000;
    public boolean dragScale = true;

    public DragFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDragHelper();
    }

    public final void initDragHelper(){
        // 将窗口背景设为黑色
        if (getContext() instanceof Activity)
            ((Activity) getContext()).getWindow().getDecorView().setBackgroundColor(backgroundColor);
        // A sensitivity of 1f keeps the helper's normal touch slop.
        dragHelper = ViewDragHelper.create(this, 1f, new DragDismissCallback(this));
    }

    @Override
    public void computeScroll() {
        // continueSettling returns true while a settle animation runs, and invalidating requests
        // another frame so computeScroll is called again until the animation ends.
        if (dragHelper.continueSettling(true))
            invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Requires at least one child, because getChildAt(0) returns null otherwise.
        capturedLeft = getChildAt(0).getLeft();
        capturedTop = getChildAt(0).getTop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        // Returning true keeps the rest of the gesture coming to this layout, so the helper sees
        // the whole drag.
        return true;
    }

    /**
     * 设置拖动缩放开关
     */
    public void setDragScale(boolean dragScale) {
        this.dragScale = dragScale;
    }
}

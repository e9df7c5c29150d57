/*
 * Stops a RecyclerView from taking over a touch stream too early. On a down event it records where
 * the active pointer started. On a move it intercepts only once that pointer has gone past
 * touchSlop along an axis the layout manager can scroll, and only if that axis carries more of the
 * motion than the other. Once the list is already dragging, the usual interception logic decides.
 * setScrollingTouchSlop keeps the local slop in step with the value RecyclerView uses.
 */
package com.edu.eduapp.base.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Intercepts a move only when it goes past the touch slop along an axis the layout manager can scroll.
 */
public class BetterGesturesRecyclerView extends RecyclerView {

    /**
     * Distance threshold in pixels, replaced by setScrollingTouchSlop whenever the slop constant
     * changes.
     */
    public int touchSlop;
    public int activePointerId;
    /**
     * Start position of the active pointer, rounded by adding 0.5 before truncating to int.
     */
    public int downX;
    public int downY;

    public BetterGesturesRecyclerView(@NonNull Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    public BetterGesturesRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (getLayoutManager() == null) {
            return super.onInterceptTouchEvent(e);
        }
        final boolean canScrollHorizontally = getLayoutManager().canScrollHorizontally();
        final boolean canScrollVertically = getLayoutManager().canScrollVertically();

        final int action = e.getActionMasked();
        final int actionIndex = e.getActionIndex();

        switch (action) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = e.getPointerId(0);
                downX = (int) (e.getX() + 0.5f);
                downY = (int) (e.getY() + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_POINTER_DOWN:
                // A new finger becomes the active pointer, and the baseline moves to where that
                // finger went down.
                activePointerId = e.getPointerId(actionIndex);
                downX = (int) (e.getX(actionIndex) + 0.5f);
                downY = (int) (e.getY(actionIndex) + 0.5f);
                return super.onInterceptTouchEvent(e);

            case MotionEvent.ACTION_MOVE: {
                final int index = e.findPointerIndex(activePointerId);
                // The active pointer is no longer in the event, so moves are not intercepted until
                // a new down event.
                if (index < 0) {
                    return false;
                }

                final int x = (int) (e.getX(index) + 0.5f);
                final int y = (int) (e.getY(index) + 0.5f);
                // During a drag the parent's logic decides without the slop test.
                if (getScrollState() == SCROLL_STATE_DRAGGING) {
                    return super.onInterceptTouchEvent(e);
                } else {
                    final int dx = x - downX;
                    final int dy = y - downY;
                    boolean startScroll = false;
                    // Example with slop 8 and horizontal scrolling: dx 12, dy 5 intercepts. dx 12,
                    // dy 12 does not, because neither axis strictly dominates.
                    if (canScrollHorizontally && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(dy)) {
                        startScroll = true;
                    }
                    if (canScrollVertically && Math.abs(dy) > touchSlop && Math.abs(dy) > Math.abs(dx)) {
                        startScroll = true;
                    }
                    // The short-circuit means super only sees the move once the gesture qualifies.
                    return startScroll && super.onInterceptTouchEvent(e);
                }
            }

            default:
                return super.onInterceptTouchEvent(e);
        }
    }


    @Override
    public void setScrollingTouchSlop(int slopConstant) {
        final ViewConfiguration vc = ViewConfiguration.get(getContext());
        // Constants other than these two leave touchSlop unchanged, but they are still passed to
        // super.
        switch (slopConstant) {
            case TOUCH_SLOP_DEFAULT:
                touchSlop = vc.getScaledTouchSlop();
                break;

            case TOUCH_SLOP_PAGING:
                touchSlop = vc.getScaledPagingTouchSlop();
                break;
        }
        super.setScrollingTouchSlop(slopConstant);
    }
}

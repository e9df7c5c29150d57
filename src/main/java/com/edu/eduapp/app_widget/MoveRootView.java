/*
 * Frame that holds one target view and lets the user drag it anywhere inside the frame's bounds.
 * When the finger lifts, it slides the target horizontally to one of two offsets. setTarget must
 * run first, since it adds the target and creates the offset helper and touch slop that every
 * touch path uses. The intercept and touch handlers run the same state machine over shared fields:
 * a down inside the target arms it, movement past the slop starts a drag, each move shifts the
 * target by the clamped delta, and up or cancel ends the drag, with up also starting the settle.
 */
package com.edu.eduapp.app_widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.qmuiteam.qmui.util.QMUIViewOffsetHelper;

public  class MoveRootView extends FrameLayout {


    /**
     * Moves the target by offsets on top of its laid-out position; onLayout keeps these offsets
     * across layout passes.
     */
    public QMUIViewOffsetHelper offsetHelper;

    public View target;
    /**
     * True from the moment movement passes the slop until up or cancel; it is what the intercept
     * handler returns.
     */
    public boolean dragging;
    /**
     * Position of the down event, used only for the slop test.
     */
    public float downX = 0;
    public float downY = 0;

    /**
     * Position of the previous event, so each move applies only the change since then.
     */
    public float lastX = 0;
    public float lastY = 0;

    public int touchSlop;
    /**
     * Set on down only when the touch falls inside the target's current bounds, so touches
     * elsewhere never start a drag.
     */
    public boolean touchedTarget = false;

    public MoveRootView(@NonNull Context context,@Nullable AttributeSet attributeSet){
        super(context,attributeSet);

    }

    public MoveRootView(Context context){
        super(context);
    }

    /**
     * Must be called before any touch reaches this view, because the touch handlers read target
     * and touchSlop.
     */
    public void setTarget(View target){
        this.target = target;
        addView(this.target);
        this.offsetHelper = new QMUIViewOffsetHelper(this.target);
        this.touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
    }

    /**
     * Uses the target's current frame, which already includes the helper's offsets; the
     * comparisons are strict, so a point exactly on an edge counts as outside.
     */
    public final boolean isPointInTarget(float x, float y) {
        return target.getLeft() < x &&
                target.getRight() > x &&
                target.getTop() < y &&
                target.getBottom() > y;
    }

    /**
     * Applies each animated integer as the target's horizontal offset.
     */
    public void onHorizontalOffsetUpdate(ValueAnimator animation){
        offsetHelper.setLeftAndRightOffset((Integer) animation.getAnimatedValue());
    }

    /**
     * Same update as onHorizontalOffsetUpdate, used by the other settle direction.
     */
    public void  onHorizontalOffsetChanged(ValueAnimator animation){
        offsetHelper.setLeftAndRightOffset((Integer) animation.getAnimatedValue());
    }

    /**
     * Leaves the target alone when its x is exactly 0 or exactly the free width; otherwise it
     * animates over 300 ms with deceleration to one of two offsets. Example: a frame 1080 wide and
     * a target 200 wide give a free width of 880 and a midpoint of 440, so x = 500 animates the
     * offset back to 0, and x = 300 animates it to -880.
     */
    public final void settleHorizontally(){

        boolean fix = target.getX() == 0 || target.getX() == getWidth() - target.getWidth();

        if (!fix) {

            // Offset 0 returns the target to its laid-out position.
            if (target.getX() >= (getWidth() - target.getWidth()) / 2) {
                ValueAnimator remainHorizontalOffsetAnimator = ValueAnimator.ofInt(offsetHelper.getLeftAndRightOffset(), 0);
                remainHorizontalOffsetAnimator.setDuration(300);
                remainHorizontalOffsetAnimator.setInterpolator(new DecelerateInterpolator());
                remainHorizontalOffsetAnimator.removeAllUpdateListeners();
                remainHorizontalOffsetAnimator.addUpdateListener(this::onHorizontalOffsetUpdate);
                remainHorizontalOffsetAnimator.start();
            } else {
                // Shifts the target left of its laid-out position by the whole free width.
                ValueAnimator remainHorizontalOffsetAnimator = ValueAnimator.ofInt(offsetHelper.getLeftAndRightOffset(), -(getWidth() - target.getWidth()));
                remainHorizontalOffsetAnimator.setDuration(300);
                remainHorizontalOffsetAnimator.setInterpolator(new DecelerateInterpolator());
                remainHorizontalOffsetAnimator.removeAllUpdateListeners();
                remainHorizontalOffsetAnimator.addUpdateListener(this::onHorizontalOffsetChanged);
                remainHorizontalOffsetAnimator.start();
            }

        }
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);


        // onLayout can run before setTarget, when there is no helper yet. The helper's
        // onViewLayout records the new layout position and applies the stored offsets again, so a
        // relayout does not drop the drag.
        if (offsetHelper != null) {
            offsetHelper.onViewLayout();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Each gesture starts fresh: the hit test and both reference points are taken
                // again on down.
                touchedTarget = isPointInTarget(x, y);
                downX = lastX = x;
                downY = lastY = y;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (!dragging && touchedTarget) {
                    // The slop test measures straight-line distance from the down point; with a
                    // slop of 8, a move of 6 and 6 pixels gives about 8.49 and starts the drag.
                    int dragDx = (int) ((x - downX));
                    int dragDy = (int) ((y - downY));
                    double downDragDistance = Math.sqrt(dragDx * dragDx + dragDy * dragDy);
                    if (downDragDistance > touchSlop) {
                        dragging = true;
                    }
                }
                if (dragging) {
                    // Deltas are cut to whole pixels because the offsets are integers.
                    int dx = (int) (x - lastX);
                    int dy = (int) (y - lastY);

                    int curLeft = target.getLeft();
                    int curTop = target.getTop();
                    int curRight = target.getRight();
                    int limitRight = getWidth();
                    int curBottom = target.getBottom();
                    int limitBottom = getHeight();
                    // Clamping keeps the target inside the frame; with the left edge at 10 and dx
                    // of -25, dx becomes -10 and the left edge lands on 0.
                    if (curLeft + dx < 0) {
                        dx = -curLeft;
                    } else if (curRight + dx > limitRight) {
                        dx = limitRight - curRight;
                    }

                    if (curTop + dy < 0) {
                        dy = -curTop;
                    } else if (curBottom + dy > limitBottom) {
                        dy = limitBottom - curBottom;
                    }

                    if (offsetHelper != null) {
                        //窗口移动逻辑
                        offsetHelper.setLeftAndRightOffset(offsetHelper.getLeftAndRightOffset() + dx);
                        offsetHelper.setTopAndBottomOffset(offsetHelper.getTopAndBottomOffset() + dy);
                    }
                }

                // Updated on every move, dragging or not, so the first drag step starts from the
                // latest point rather than the down point.
                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                touchedTarget = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                dragging = false;
                touchedTarget = false;
                // Only up settles; cancel just ends the drag where it is.
                settleHorizontally();
                break;
            }
        }

        // Returning true once dragging takes the rest of the gesture from the children and sends
        // it to onTouchEvent.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                // Same handling as the intercept path, so a drag goes on whether events arrive
                // here directly or after interception.
                touchedTarget = isPointInTarget(x, y);
                downX = lastX = x;
                downY = lastY = y;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (!dragging && touchedTarget) {
                    int dragDx = (int) ((x - downX));
                    int dragDy = (int) ((y - downY));
                    double downDragDistance = Math.sqrt(dragDx * dragDx + dragDy * dragDy);
                    if (downDragDistance > touchSlop) {
                        dragging = true;
                    }
                }
                if (dragging) {
                    int dx = (int) (x - lastX);
                    int dy = (int) (y - lastY);

                    int curLeft = target.getLeft();
                    int curTop = target.getTop();
                    int curRight = target.getRight();
                    int limitRight = getWidth();
                    int curBottom = target.getBottom();
                    int limitBottom = getHeight();
                    if (curLeft + dx < 0) {
                        dx = -curLeft;
                    } else if (curRight + dx > limitRight) {
                        dx = limitRight - curRight;
                    }

                    if (curTop + dy < 0) {
                        dy = -curTop;
                    } else if (curBottom + dy > limitBottom) {
                        dy = limitBottom - curBottom;
                    }

                    if (offsetHelper != null) {
                        //窗口移动逻辑
                        offsetHelper.setLeftAndRightOffset(offsetHelper.getLeftAndRightOffset() + dx);
                        offsetHelper.setTopAndBottomOffset(offsetHelper.getTopAndBottomOffset() + dy);
                    }
                }

                lastX = x;
                lastY = y;
                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                dragging = false;
                touchedTarget = false;
                break;
            }
            case MotionEvent.ACTION_UP: {
                dragging = false;
                touchedTarget = false;
                settleHorizontally();
                break;
            }
        }
        // While not dragging, the frame's default touch handling decides whether it keeps the
        // gesture.
        return dragging || super.onTouchEvent(event);
    }


}

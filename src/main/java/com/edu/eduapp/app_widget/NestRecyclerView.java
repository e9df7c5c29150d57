/*
 * RecyclerView for use inside a scrolling parent. It keeps the parent from intercepting touches
 * while the list can use them. It hands the gesture back when its first or last item is visible
 * and the finger keeps pulling past that end. Visible positions are refreshed on each move only
 * under a GridLayoutManager; other layout managers keep the earlier values.
 */
package com.edu.eduapp.app_widget;

import android.content.Context;
import android.view.MotionEvent;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class NestRecyclerView extends RecyclerView{

    /**
     * Refreshed only when the layout manager is a GridLayoutManager.
     */
    public int lastVisiblePosition;

    public int firstVisiblePosition;

    /**
     * Y of the last move the list kept; it is not advanced while the parent is given the gesture.
     */
    public float lastTouchY = 0;

    public boolean pullingDown = false;

    public boolean pullingUp = false;

    public NestRecyclerView(Context context) {
        super(context, null, 0);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                lastTouchY = event.getY();
                // Claims the gesture on down so the parent cannot take it before the first move is
                // judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                float y = event.getY();
                pullingDown = false;
                pullingUp = false;
                LayoutManager lm = getLayoutManager();
                if(lm instanceof GridLayoutManager){
                    GridLayoutManager lm2 = (GridLayoutManager) lm;
                    lastVisiblePosition = lm2.findLastVisibleItemPosition();
                    firstVisiblePosition = lm2.findFirstVisibleItemPosition();
                }
                int visibleCount = lm.getChildCount();
                int totalCount = lm.getItemCount();
                if (visibleCount > 0) {

                    // Bottom case: the last item is visible, the list can still scroll toward the
                    // top, and the finger moves up; with 20 items and position 19 visible, an
                    // upward move hands off.
                    if (lastVisiblePosition == totalCount - 1) {
                        // 移动到底部
                        if (canScrollVertically(-1) && y < lastTouchY) {
                            pullingUp = true;
                        }
                    } else if (firstVisiblePosition == 0) {
                        //移动到顶部
                        if (canScrollVertically(1) && y > lastTouchY) {
                            pullingDown = true;
                        }
                    }
                }
                // Returning false without calling super keeps this move from the list, and
                // dropping the disallow lets the parent intercept the next event.
                if (pullingDown || pullingUp) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                    return false;
                }else{
                    getParent().requestDisallowInterceptTouchEvent(true);
                    lastTouchY = y;
                }

                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                // Frees the parent when the gesture ends, so the next gesture starts without the
                // claim.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.dispatchTouchEvent(event);
    }

}

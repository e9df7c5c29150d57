/*
 * Scrolls a RecyclerView driven by MyPagerGridLayoutManager at a fixed, density-independent speed.
 * Once the target view is laid out, it asks that layout manager for the exact (dx, dy) offset to
 * the target and hands it to the scroll action with a decelerating curve.
 */
package com.edu.eduapp.widget.pagescroll;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 分页网格的平滑滚动器，自定义滚动速度
 */

public class PagerGridSmoothScroller extends LinearSmoothScroller {

    public RecyclerView recyclerView;

    public PagerGridSmoothScroller(@NonNull RecyclerView recyclerView) {
        super(recyclerView.getContext());
        this.recyclerView = recyclerView;
    }

    /**
     * The result is milliseconds per pixel, so one inch of travel always takes about 200 ms; at
     * 400 dpi each pixel costs 0.5 ms.
     */
    @Override
    public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
        //返回滑动一个 pixel 需要多少毫秒
        return 200f / displayMetrics.densityDpi;
    }

    /**
     * 找到目标View
     *
     * @param targetView 到达位置的View
     * @param state      当前RecyclerView状态
     * @param action     Action,按定义的速度定向滚动到目标位置方法（计算移动距离）
     */
    @Override
    public void onTargetFound(View targetView, RecyclerView.State state, Action action) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager == null) {
            return;
        }
        // With any other layout manager the action is left untouched, and the default
        // LinearSmoothScroller targeting applies.
        if (layoutManager instanceof MyPagerGridLayoutManager) {
            int[] res = ((MyPagerGridLayoutManager) layoutManager).calculateScrollDistance(recyclerView.getChildAdapterPosition(targetView));
            int dx = res[0], dy = res[1];

            // The duration follows the longer axis; for example dx = -300 and dy = 120 give a
            // distance of 300.
            int distance = Math.max(Math.abs(dx), Math.abs(dy));
            final int time = calculateTimeForScrolling(distance);
            // A zero distance gives a zero time, and then no update is made, because the target is
            // already in place.
            if (time > 0) {
                //更新滚动动作
                action.update(dx, dy, time, mDecelerateInterpolator);
            }
        }
    }
}

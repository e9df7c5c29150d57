/*
 * Makes smoothScrollToPosition scroll with a custom scroller that lines the target item up with
 * the start (top) of the list instead of scrolling the least distance.
 */
package com.edu.eduapp.base;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class LinearLayoutManagerScrollTop extends LinearLayoutManager {

    public LinearLayoutManagerScrollTop(Context context) {
        super(context);
    }

    /**
     * Constructor used when the layout manager is declared in an XML layout.
     */
    public LinearLayoutManagerScrollTop(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView,
                                       RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller smoothScroller = new LinearSmoothScrollerTop(
                recyclerView.getContext());
        smoothScroller.setTargetPosition(position);
        startSmoothScroll(smoothScroller);
    }
    public class LinearSmoothScrollerTop extends LinearSmoothScroller {

        /**
         * SNAP_TO_START aligns the target's top edge with the parent's top. The field is public,
         * so a caller can change the snap per scroller.
         */
        public int  verticalSnapPreference = SNAP_TO_START;

        public LinearSmoothScrollerTop(Context context) {
            super(context);
        }

        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // Milliseconds per pixel, which works out to 25 ms per inch. At 480 dpi that is about
            // 0.052 ms per pixel, so 1000 px takes about 52 ms.
            return 25f / displayMetrics.densityDpi;
        }

        @Override
        public int getHorizontalSnapPreference() {
            return super.getHorizontalSnapPreference();
        }

        @Override
        public int getVerticalSnapPreference() {
            return verticalSnapPreference;
        }
    }


}

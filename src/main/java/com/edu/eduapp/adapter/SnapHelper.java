/*
 * Base for snapping a RecyclerView after a scroll ends. Its constructor builds a scroll listener
 * that flags any nonzero movement. Once the list turns idle after such movement, the listener
 * clears the flag and calls snapToTargetExistingView, which does nothing here and is left for
 * subclasses.
 */
package com.edu.eduapp.adapter;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 导航帮助
 */
public abstract class SnapHelper extends RecyclerView.OnFlingListener
{

    public SnapHelper()
    {
        /**
         * 目标View滚动监听
         */
        new RecyclerView.OnScrollListener()
        {
            public boolean mScrolled = false;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState)
            {
                super.onScrollStateChanged(recyclerView, newState);

                // 滚动停止并且滚动过
                if (newState == RecyclerView.SCROLL_STATE_IDLE && mScrolled)
                {
                    // Cleared before snapping, so reaching idle again without new movement does
                    // not snap a second time.
                    mScrolled = false;
                    SnapHelper.this.snapToTargetExistingView();
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy)
            {
                // 如过有任何滚动
                if (dx != 0 || dy != 0)
                {
                    mScrolled = true;
                }
            }
        };
    }

    public void snapToTargetExistingView()
    {
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        throw null;
    }
}

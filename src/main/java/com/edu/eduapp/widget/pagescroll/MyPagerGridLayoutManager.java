/*
 * Keeps one scroll offset per axis and places every item arithmetically from it. cellOrigin turns
 * a position into page, row and column; fill lays out the cells that fall inside the view; and the
 * scroll methods clamp the offset between 0 and the last page's start before refilling. All page
 * math rests on rows times columns per page and a page stride equal to the padded width or height.
 * onLayoutChildren re-clamps the offset after data changes and reports a new page count, while
 * onScrollStateChanged reports the page once scrolling settles.
 */
package com.edu.eduapp.widget.pagescroll;

import android.content.res.Resources;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out as pages of rows x columns cells, filled row by row, the pages side by side
 * (horizontal) or one under the other (vertical). Scrolling moves freely; PagerGridSnapHelper and
 * PagerGridSmoothScroller use calculateScrollDistance / getSnapOffset to land on page starts. The
 * page listener hears the page count after each layout and the page shown when scrolling stops.
 * While isLoading, a single item (the loading placeholder) fills the whole first page.
 */
public class MyPagerGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    public interface PageListener {
        void onPageCountChanged(int count);

        void onPositionChanged(int position);
    }

    public PageListener pageListener;
    public boolean scrollEnabled = true;
    public boolean isLoading;

    /**
     * Forced to at least 1 in the constructor, so onePageSize() is never 0 and the divisions below
     * never divide by zero.
     */
    private final int rows;
    private final int columns;
    private final int orientation;
    private final float itemHeightDp;
    /**
     * Offsets in px from the first page's start; only the one on the orientation's axis moves, and
     * onLayoutChildren sets the other to 0.
     */
    private int offsetX;
    private int offsetY;
    /**
     * Start at -1 so the first layout and the first idle scroll always report, even a count or
     * page of 0.
     */
    private int lastPageCount = -1;
    private int lastPageIndex = -1;
    /**
     * Set on attach; until then a fixed row height is not converted, and itemHeight shares the
     * page height between the rows instead.
     */
    private RecyclerView recyclerView;

    public MyPagerGridLayoutManager(int rows, int columns, int orientation) {
        this(rows, columns, 0, orientation);
    }

    /** itemHeightDp fixes the height of a row; 0 shares the page height between the rows. */
    public MyPagerGridLayoutManager(int rows, int columns, int itemHeightDp, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.itemHeightDp = itemHeightDp;
        this.orientation = orientation;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    private int onePageSize() {
        return rows * columns;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int itemWidth() {
        // Integer division: a 301 px page over 4 columns gives 75 px cells and leaves 1 px at the
        // end.
        return pageWidth() / columns;
    }

    private int itemHeight() {
        if (itemHeightDp > 0 && recyclerView != null) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, itemHeightDp,
                    recyclerView.getResources().getDisplayMetrics());
        }
        return pageHeight() / rows;
    }

    public int getPageCount() {
        int count = getItemCount();
        // Rounds up: 10 items at 2 x 4 per page give (10 + 7) / 8 = 2 pages.
        return count == 0 ? 0 : (count + onePageSize() - 1) / onePageSize();
    }

    private int pageStride() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    private int maxOffset() {
        // Start of the last page: with 3 pages 300 px wide, the offset runs from 0 to 600.
        return Math.max(0, (getPageCount() - 1) * pageStride());
    }

    /** The page currently (mostly) shown. */
    public int getPageIndex() {
        int stride = pageStride();
        // Before the view has a size the stride is 0, and page 0 is returned instead of dividing
        // by it.
        if (stride <= 0) {
            return 0;
        }
        int offset = orientation == HORIZONTAL ? offsetX : offsetY;
        // Rounds to the nearest page, so an offset of 160 on a 300 px stride counts as page 1.
        return Math.round((float) offset / stride);
    }

    /** Left/top of item position in the scrolled content, relative to the first page. */
    private int[] cellOrigin(int position) {
        // Position 10 at 2 x 4 with 75 px cells and 300 px pages horizontally: page 1, index 2 in
        // it, row 0, column 2, so x = 150 + 300 = 450 and y = 0.
        int page = position / onePageSize();
        int inPage = position % onePageSize();
        int row = inPage / columns;
        int column = inPage % columns;
        int x = column * itemWidth();
        int y = row * itemHeight();
        if (orientation == HORIZONTAL) {
            x += page * pageWidth();
        } else {
            y += page * pageHeight();
        }
        return new int[]{x, y};
    }

    /**
     * A grid with a fixed row height inside a card (its height not given exactly) is as tall as a
     * page: rows x the row height. Otherwise RecyclerView measures itself.
     */
    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        // Without a fixed row height, or with an exact height from the parent, RecyclerView's own
        // measuring is kept.
        if (itemHeightDp <= 0 || View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        // Converted with the system display metrics here, while itemHeight uses the RecyclerView's
        // resources.
        int height = getPaddingTop() + getPaddingBottom() + rows * (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, itemHeightDp, Resources.getSystem().getDisplayMetrics());
        // An AT_MOST spec caps the page height at its size; any other mode takes the full height.
        setMeasuredDimension(chooseSize(widthSpec, getPaddingLeft() + getPaddingRight(), getMinimumWidth()),
                View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.AT_MOST ? Math.min(height, View.MeasureSpec.getSize(heightSpec)) : height);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // With no items, every view is recycled, both offsets go back to 0, and a page count of 0
        // is reported.
        if (getItemCount() == 0) {
            removeAndRecycleAllViews(recycler);
            offsetX = offsetY = 0;
            notifyPageCount();
            return;
        }
        // Pre-layout passes lay out nothing; only the real pass fills.
        if (state.isPreLayout()) {
            return;
        }
        // Pulls the offset back after the data shrank, for example from the start of page 3 to the
        // start of page 2 when only 2 pages remain. Taking min with 0 sets the other axis to 0,
        // since offsets are never negative.
        offsetX = Math.min(offsetX, orientation == HORIZONTAL ? maxOffset() : 0);
        offsetY = Math.min(offsetY, orientation == VERTICAL ? maxOffset() : 0);
        fill(recycler);
        notifyPageCount();
    }

    /**
     * Reports only changes, so repeated layouts with the same page count stay silent.
     */
    private void notifyPageCount() {
        int count = getPageCount();
        if (count != lastPageCount) {
            lastPageCount = count;
            if (pageListener != null) {
                pageListener.onPageCountChanged(count);
            }
        }
    }

    /** Lays out the items that intersect the visible area. */
    private void fill(RecyclerView.Recycler recycler) {
        // Every attached view is scrapped first and the visible ones are re-added, so views that
        // scrolled out do not stay attached.
        detachAndScrapAttachedViews(recycler);
        int left = getPaddingLeft();
        int top = getPaddingTop();
        // The placeholder gets the whole page only when it is the sole item; with isLoading set
        // and more items, the normal grid is used.
        if (isLoading && getItemCount() == 1) {
            View view = recycler.getViewForPosition(0);
            addView(view);
            view.measure(View.MeasureSpec.makeMeasureSpec(pageWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(pageHeight(), View.MeasureSpec.EXACTLY));
            layoutDecorated(view, left - offsetX, top - offsetY, left - offsetX + pageWidth(), top - offsetY + pageHeight());
            return;
        }
        int itemWidth = itemWidth();
        int itemHeight = itemHeight();
        // Checks every position and skips cells wholly outside the view; the test uses the full
        // view size, so cells under the padding are still laid out.
        for (int i = 0; i < getItemCount(); i++) {
            int[] origin = cellOrigin(i);
            int l = left + origin[0] - offsetX;
            int t = top + origin[1] - offsetY;
            if (l + itemWidth <= 0 || l >= getWidth() || t + itemHeight <= 0 || t >= getHeight()) {
                continue;
            }
            View view = recycler.getViewForPosition(i);
            addView(view);
            // Each cell is measured at exactly the cell size, whatever its own layout params ask
            // for.
            view.measure(View.MeasureSpec.makeMeasureSpec(itemWidth, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(itemHeight, View.MeasureSpec.EXACTLY));
            layoutDecorated(view, l, t, l + itemWidth, t + itemHeight);
        }
        // Scrap left over belongs to cells that are no longer visible; the list is copied first
        // because recycling a scrapped view takes it out of that list.
        for (RecyclerView.ViewHolder holder : recycler.getScrapList().toArray(new RecyclerView.ViewHolder[0])) {
            recycler.recycleView(holder.itemView);
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        // Only the orientation's axis scrolls, and only while scrollEnabled is true.
        return scrollEnabled && orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps to 0..maxOffset and returns only the part used, so RecyclerView learns when an
        // edge is hit; offset 550, dx 100 and max 600 move 50.
        int target = Math.max(0, Math.min(offsetX + dx, maxOffset()));
        int consumed = target - offsetX;
        offsetX = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(offsetY + dy, maxOffset()));
        int consumed = target - offsetY;
        offsetY = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int computeHorizontalScrollOffset(RecyclerView.State state) {
        return offsetX;
    }

    @Override
    public int computeHorizontalScrollRange(RecyclerView.State state) {
        // At least one page, so an empty list still reports a non-zero range.
        return Math.max(1, getPageCount()) * pageWidth();
    }

    @Override
    public int computeHorizontalScrollExtent(RecyclerView.State state) {
        return pageWidth();
    }

    @Override
    public int computeVerticalScrollOffset(RecyclerView.State state) {
        return offsetY;
    }

    @Override
    public int computeVerticalScrollRange(RecyclerView.State state) {
        return Math.max(1, getPageCount()) * pageHeight();
    }

    @Override
    public int computeVerticalScrollExtent(RecyclerView.State state) {
        return pageHeight();
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a settled scroll reports, and only when the rounded page differs from the last one
        // reported.
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            int page = getPageIndex();
            if (page != lastPageIndex) {
                lastPageIndex = page;
                if (pageListener != null) {
                    pageListener.onPositionChanged(page);
                }
            }
        }
    }

    /** Distance (dx, dy) from the current offset to the start of the page holding position. */
    public int[] calculateScrollDistance(int position) {
        // A negative position counts as 0. Position 10 at 8 per page, stride 300 and offset 100
        // gives page 1 and target 300, so the distance is 200.
        int page = Math.max(0, position) / onePageSize();
        int target = page * pageStride();
        if (orientation == HORIZONTAL) {
            return new int[]{target - offsetX, 0};
        }
        return new int[]{0, target - offsetY};
    }

    /** Same as calculateScrollDistance, for the snap helper. */
    public int[] getSnapOffset(int position) {
        return calculateScrollDistance(position);
    }

    /** First item of the page currently shown, or null. */
    public View findSnapView() {
        // Falls back to the first attached child when the page's first item is not laid out, and
        // returns null when there are no children.
        int first = getPageIndex() * onePageSize();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != null && getPosition(child) == first) {
                return child;
            }
        }
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    public int findNextPageFirstPos() {
        // Stays on the last page when already there, and gives 0 when there are no pages.
        int page = Math.min(getPageIndex() + 1, Math.max(0, getPageCount() - 1));
        return page * onePageSize();
    }

    public int findPrePageFirstPos() {
        // Never goes below page 0.
        int page = Math.max(0, getPageIndex() - 1);
        return page * onePageSize();
    }

    @Override
    public void scrollToPosition(int position) {
        int[] distance = calculateScrollDistance(position);
        // Adding the distance moves the offset to the page start; it is not clamped here, but
        // onLayoutChildren brings it back within maxOffset.
        offsetX += distance[0];
        offsetY += distance[1];
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        // A new scroller is made for each call and aimed at the position before startSmoothScroll
        // runs it.
        PagerGridSmoothScroller scroller = new PagerGridSmoothScroller(recyclerView);
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}

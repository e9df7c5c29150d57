/*
 * Drives tab selection from three sources: direct selectTab calls, a bound ViewPager or
 * ViewPager2, and the ScrollListener callbacks of scrollDispatcher, whose listener is this view.
 * Pager scroll offsets are handed to the dispatcher, and onPageScrolled and onTabSelected lead
 * into animateTab and selectTab. A pager settling to idle commits its current item through
 * selectTab. currentPosition is the shared selection that layout and refreshTabs reuse. In scroll
 * mode, the row's offset is the view's scrollX. An OverScroller moves it for programmatic scrolls
 * and touch drags move it directly, both clamped to getScrollRange.
 */
package com.edu.eduapp.widget.kdtablayout;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.OverScroller;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import app.ui.tab.ScrollDispatcher;
import app.ui.tab.ScrollDispatcherFactory;
import app.ui.tab.TabProvider;
import app.ui.tab.indicator.TabIndicator;
import app.ui.tab.indicator.TabItemView;

/**
 * Tab strip whose tab views and indicator come from a TabProvider (setContentAdapter). The tabs
 * are the direct children, laid out in one row: in fixed mode (the default) they share the width
 * by their weight, in scroll mode (setTabMode(0)) each takes its own width and the row can be
 * dragged sideways. Bound to a ViewPager or ViewPager2, the selection, the tabs' select progress
 * and the indicator follow the pages as they scroll.
 */
public class KDTabLayout extends ViewGroup implements ScrollDispatcher.ScrollListener {

    public static final int MODE_SCROLL = 0;
    public static final int MODE_FIXED = 1;

    private int tabMode = MODE_FIXED;
    private TabProvider contentAdapter;
    private TabIndicator indicator;
    private int currentPosition;
    /**
     * The constructor sets this view as the dispatcher's listener.
     */
    private final ScrollDispatcher scrollDispatcher = ScrollDispatcherFactory.INSTANCE.invoke();
    private ViewPager viewPager;
    private ViewPager2 viewPager2;
    private final OverScroller scroller;
    /**
     * A finger must move this many pixels before a drag starts, so taps on tabs are not taken as
     * scrolls.
     */
    private final int touchSlop;
    private float downX;
    private float lastX;
    /**
     * Becomes true once a move passes touchSlop. onInterceptTouchEvent returns it to take the
     * gesture away from the tabs.
     */
    private boolean dragging;

    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.SimpleOnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Offsets go to the dispatcher, not straight to animateTab.
            scrollDispatcher.updateScroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            KDTabLayout.this.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Committing on idle sets every tab fully on or off again, after the in-between
            // progress left by scrolling.
            if (state == ViewPager.SCROLL_STATE_IDLE && viewPager != null) {
                selectTab(viewPager.getCurrentItem());
            }
        }
    };

    private final ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            scrollDispatcher.updateScroll(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            KDTabLayout.this.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            // Same idle commit as in the ViewPager listener.
            if (state == ViewPager2.SCROLL_STATE_IDLE && viewPager2 != null) {
                selectTab(viewPager2.getCurrentItem());
            }
        }
    };

    public KDTabLayout(Context context) {
        this(context, null);
    }

    public KDTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        scroller = new OverScroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scrollDispatcher.setScrollListener(this);
    }

    /** 0 lets every tab take its own width and scroll; 1 shares the width between the tabs. */
    public void setTabMode(int tabMode) {
        this.tabMode = tabMode;
        requestLayout();
    }

    public int getTabMode() {
        return tabMode;
    }

    public TabProvider getContentAdapter() {
        return contentAdapter;
    }

    public void setContentAdapter(TabProvider contentAdapter) {
        this.contentAdapter = contentAdapter;
        refreshTabs();
    }

    /** Builds the tab views and the indicator again from the provider, keeping the selection. */
    public void refreshTabs() {
        // Old tabs and the indicator are dropped first, so a null provider leaves an empty strip.
        removeAllViews();
        indicator = null;
        if (contentAdapter == null) {
            return;
        }
        int count = contentAdapter.getTabCount();
        for (int i = 0; i < count; i++) {
            TabItemView item = contentAdapter.getTabItem(i);
            // A null item is skipped, so tab indexes after it no longer match provider indexes.
            if (item != null) {
                addView(item);
            }
        }
        indicator = contentAdapter.getIndicator();
        // A bound pager's current page takes precedence over the stored position.
        if (viewPager != null) {
            currentPosition = viewPager.getCurrentItem();
        } else if (viewPager2 != null) {
            currentPosition = viewPager2.getCurrentItem();
        }
        // Clamps to the tabs present: position 5 with 3 tabs selects 2. With no tabs this gives
        // max(0, -1) = 0, which selectTab only records.
        selectTab(Math.max(0, Math.min(currentPosition, getChildCount() - 1)));
    }

    public void setViewPager(ViewPager viewPager) {
        // Unhooks the previous pager so it no longer drives this strip.
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(pageListener);
        }
        this.viewPager = viewPager;
        // viewPager must not be null, since it is dereferenced here.
        viewPager.addOnPageChangeListener(pageListener);
        selectTab(viewPager.getCurrentItem());
    }

    public void setViewPager2(ViewPager2 viewPager2) {
        if (this.viewPager2 != null) {
            this.viewPager2.unregisterOnPageChangeCallback(pageCallback);
        }
        this.viewPager2 = viewPager2;
        viewPager2.registerOnPageChangeCallback(pageCallback);
        selectTab(viewPager2.getCurrentItem());
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(int currentPosition) {
        // Only stores the value. Tabs and the indicator change at the next selectTab or layout.
        this.currentPosition = currentPosition;
    }

    /** The selected tab. */
    public int getCurrentItem() {
        return currentPosition;
    }

    public TabIndicator getIndicator() {
        return indicator;
    }

    public int getTabCount() {
        return getChildCount();
    }

    public TabItemView getTabAt(int index) {
        View child = getChildAt(index);
        // Children that are not TabItemView give null. Those added by refreshTabs are all
        // TabItemView.
        return child instanceof TabItemView ? (TabItemView) child : null;
    }

    /**
     * Marks tab index selected and all others unselected, puts the indicator under it and scrolls
     * it into view. An index outside the tabs only records the position.
     */
    public void selectTab(int index) {
        // The index is stored even when out of range, so a later refreshTabs can clamp it.
        currentPosition = index;
        if (index < 0 || index >= getChildCount()) {
            invalidate();
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            TabItemView item = getTabAt(i);
            if (item == null) {
                continue;
            }
            if (i == index) {
                item.onSelected();
                item.setSelectProgress(1f, true);
            } else {
                item.onUnselected();
                item.setSelectProgress(0f, true);
            }
        }
        if (indicator != null) {
            // Passing the same from and to with offset 0 places the indicator fully under one tab.
            indicator.updateIndicator(index, index, 0f);
        }
        scrollToTab(index);
        invalidate();
    }

    /**
     * Shows the state between two tabs: offset 0 is all on from, 1 all on to.
     */
    public void animateTab(int from, int to, float offset) {
        TabItemView fromItem = getTabAt(from);
        TabItemView toItem = getTabAt(to);
        // When from equals to, only the to item is updated, so one tab does not get two progress
        // values.
        if (fromItem != null && from != to) {
            // Offset 0.25 gives the from tab 0.75 and the to tab 0.25.
            fromItem.setSelectProgress(1f - offset, false);
        }
        if (toItem != null) {
            toItem.setSelectProgress(offset, false);
        }
        if (indicator != null) {
            indicator.updateIndicator(from, to, offset);
        }
        invalidate();
    }

    @Override
    public void onPageScrolled(float offset, int positionA, int positionB) {
        animateTab(positionA, positionB, offset);
    }

    @Override
    public void onTabSelected(int selectedTabPosition) {
        selectTab(selectedTabPosition);
    }

    @Override
    public void onPageSelected(int selectPosition) {
        // Unlike selectTab, this leaves the tab states and the indicator to the scroll offsets and
        // the idle commit.
        currentPosition = selectPosition;
        scrollToTab(selectPosition);
    }

    private void scrollToTab(int index) {
        View tab = getChildAt(index);
        // Only scroll mode scrolls, and only once the strip has a width.
        if (tab == null || tabMode != MODE_SCROLL || getWidth() == 0) {
            return;
        }
        // Centres the tab. A tab at left 500 with width 200 in a 400px strip gives 500 + 100 - 200
        // = 400, which is then clamped to 0..getScrollRange().
        int target = tab.getLeft() + tab.getWidth() / 2 - getWidth() / 2;
        target = Math.max(0, Math.min(target, getScrollRange()));
        // Stops any running scroll, so the new one starts from the current scrollX.
        scroller.forceFinished(true);
        // computeScroll advances this scroll on each frame.
        scroller.startScroll(getScrollX(), 0, target - getScrollX(), 0, 250);
        postInvalidateOnAnimation();
    }

    /**
     * Returns how far the content reaches past the visible width: the rightmost child edge plus
     * right padding, minus the width. It is never below 0.
     */
    private int getScrollRange() {
        int contentRight = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            contentRight = Math.max(contentRight, getChildAt(i).getRight());
        }
        return Math.max(0, contentRight + getPaddingRight() - getWidth());
    }

    @Override
    public void computeScroll() {
        // While the scroller runs, each frame applies its x and asks for another frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int available = width - getPaddingLeft() - getPaddingRight();
        // Children get the strip's height minus padding as an upper bound, or no bound when the
        // strip itself has none.
        int childHeightSpec = heightMode == MeasureSpec.UNSPECIFIED
                ? MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
                : MeasureSpec.makeMeasureSpec(Math.max(0, MeasureSpec.getSize(heightMeasureSpec)
                - getPaddingTop() - getPaddingBottom()), MeasureSpec.AT_MOST);
        int totalWeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Weights below 1 count as 1, and non-tab children weigh 1. So totalWeight is at least
            // the child count.
            totalWeight += child instanceof TabItemView ? Math.max(1, ((TabItemView) child).getWeight()) : 1;
        }
        int maxChildHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int childWidthSpec;
            // Fixed mode splits the padded width by weight only when the parent gives a width.
            // 600px with weights 1, 2 and 3 gives 100, 200 and 300. Integer division can leave a
            // few pixels unassigned.
            if (tabMode == MODE_FIXED && totalWeight > 0 && MeasureSpec.getMode(widthMeasureSpec) != MeasureSpec.UNSPECIFIED) {
                int weight = child instanceof TabItemView ? Math.max(1, ((TabItemView) child).getWeight()) : 1;
                childWidthSpec = MeasureSpec.makeMeasureSpec(available * weight / totalWeight, MeasureSpec.EXACTLY);
            } else {
                // Otherwise each tab measures its own width.
                childWidthSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            }
            child.measure(childWidthSpec, childHeightSpec);
            maxChildHeight = Math.max(maxChildHeight, child.getMeasuredHeight());
        }
        // An exact height is kept. Otherwise the height is the tallest child plus padding, limited
        // by an at-most spec.
        int height = heightMode == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec)
                : resolveSize(maxChildHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        // Every tab is as tall as the strip, so the indicator has a common baseline.
        int inner = Math.max(0, height - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(child.getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(inner, MeasureSpec.EXACTLY));
        }
        // The strip's own width comes from the spec. In scroll mode the tabs can be wider, and the
        // rest is reached by scrolling.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = getPaddingLeft();
        int top = getPaddingTop();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Tabs are placed edge to edge from the left padding. In scroll mode their right edges
            // may pass the strip's width, which getScrollRange accounts for.
            child.layout(left, top, left + child.getMeasuredWidth(), top + child.getMeasuredHeight());
            left += child.getMeasuredWidth();
        }
        if (indicator != null && currentPosition >= 0 && currentPosition < getChildCount()) {
            // Re-anchors the indicator now that the tabs have their new positions.
            indicator.updateIndicator(currentPosition, currentPosition, 0f);
        }
    }

    @Override
    protected void dispatchDraw(@NonNull Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after the children, so the indicator appears on top of them.
        if (indicator != null && getChildCount() > 0) {
            indicator.draw(canvas);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // In fixed mode, or when all tabs fit, touches go straight to the tabs.
        if (tabMode != MODE_SCROLL || getScrollRange() == 0) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                dragging = false;
                // A touch stops any running scroll animation.
                scroller.forceFinished(true);
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    lastX = ev.getX();
                    // Keeps ancestors from taking the drag over once it has started.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        // Once dragging is true, the rest of the gesture comes to onTouchEvent instead of to the
        // tab under the finger.
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (tabMode != MODE_SCROLL) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                // Claiming the down event keeps the gesture in this view when no tab handled it.
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left gives a positive dx. Going from lastX 300 to 280 adds 20 to
                // scrollX, clamped to the range.
                int dx = (int) (lastX - ev.getX());
                lastX = ev.getX();
                scrollTo(Math.max(0, Math.min(getScrollX() + dx, getScrollRange())), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}

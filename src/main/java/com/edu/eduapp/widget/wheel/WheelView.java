/*
 * Keeps the wheel's one scroll state in offset, which onDraw turns into visible rows and
 * getCurrentItem turns into an index. Drags change offset directly through scrollByPixels. Flings,
 * taps and snaps go through the OverScroller, whose position computeScroll copies into offset on
 * each frame. When a scroll ends, settle either starts a short snap scroll or, once aligned, posts
 * the selection. lastReported keeps a resting item from being reported twice.
 */
package com.edu.eduapp.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.contrarywind.interfaces.IPickerViewData;
import com.contrarywind.listener.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

import app.picker.options.WheelSelectRunnable;

/**
 * Vertical wheel of text items: itemsVisibleCount rows, the middle one between two divider lines
 * is the current item and drawn in the centre colour. Dragging or flinging turns the wheel; when
 * it comes to rest it snaps to a row and reports it to onItemSelectedListener. A cyclic wheel
 * wraps around. An item is shown by IPickerViewData.getPickerViewText(), or toString().
 */
public class WheelView extends View {

    /**
     * Set through setOnItemSelectedListener; settle posts a selection only while it is non-null.
     */
    public OnItemSelectedListener onItemSelectedListener;

    private final List<Object> items = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final OverScroller scroller;
    private final GestureDetector gestureDetector;
    private boolean cyclic = true;
    private int itemsVisibleCount = 7;
    private float lineSpacingMultiplier = 2f;
    private int textColorCenter = 0xFF2A2A2A;
    private int textColorOut = 0xFFA8A8A8;
    private float textSize;
    /** Scroll position in pixels: item i sits in the middle at i * itemHeight. */
    private float offset;
    /**
     * The index last reported or set by setCurrentItem. -1 after setItems, so the first settle
     * always reports.
     */
    private int lastReported = -1;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        textPaint.setTextAlign(Paint.Align.CENTER);
        dividerPaint.setColor(0xFFD5D5D5);
        // One pixel at least; otherwise one density unit.
        dividerPaint.setStrokeWidth(Math.max(1f, getResources().getDisplayMetrics().density));
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Stops a running fling or snap, so the finger takes over the wheel at once.
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceY is the old y minus the new y. Dragging upward is therefore positive
                // and moves toward later items.
                scrollByPixels(distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A cyclic wheel gets a practically unbounded range, while a linear one stops at
                // the last item's offset.
                int min = cyclic ? Integer.MIN_VALUE / 2 : 0;
                int max = cyclic ? Integer.MAX_VALUE / 2 : (int) ((items.size() - 1) * itemHeight());
                // Velocity is negated because an upward fling (negative velocityY) must increase
                // offset. computeScroll follows the fling, and settle snaps at its end.
                scroller.fling(0, (int) offset, 0, (int) -velocityY, 0, 0, min, max);
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap above or below the middle row turns the wheel to the tapped row.
                int rows = Math.round((e.getY() - getHeight() / 2f) / itemHeight());
                // With rows 100px high, a tap 230px below the centre gives rows = round(2.3) = 2.
                // At offset 500 the target is item 7.
                smoothScrollTo(Math.round(offset / itemHeight()) + rows);
                return true;
            }
        });
    }

    /** The items to show, replacing the old ones; the wheel starts on item 0. */
    public void setItems(List<?> data) {
        items.clear();
        if (data != null) {
            items.addAll(data);
        }
        offset = 0;
        lastReported = -1;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        invalidate();
    }

    public void setItemsVisibleCount(int count) {
        // An odd count keeps one row in the middle.
        itemsVisibleCount = count % 2 == 0 ? count + 1 : count;
        requestLayout();
    }

    public void setLineSpacingMultiplier(float multiplier) {
        if (multiplier > 0) {
            lineSpacingMultiplier = multiplier;
            requestLayout();
        }
    }

    /** Text size in sp. */
    public void setTextSize(float sp) {
        if (sp > 0) {
            textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, getResources().getDisplayMetrics());
            requestLayout();
        }
    }

    public void setTextColorCenter(int color) {
        textColorCenter = color;
        invalidate();
    }

    public void setTextColorOut(int color) {
        textColorOut = color;
        invalidate();
    }

    public void setDividerColor(int color) {
        dividerPaint.setColor(color);
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        onItemSelectedListener = listener;
    }

    /** The item in the middle row, 0 when there are no items. */
    public int getCurrentItem() {
        if (items.isEmpty()) {
            return 0;
        }
        int index = Math.round(offset / itemHeight());
        // A double modulo maps the negative or oversized indices of a cyclic wheel into 0..n-1.
        // With offset -100, rows 50px high and 5 items: index -2, so (-2 % 5 + 5) % 5 = 3.
        return ((index % items.size()) + items.size()) % items.size();
    }

    /** Puts item index in the middle row at once, without telling the listener. */
    public void setCurrentItem(int index) {
        scroller.forceFinished(true);
        if (items.isEmpty()) {
            offset = 0;
        } else {
            // Clamped to the item range even on a cyclic wheel.
            offset = Math.max(0, Math.min(index, items.size() - 1)) * itemHeight();
        }
        // Marks this item as reported, so the next settle does not call the listener for it.
        lastReported = getCurrentItem();
        invalidate();
    }

    private float itemHeight() {
        // Also sets the paint size as a side effect, which onDraw's font metrics depend on. 18sp
        // at density 3 is 54px, giving rows of 108px with the default multiplier.
        textPaint.setTextSize(textSize);
        return textSize * lineSpacingMultiplier;
    }

    /** Rows on screen: the visible count includes the two half-hidden rows at the edges. */
    private int visibleRows() {
        // For example, 7 gives 5 full rows; 3 or fewer are used as given.
        return itemsVisibleCount > 3 ? itemsVisibleCount - 2 : itemsVisibleCount;
    }

    private void scrollByPixels(float dy) {
        offset += dy;
        // A linear wheel stays between item 0 and the last item; a cyclic offset may grow without
        // bound.
        if (!cyclic && !items.isEmpty()) {
            offset = Math.max(0, Math.min(offset, (items.size() - 1) * itemHeight()));
        }
        invalidate();
    }

    private void smoothScrollTo(int index) {
        if (!cyclic) {
            index = Math.max(0, Math.min(index, items.size() - 1));
        }
        scroller.forceFinished(true);
        // offset is truncated to int for the scroller, so settle corrects the leftover fraction
        // afterwards.
        scroller.startScroll(0, (int) offset, 0, (int) (index * itemHeight() - offset), 200);
        postInvalidateOnAnimation();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        // Keeps a scrolling parent from taking over the vertical drag.
        getParent().requestDisallowInterceptTouchEvent(true);
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        // Snaps only when no fling started; after a fling, computeScroll calls settle when the
        // scroller stops.
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && scroller.isFinished()) {
            smoothScrollTo(Math.round(offset / itemHeight()));
        }
        // ACTION_UP is claimed even when the detector ignored it.
        return handled || action == MotionEvent.ACTION_UP;
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offset = scroller.getCurrY();
            if (!cyclic && !items.isEmpty()) {
                offset = Math.max(0, Math.min(offset, (items.size() - 1) * itemHeight()));
            }
            postInvalidateOnAnimation();
            // settle may start another scroll, so this runs again until the wheel rests within a
            // pixel of a row.
            if (scroller.isFinished()) {
                settle();
            }
        }
    }

    /** Snaps to the nearest row and reports it when it changed. */
    private void settle() {
        float snapped = Math.round(offset / itemHeight()) * itemHeight();
        // With rows of 108px and offset 530, snapped is 540, so a 10px, 120ms scroll starts. Its
        // end calls settle again, which then reports.
        if (Math.abs(snapped - offset) >= 1f) {
            scroller.startScroll(0, (int) offset, 0, (int) (snapped - offset), 120);
            postInvalidateOnAnimation();
            return;
        }
        offset = snapped;
        int current = getCurrentItem();
        if (current != lastReported && onItemSelectedListener != null) {
            lastReported = current;
            // Posted to the UI queue rather than called from inside computeScroll.
            post(new WheelSelectRunnable(this));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // For example, 108px rows times 5 rows gives a preferred height of 540px.
        int height = (int) Math.ceil(itemHeight() * visibleRows());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private String textOf(Object item) {
        if (item instanceof IPickerViewData) {
            return ((IPickerViewData) item).getPickerViewText();
        }
        return item == null ? "" : item.toString();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        // The dividers frame the middle row, one row high around the centre.
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, dividerPaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, dividerPaint);
        if (items.isEmpty()) {
            return;
        }
        Paint.FontMetrics fm = textPaint.getFontMetrics();
        // Shifts from the row centre to the baseline so the glyphs sit vertically centred.
        float baselineShift = -(fm.ascent + fm.descent) / 2f;
        // The rows near offset, with one spare row on each side. With offset 540, 108px rows and 5
        // visible rows: first = 5 - 2 - 1 = 2 and last = 9.
        int first = (int) Math.floor(offset / itemHeight) - visibleRows() / 2 - 1;
        int last = first + visibleRows() + 2;
        for (int i = first; i <= last; i++) {
            int index = i;
            if (cyclic) {
                index = ((i % items.size()) + items.size()) % items.size();
            } else if (i < 0 || i >= items.size()) {
                continue;
            }
            // The row's centre on screen; it moves up as offset grows.
            float y = centerY + i * itemHeight - offset;
            // 0 at the centre and 1 at half the visible rows plus half a row. Rows beyond that are
            // skipped: with 5 visible rows, that is 3 rows, or 324px.
            float distance = Math.abs(y - centerY) / (itemHeight * (visibleRows() / 2f + 0.5f));
            if (distance > 1f) {
                continue;
            }
            boolean center = Math.abs(y - centerY) < itemHeight / 2f;
            textPaint.setColor(center ? textColorCenter : textColorOut);
            // Off-centre text shrinks by up to 20% and fades to 40% alpha (102) at the edge.
            textPaint.setTextSize(center ? textSize : textSize * (1f - 0.2f * distance));
            textPaint.setAlpha(center ? Color.alpha(textColorCenter) : (int) (255 * (1f - 0.6f * distance)));
            canvas.drawText(textOf(items.get(index)), getWidth() / 2f, y + baselineShift, textPaint);
        }
        // Puts back the base size that the loop changed.
        textPaint.setTextSize(textSize);
    }
}

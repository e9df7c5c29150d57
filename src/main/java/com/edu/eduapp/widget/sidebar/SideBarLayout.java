/*
 * Keeps the letters and the highlighted index, which onDraw and onTouchEvent share. Both place the
 * rows from top() and the fixed letterHeight, so a touch maps to the same row that was drawn.
 * setLitter resets the highlight and re-measures, because the measured height follows the letter
 * count.
 */
package com.edu.eduapp.widget.sidebar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.edu.eduapp.R;

/**
 * Letter index at the side of a sorted list: the letters are drawn top to bottom, centred in the
 * height; touching or sliding over a letter highlights it and hands it to the listener, which
 * scrolls the list. Without letters (setLitter(null) or an empty array) nothing is drawn and
 * touches pass through.
 */
public class SideBarLayout extends FrameLayout {

    public interface OnSideBarLayoutListener {
        void onSideBarScrollUpdateItem(String word);
    }

    private String[] letters = new String[0];
    private OnSideBarLayoutListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * -1 means no letter is highlighted; a touch sets it, and ACTION_UP, ACTION_CANCEL or
     * setLitter clears it.
     */
    private int selected = -1;
    /**
     * A fixed 18dp row per letter, used for measuring, drawing and hit-testing alike.
     */
    private final float letterHeight;

    public SideBarLayout(Context context) {
        this(context, null);
    }

    public SideBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A ViewGroup skips onDraw by default, so without this call no letters would appear.
        setWillNotDraw(false);
        letterHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 18, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 11, getResources().getDisplayMetrics()));
    }

    /** The letters to offer, in list order; null clears them. */
    public void setLitter(String[] letters) {
        this.letters = letters == null ? new String[0] : letters;
        selected = -1;
        requestLayout();
        invalidate();
    }

    public void setSideBarLayout(OnSideBarLayoutListener listener) {
        this.listener = listener;
    }

    /**
     * Space above the first row. For example, a height of 540px and 10 rows of 36px give (540 -
     * 360) / 2 = 90. The value goes negative when the letters are taller than the view.
     */
    private float top() {
        return (getHeight() - letterHeight * letters.length) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 24dp wide and one row per letter high; resolveSize gives way to an exact or
        // smaller parent spec.
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24, getResources().getDisplayMetrics());
        setMeasuredDimension(resolveSize(width, widthMeasureSpec),
                resolveSize((int) (letterHeight * letters.length), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float top = top();
        Paint.FontMetrics fm = paint.getFontMetrics();
        for (int i = 0; i < letters.length; i++) {
            paint.setColor(getResources().getColor(i == selected ? R.color.themeColor : R.color.public_textContent, null));
            // The row's middle, minus half of ascent plus descent (ascent is negative), centres
            // the glyphs vertically in the row.
            float baseline = top + letterHeight * i + letterHeight / 2f - (fm.ascent + fm.descent) / 2f;
            canvas.drawText(letters[i] == null ? "" : letters[i], getWidth() / 2f, baseline, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.length == 0) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            selected = -1;
            invalidate();
            return true;
        }
        // With top 90 and rows of 36px, y = 150 gives 60 / 36 = 1.66, so index 1. The cast
        // truncates toward zero, so a touch less than one row above the first letter still gives
        // 0.
        int index = (int) ((event.getY() - top()) / letterHeight);
        // The listener fires only when the finger reaches a different letter, not on every move
        // event.
        if (index >= 0 && index < letters.length && index != selected) {
            selected = index;
            invalidate();
            if (listener != null && letters[index] != null) {
                listener.onSideBarScrollUpdateItem(letters[index]);
            }
        }
        return true;
    }
}

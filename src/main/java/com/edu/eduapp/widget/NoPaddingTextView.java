/*
 * TextView that draws its text flush against its own edges, using the glyphs' tight bounds instead
 * of font metrics and padding. measureTextBounds fills textBounds, onMeasure shrinks the view to
 * that box when shrinkToText is true, and onDraw draws one line so the box starts at the top-left
 * corner.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import androidx.appcompat.widget.AppCompatTextView;

public class NoPaddingTextView extends AppCompatTextView  {

    public Paint paint;
    public Rect textBounds;
    public Boolean shrinkToText;

    public NoPaddingTextView(Context context) {
        super(context);
        paint = getPaint();
        textBounds = new Rect();
        shrinkToText = false;
    }

    public final String measureTextBounds() {
        String t = getText().toString();
        int length = t.length();
        paint.getTextBounds(t, 0, length, textBounds);
        // For empty text the width is forced to 0, so a shrunk view collapses horizontally.
        if (length == 0) {
            textBounds.right = textBounds.left;
        }
        return t;
    }



    @Override
    public void onDraw(Canvas canvas) {
        // Bounds are relative to the baseline origin, with a negative top: with left 2, top -20
        // and bottom 5, drawing at x -2 and baseline 25 - 5 = 20 puts the glyph top at y 0.
        // TextView's own drawing is not called.
        String text = measureTextBounds();
        int left = textBounds.left;
        int bottom = textBounds.bottom;
        textBounds.offset(-textBounds.left, -textBounds.top);

        paint.setAntiAlias(true);
        paint.setColor(getCurrentTextColor());

        canvas.drawText(text, -left, textBounds.bottom - bottom, paint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (shrinkToText) {
            measureTextBounds();
            setMeasuredDimension(textBounds.right - textBounds.left, -textBounds.top + textBounds.bottom);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }
}

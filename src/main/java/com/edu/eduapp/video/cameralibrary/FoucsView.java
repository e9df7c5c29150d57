/*
 * Draws a focus frame whose size does not depend on the parent: it always measures to a quarter of
 * the screen width and is painted with a single green stroke 4 px wide.
 */
package com.edu.eduapp.video.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The focus frame shown where the user tapped: a square outline with a tick in the middle of each
 * side, a quarter of the screen width wide.
 */
public class FoucsView extends View {

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int size;

    public FoucsView(Context context) {
        this(context, null);
    }

    public FoucsView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoucsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        size = context.getResources().getDisplayMetrics().widthPixels / 4;
        paint.setColor(0xFF00CC00);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(4f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insets the square by half the stroke so the whole 4 px line falls inside the view;
        // otherwise half of each edge would be clipped.
        float half = paint.getStrokeWidth() / 2;
        float w = getWidth();
        float h = getHeight();
        canvas.drawRect(half, half, w - half, h - half, paint);
        // Each tick runs inward from the middle of its side to a tenth of the width: 27 px for a
        // 270 px frame on a 1080 px screen.
        float tick = w / 10;
        canvas.drawLine(half, h / 2, tick, h / 2, paint);
        canvas.drawLine(w - tick, h / 2, w - half, h / 2, paint);
        canvas.drawLine(w / 2, half, w / 2, tick, paint);
        canvas.drawLine(w / 2, h - tick, w / 2, h - half, paint);
    }
}

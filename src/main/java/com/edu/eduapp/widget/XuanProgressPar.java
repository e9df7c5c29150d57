/*
 * Draws a circular progress ring whose size is the smaller of the view's width and height,
 * anchored at the top-left corner. updateProgress stores a clamped value and invalidates. onDraw
 * then paints a translucent full ring, a white arc proportional to progress, and the number on
 * top.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Round progress indicator for picture downloads: a grey ring, a white arc for the progress
 * (0 to 100) and the percentage in the middle.
 */
public class XuanProgressPar extends View {

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcRect = new RectF();
    private int progress;

    public XuanProgressPar(Context context) {
        this(context, null);
    }

    public XuanProgressPar(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        ringPaint.setStyle(Paint.Style.STROKE);
        // The stroke is 3dp wide, which is 9px at a density of 3. onDraw insets the oval by half
        // the stroke so the line is not clipped at the view's edge.
        ringPaint.setStrokeWidth(3 * density);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // scaledDensity includes the user's font scale, so the percentage text grows with the
        // system text size.
        textPaint.setTextSize(12 * getResources().getDisplayMetrics().scaledDensity);
    }

    /**
     * Values outside 0..100 are clamped.
     */
    public void updateProgress(int progress) {
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The view prefers a 48dp square. resolveSize lets an exact spec, or a smaller at-most
        // spec, win.
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size, widthMeasureSpec), resolveSize(size, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float inset = ringPaint.getStrokeWidth() / 2f;
        float size = Math.min(getWidth(), getHeight());
        arcRect.set(inset, inset, size - inset, size - inset);
        // One paint serves both the ring and the arc, so its colour is set again before each draw.
        ringPaint.setColor(0x66FFFFFF);
        canvas.drawOval(arcRect, ringPaint);
        ringPaint.setColor(Color.WHITE);
        // An angle of -90 starts the arc at the top. Progress 25 sweeps 360 * 25 / 100 = 90
        // degrees, a quarter turn clockwise.
        canvas.drawArc(arcRect, -90, 360f * progress / 100f, false, ringPaint);
        // Ascent is negative, so subtracting half of descent plus ascent moves the baseline down
        // until the glyphs are centred vertically on size / 2.
        float baseline = size / 2f - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(progress + "%", size / 2f, baseline, textPaint);
    }
}

/*
 * Draws a fixed 80 by 30 pixel track with a blue segment marking which of maxCount slots is
 * selected. setPosition starts a background thread that raises animStep once every 5 ms and posts
 * a redraw each time. That thread then commits currentPosition. onDraw reads position,
 * currentPosition and animStep, which that thread changes.
 */
package com.edu.eduapp.base.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.edu.eduapp.R;

import app.util.AppUtils;
import app.util.bundle.Helpers;

public class CircleSelectView extends View {
    public Paint progressPaint, backgroundPaint;
    public int viewWidth = 80, viewHeight = 30;
    public int maxCount = 3;
    public int animStep;
    /**
     * Usable track of 60 pixels, with 10-pixel margins at both ends. It is fixed at construction,
     * so later changes to viewWidth do not change it.
     */
    public final int trackLength = viewWidth - 20;
    public int position = 0, currentPosition = 0;
    private final Object animLock = new Object();


    public CircleSelectView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints(context);
    }

    public final void initPaints(Context context) {
        progressPaint = new Paint();
        progressPaint.setColor(Color.parseColor("#008BFF"));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(10);
        progressPaint.setAntiAlias(true);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(AppUtils.getThemeColor(context, R.attr.default_card_background_2));
        backgroundPaint.setStyle(Paint.Style.STROKE);
        backgroundPaint.setStrokeWidth(10);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawLine(10, viewHeight / 2f, viewWidth - 10, viewHeight / 2f, backgroundPaint);
        if (currentPosition == position) {
            // Example with maxCount 3 and position 1: the segment is 20 wide, starts at 20, and is
            // drawn from x 30 to x 50.
            int start = trackLength / maxCount;
            int startPoint = start * position;
            canvas.drawLine(startPoint + 10, viewHeight / 2f, start + startPoint + 10, viewHeight / 2f, progressPaint);
        } else {
            int start = trackLength / maxCount;
            int startPoint = start * currentPosition;
            // Moving left, the old segment is shifted left by animStep. The shift stops at one
            // segment width because the loop ends at trackLength / maxCount.
            if (currentPosition > position) {
                canvas.drawLine(startPoint + 10 - animStep, viewHeight / 2f, start + startPoint + 10 - animStep
                        , viewHeight / 2f, progressPaint);
            } else {
                canvas.drawLine(startPoint + 10 + animStep, viewHeight / 2f, Helpers.sumFourInts(start, 10, startPoint, animStep),
                        viewHeight / 2f, progressPaint);
            }
        }

    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The measure specs are ignored; the view is always 80 by 30.
        setMeasuredDimension(viewWidth, viewHeight);
    }

    /**
     * A maxCount of zero makes the integer division in onDraw throw ArithmeticException.
     */
    public void setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        postInvalidate();
    }

    public void setPosition(int position) {
        this.position = position;
        if (position == currentPosition) {
            postInvalidate();
        } else {
            // animLock makes a second animation wait until the running one ends. With maxCount 3
            // the loop runs 21 steps, about 105 ms or more.
            new Thread(() -> {
              synchronized (animLock) {
                animStep = 0;
                while (animStep <= trackLength / maxCount) {
                    postInvalidate();
                    animStep++;
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Reads the field at the end, so the latest requested position is committed.
                currentPosition = this.position;
              }
            }).start();
        }
    }
}

/*
 * Draws 20 white bars centred on the view's middle line. Their heights are the last 20 values
 * given to setData, with the newest at the left. setData ignores calls that come 5 ms or less
 * after the last accepted one. Otherwise it pushes the value to the front, drops the oldest and
 * posts a redraw.
 */
package com.edu.eduapp.base.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.edu.eduapp.R;

import java.util.ArrayList;
import java.util.List;

public class VoiceLinView extends View {

    public Paint paint;
    public RectF barRect = new RectF();
    public float barWidth = 20;
    public float startX = 10;
    public float heightScale = 10;
    /**
     * Always holds exactly 20 entries: init fills twenty 1s, and each accepted setData adds one
     * and removes one. onDraw reads indexes 0 to 19.
     */
    public List<Integer> amplitudes = new ArrayList<>();
    public long lastUpdateTime;

    public VoiceLinView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint(context);
    }

    public final void initPaint(Context context) {
        paint = new Paint();
        paint.setColor(context.getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.FILL);
        paint.setStrokeWidth(3);
        amplitudes.clear();
        for (int i = 0; i < 20; i++) {
            amplitudes.add(1);
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int height = getHeight();
        for (int i = 0; i < 20; i++) {
            // Bar i runs from 10 + 20i to 20i + 20, so each bar is 10 pixels wide with 10-pixel
            // gaps. Bar 0 spans 10 to 20 and bar 1 spans 30 to 40.
            barRect.left = startX + barWidth * i;
            // A bar is amplitude × 10 tall around height / 2, which uses integer division.
            // Amplitude 3 in a 100-pixel view spans 35 to 65.
            barRect.top = height / 2 - amplitudes.get(i) * heightScale / 2;
            barRect.right = barWidth * i + barWidth;
            barRect.bottom = height / 2 + amplitudes.get(i) * heightScale / 2;
            canvas.drawRect(barRect, paint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int expectWidth = 0;
        if (widthMode != MeasureSpec.EXACTLY) {
            // Preferred size is 410 by 100 pixels, capped by the parent under AT_MOST.
            expectWidth = (int) (startX + barWidth * 20);
            if (widthMode == MeasureSpec.AT_MOST) {
                expectWidth = Math.min(expectWidth, widthSize);
            }
        } else {
            expectWidth = widthSize;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int expectHeight = 0;
        if (heightMode != MeasureSpec.EXACTLY) {
            expectHeight = (int) (heightScale * 10);
            if (heightMode == MeasureSpec.AT_MOST) {
                expectHeight = Math.min(expectHeight, heightSize);
            }
        } else {
            expectHeight = heightSize;
        }
        setMeasuredDimension(expectWidth, expectHeight);
    }

    public void setData(int e) {
        // A value that comes 5 ms or less after the last accepted one is discarded, not queued.
        if (System.currentTimeMillis() - lastUpdateTime > 5) {
            lastUpdateTime = System.currentTimeMillis();
            amplitudes.add(0, e);
            // After the insert, index 20 is the oldest value, so the list goes back to 20 entries.
            amplitudes.remove(20);
            postInvalidate();
        }
    }
}

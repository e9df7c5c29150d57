/*
 * Draws a page indicator: one short track segment per item across a 30-pixel-high strip, with a
 * longer highlighted segment centred over the selected item. The item count sets both the measured
 * width and the number of segments onDraw lays out; changing the selection only redraws, while
 * changing the count also requests a new layout.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class BannerNoticeIndicator extends View {

    public int count = 3;
    public int lineWidth = 1;
    public int airWidth = 40;
    public int activeWidth = 1 + 30;
    public int selectedIndex = 0;
    public Paint activePaint;
    public Paint trackPaint;


    public BannerNoticeIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaints();
    }

    public final void initPaints() {
        // 前置活动内容条
        activePaint = new Paint();
        activePaint.setColor(Color.parseColor("#ff008cff"));
        activePaint.setStyle(Paint.Style.STROKE);
        activePaint.setStrokeWidth(10);
        activePaint.setAntiAlias(true);
        activePaint.setStrokeCap(Paint.Cap.ROUND);

        // 后置轨道
        trackPaint = new Paint();
        trackPaint.setColor(Color.parseColor("#28008cff"));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(10);
        trackPaint.setAntiAlias(true);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
    }
    /**
     * Resets the selection to the first item and requests a layout, because the width computed in
     * onMeasure depends on count.
     */
    public void setCount(int count) {
        selectedIndex=0;
        this.count = count;
        requestLayout();
    }


    public void setCountAndSelection(int count, int selection) {
        selectedIndex=selection;
        this.count = count;
        requestLayout();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // 绘制背景
        for(int i=0;i<count;i++){
            // Segment i starts at (i+1)*airWidth + i*lineWidth and is lineWidth long; with the
            // defaults 40 and 1, the three segments sit at x 40, 81 and 122, and the 10-pixel
            // round-capped stroke draws each one as a dot.
            int cx=(i+1)*airWidth+i*lineWidth;
            canvas.drawLine(cx,15,cx+lineWidth,15,trackPaint);
        }

        // 绘制激活内容
        int cx=((selectedIndex+1)*airWidth+selectedIndex*lineWidth)-(activeWidth-lineWidth)/2;
        canvas.drawLine(cx,15,cx+activeWidth,15,activePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // There is one gap more than there are segments, so 3 items give 4*40 + 3*1 = 163 pixels;
        // the parent's measure specs are overridden by this fixed size.
        int width=(count+1)*airWidth+count*lineWidth;
        setMeasuredDimension(width,30);
    }

    /**
     * Only redraws, through postInvalidate, so it may be called off the UI thread; count and width
     * are left unchanged.
     */
    public void setPosition(int position){
        selectedIndex=position;
        postInvalidate();
    }

    public void setSelectCount(int count) {
        selectedIndex=count;
        postInvalidate();
    }
}

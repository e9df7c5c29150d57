/*
 * Draws a mask in the viewBgWhite color over the whole view, leaving a square hole near the
 * middle. onMeasure sets width, height, center and radius. onDraw and the getCirCle,
 * getCircleRadius, getCircleTop and getScanBoxCenter getters all read those fields. Their values
 * therefore only make sense after a measure pass; before one, radius is 0 and center is (0,0). The
 * constructor reads the tip text attributes and builds four paints from dp sizes and color
 * resources.
 */
package com.edu.cas.cc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.SweepGradient;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import app.util.AppUtils;
import app.util.ResourceIds;
import app.base.core.StyleableIds;

/**
 * description: 刷脸认证扫描框，可自定义文字画笔等
 */
public class FaceAuthView extends View {

    public Paint backgroundPaint, textPaint, ringPaint, progressPaint;
    public int gapPx;//透明圆环和蒙版的间距
    public float strokeWidth;//外圆环宽度

    public float radius = 0;//整体圆环半径
    /**
     * Integer copy of the radius from the last measure pass, used to place ringBounds.
     */
    public int radiusInt;

    /**
     * Defaults kept as the measured size whenever the parent's spec for that axis is not EXACTLY.
     */
    public int width = 400;
    public int height = 400;
    public Point center = new Point();
    public RectF ringBounds = new RectF();

    public String tipText;
    public int tipTextSize, tipTextColor;
    public int sweepSize = 0;


    public FaceAuthView(Context context) {
        this(context, null);
    }

    public FaceAuthView(Context context, AttributeSet attr) {
        super(context, attr, 0);

        TypedArray typedArray = context.obtainStyledAttributes(attr, StyleableIds.FaceAuthView);
        tipText = typedArray.getString(StyleableIds.FaceAuthView_tip_text);
        // A missing attribute and an empty string both fall back to the built-in tip text.
        if (TextUtils.isEmpty(tipText)){
            tipText = "检测中";
        }
        tipTextColor = typedArray.getColor(StyleableIds.FaceAuthView_tip_text_color, Color.WHITE);
        // The default size is 12 converted by AppUtils.dpToPxScaled.
        tipTextSize = typedArray.getDimensionPixelSize(StyleableIds.FaceAuthView_tip_text_size, AppUtils.dpToPxScaled(context,12));
        // Every attribute must be read before this call, because the TypedArray cannot be used
        // after it is recycled.
        typedArray.recycle();

        //设置相关属性，以获得更好的体验
        setFocusable(true);
        setKeepScreenOn(true);
        gapPx = AppUtils.dpToPxDensity(context,5);
        strokeWidth = AppUtils.dpToPxDensity(context,10);

        //画蒙版的画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(getResources().getColor(ResourceIds.huise));
        backgroundPaint.setStyle(Paint.Style.FILL);

        //绘制文字的画笔
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(8);
        textPaint.setColor(tipTextColor);
        textPaint.setTextSize(tipTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        //画外圆环的画笔
        ringPaint = new Paint();
        int ringStartColor = getResources().getColor(ResourceIds.circleBg);
        ringPaint.setColor(ringStartColor);//圆环的颜色
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(strokeWidth);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);// 设置画笔的笔触为圆形

        //画进度的画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        int progressColor = getResources().getColor(ResourceIds.themeColor);
        progressPaint.setColor(progressColor);//设置颜色
        progressPaint.setStrokeCap(Paint.Cap.ROUND);// 设置画笔的笔触为圆形

    }

    public RectF getCirCle(){
        RectF cir = new RectF();
        // Each edge is truncated to int before it is stored. For example, center (200,100) with
        // radius 130.5 gives left 69 and right 330.
        cir.left = (int) (center.x-radius);//初始化整体圆环的左极限
        cir.right = (int) (center.x+radius);//初始化整体圆环的右极限
        cir.top = (int) (center.y-radius);//初始化整体圆环的上极限
        cir.bottom = (int) (center.y+radius);//初始化整体圆环的下极限
        return cir;
    }

    public int getCircleRadius(){
        // Returns twice the radius, truncated, so a radius of 130 gives 260.
        return (int) (radius*2);
    }

    /**圆环矩形上边值*/
    public int getCircleTop(){
        return (int) (center.y-radius);
    }

    public Point getScanBoxCenter(){
        // Returns a new Point, so callers cannot move the view's own center field.
        return new Point(center.x,center.y);
    }

    /**绘制内容*/
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // 扣除中间的方形透明区，其余部分绘制蒙版
        Path path = new Path();
        // 抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0,
                Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        // This is the same square that getCirCle returns, but its edges are not truncated.
        path.addRect(new RectF(center.x - radius, center.y - radius, center.x
                + radius, center.y + radius), Path.Direction.CW);
        // DIFFERENCE removes the square from the clip, so drawColor fills everything except the
        // hole. The clipRect then limits that fill to the measured width and height.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.clipRect(0, 0, width, height);
        canvas.drawColor(getResources().getColor(ResourceIds.viewBgWhite));

        // Drops the clip regions added since the save call.
        canvas.restore();
    }

    /**计算宽高的大小*/
    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // AT_MOST and UNSPECIFIED specs leave the current width or height unchanged.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }

        setMeasuredDimension(width,height);

        center.x = width/2;
        // The hole is centered 100 px above the vertical middle.
        center.y = height/2-100;
        // Integer math: for width 400 and gapPx 10, center.x is 200, 200*3/4 is 150, and 150-10-10
        // gives 130.
        radiusInt = center.x*3/4-gapPx-10;
        radius = radiusInt;//整体圆环半径

        // Each edge lies beyond the square by half the stroke plus 8. With center.x 200, radiusInt
        // 130 and strokeWidth 20, left is 200-130-10-8 = 52.
        ringBounds.left = center.x-radiusInt-strokeWidth/2-8;//初始化整体圆环的左极限
        ringBounds.top = center.y-radiusInt-strokeWidth/2-8;//初始化整体圆环的上极限
        ringBounds.right = strokeWidth/2+(center.x+radiusInt)+8;//初始化整体圆环的右极限
        ringBounds.bottom = strokeWidth/2+(center.y+radiusInt)+8;//初始化整体圆环的下极限

        new SweepGradient(center.x-sweepSize/2, center.y-sweepSize/2, getResources().getColor(ResourceIds.faceStart), getResources().getColor(ResourceIds.faceEnd));
    }

}

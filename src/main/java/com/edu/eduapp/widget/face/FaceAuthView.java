/*
 * Draws a mask that fills the view with the theme background except for a rounded-square hole
 * above the middle, and prints a hint line above the hole. The constructor reads the hint text,
 * color and size from styled attributes and sets up the paints. onMeasure then fixes the size,
 * center and radius that onDraw and the getCirCle* getters read. Those getters give meaningful
 * geometry only after the first measure pass.
 */
package com.edu.eduapp.widget.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.SweepGradient;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.edu.eduapp.R;

import app.config.AttrIds;
import app.util.AppUtils;

public class FaceAuthView extends View {
    public Context context;

    /**
     * Used only to shift the gradient center built in onMeasure, by half its value on each axis.
     */
    public int sweepOffset = 0;
    /**
     * 半径高度
     */
    public int radius;
    /**
     * Stays 0 until onMeasure sets it equal to radius.
     */
    public float circleRadius = 0; // 圆的半径

    /**
     * 整个View的宽高
     */
    public int viewWidth = 400;
    /**
     * A dimension keeps 400 px when its measure spec is not EXACTLY.
     */
    public int viewHeight = 400;

    public Point center = new Point();
    /**
     * Horizontal gap between each side of the view and the hole.
     */
    public int ringMargin;
    public float strokeWidth; // 描边宽度

    public Paint fillPaint; // 填充画笔
    public Paint progressPaint; // 进度画笔
    public Paint trackPaint; // 轨迹画笔
    /**
     * The hole's bounding box, grown by half the stroke width plus 8 px on every side.
     */
    public RectF ringRect = new RectF();
    public Paint textPaint; // 文字画笔

    public String hintText;
    public int hintTextSize;
    public int hintColor;

    public FaceAuthView(Context context) {
        this(context, null);
    }

    public FaceAuthView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The attribute array is read by position: 0 is the hint string, 1 its color and 2 its
        // size.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrIds.FaceAuthView);
        hintText = typedArray.getString(0);
        if (TextUtils.isEmpty(hintText)) {
            hintText = "请正对镜头，采集面部图像";
        }
        hintColor = typedArray.getColor(1, AppUtils.getThemeColor(context, R.attr.default_textColor));
        // The default is 15 dp rounded to pixels; at density 3 it is 45.5, truncated to 45.
        hintTextSize = typedArray.getDimensionPixelSize(2, (int) (15 * context.getResources().getDisplayMetrics().density + 0.5f));
        typedArray.recycle();
        this.context = context;
        setFocusable(true);
        setKeepScreenOn(true);
        ringMargin = AppUtils.dpToPxDensity(context, 26.0f);
        strokeWidth = AppUtils.dpToPxDensity(context, 4.0f);

        /**初始化画笔*/
        fillPaint = new Paint();
        fillPaint.setColor(getResources().getColor(R.color.huise));
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(8);
        textPaint.setColor(hintColor);
        textPaint.setTextSize(hintTextSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化轨迹画笔
        trackPaint = new Paint();
        trackPaint.setColor(getResources().getColor(R.color.circleBg));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        // 初始化进度画笔
        progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(getResources().getColor(R.color.themeColor));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int dpToPx(float intDp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (intDp * scale + 0.5f);
    }

    // 以中心点为圆心、半径外扩30dp（不超过宽度一半）的正方形区域
    public Rect getCirCle() {
        Rect rect = new Rect();
        // The box extends 30 dp past the hole but is capped at half the view width. For example,
        // with circleRadius 462, 30 dp = 90 and width 1080, r = 552 is capped to 540.
        float r = circleRadius + dpToPx(30);
        if (r > viewWidth / 2f) {
            r = viewWidth / 2f;
        }
        rect.left = (int) (center.x - r);
        rect.right = (int) (center.x + r);
        rect.top = (int) (center.y - r);
        rect.bottom = (int) (center.y + r);
        return rect;
    }

    public float getCirCleLeft() {
        // Left edge of the hole's bounding square; uses values from the last onMeasure.
        return (float) (center.x - circleRadius);
    }

    public float getCirCleTop() {
        return (float) (center.y - circleRadius);
    }

    public float getCirCleWidth() {
        return (float) (circleRadius * 2);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        Path path = new Path();
        //去除锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        //剪切区域
        RectF rectF = new RectF(center.x - radius, center.y - radius, center.x + radius, center.y + radius);
        int roundedRectRadius = dpToPx(20);
        path.addRoundRect(rectF, new float[]{roundedRectRadius, roundedRectRadius, roundedRectRadius, roundedRectRadius, roundedRectRadius, roundedRectRadius, roundedRectRadius, roundedRectRadius}, Path.Direction.CW);

        // The DIFFERENCE clip removes the hole, so the following drawColor paints only outside it
        // and the hole stays see-through. clipRect then limits drawing to the view bounds.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.clipRect(0, 0, viewWidth, viewHeight);

        // The color is resolved from the theme attribute on every draw.
        canvas.drawColor(AppUtils.getThemeColor(context, R.attr.background_default_layout_color));

        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        // Size and color come from hintTextSize and hintColor, read in the constructor.
        textPaint.setTextSize(hintTextSize);
        textPaint.setColor(hintColor);
        // With Align.CENTER the x is the text's midpoint. The baseline sits 17 dp above the top of
        // the hole.
        canvas.drawText(hintText, viewWidth / 2, center.y - circleRadius - dpToPx(17), textPaint);
        // Restoring drops the clip so the save/restore pair leaves the canvas as it was received.
        canvas.restore();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置宽高
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        // For AT_MOST or UNSPECIFIED the previous width is kept, so wrap_content gives 400 px.
        if (specModeWidth == MeasureSpec.EXACTLY)// match_parent , accurate
        {
            viewWidth = MeasureSpec.getSize(widthMeasureSpec);
        }
        if (specModeHeight == MeasureSpec.EXACTLY)// match_parent , accurate
        {
            viewHeight = MeasureSpec.getSize(heightMeasureSpec);
        }
        //MUST CALL THIS
        setMeasuredDimension(viewWidth, viewHeight);
        // 半径的获取
        int width = viewWidth;
        int height = viewHeight;
        // The hole spans the full width minus ringMargin on each side. For example, with width
        // 1080 and ringMargin 78, radius = 540 − 78 = 462.
        radius = width / 2 - ringMargin; // 半径高度
        center.x = width / 2;
        // The center is moved 80 dp above the vertical middle to leave room below the hole.
        center.y = height / 2 - dpToPx(80);
        // 圆的半径
        radius = viewWidth / 2 - ringMargin;
        circleRadius = radius;

        float strokeMargin = 8;
        // For example, with center.x 540, radius 462 and stroke 12, left = 540 − 462 − 6 − 8 = 64.
        ringRect.left = center.x - radius - strokeWidth / 2f - strokeMargin;
        ringRect.top = center.y - radius - strokeWidth / 2f - strokeMargin;
        ringRect.right = center.x + radius + strokeWidth / 2f + strokeMargin;
        ringRect.bottom = center.y + radius + strokeWidth / 2f + strokeMargin;
        // 渐变色
        SweepGradient mSweepGradient = new SweepGradient(center.x - sweepOffset / 2, center.y - sweepOffset / 2,
                getResources().getColor(R.color.faceStart),
                getResources().getColor(R.color.faceEnd));
    }
}

/*
 * Draws a full-view overlay in the layout background color, with a rounded-rectangle hole and a
 * theme-colored border that frame a photo area. onMeasure sets the view size and the hole width.
 * setSize then derives the hole height from that width and a chosen aspect ratio, places the hole
 * and redraws. setSize must therefore run after measurement: before it, photoWidth is 0 and the
 * height comes out 0 too. getCircleTop and getCircleBottom report the hole's distance from the top
 * and bottom edges.
 */
package com.edu.eduapp.function.other.photo;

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
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.edu.eduapp.R;

import app.config.AttrIds;
import app.util.AppUtils;

public class FenviNiaView extends View {

    public Paint borderPaint;
    public float strokeWidth;
    public int margin;
    public Context context;
    public Paint textPaint;
    public int photoWidth = 0;
    public int photoHeight = 0;
    /**
     * Used as the measured size, in pixels, whenever the spec mode is not EXACTLY; an AT_MOST size
     * is ignored.
     */
    public int width = 400;
    public int height = 400;
    public String text;
    public int textColor;
    public int textSize;
    public Point center = new Point();

    public FenviNiaView(Context context) {
        this(context, null);
    }

    public FenviNiaView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        // Indices 0, 1 and 2 follow the entry order in AttrIds.FenviNiaView.
        TypedArray arr = context.obtainStyledAttributes(attrs, AttrIds.FenviNiaView);
        text = arr.getString(0);
        if (TextUtils.isEmpty(text)) {
            // Fallback label used when the attribute is absent or empty.
            text = "检测中";
        }
        textColor = arr.getColor(1, Color.WHITE);
        // Defaults to 12dp, converted to pixels, when no size attribute is given.
        textSize = arr.getDimensionPixelSize(2, AppUtils.dpToPxScaled(context, 12.0F));
        arr.recycle();

        this.context = context;
        setFocusable(true);
        setKeepScreenOn(true);
        margin = AppUtils.dpToPxDensity(context, 5.0F);
        strokeWidth = AppUtils.dpToPxDensity(context, 6.0F);
        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(8);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);


        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(strokeWidth);
        borderPaint.setColor(getResources().getColor(R.color.themeColor));
        borderPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    public int dp(float value) {
        float density = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 6dp at density 2.75 gives 16.5 + 0.5, which truncates to
        // 17.
        return (int) (value * density + 0.5f);
    }


    public int getCircleTop() {
        // Y coordinate of the hole's top edge.
        return (int) (center.y - (float) photoHeight / 2);
    }

    public int getCircleBottom() {
        // A distance from the hole's bottom to the view's bottom, not a coordinate. With height
        // 400, center.y 250 and photoHeight 200 it is 400 - 350 = 50.
        return height - (int) (center.y + (float) photoHeight / 2);
    }

    public int getPhotoHeight() {
        return photoHeight;
    }

    public int getPhotoWidth() {
        return photoWidth;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();


        Path drawPath = new Path();

        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));

        RectF rectF = new RectF(center.x - (float) photoWidth / 2, center.y - (float) photoHeight / 2, center.x + (float) photoWidth / 2, center.y + (float) photoHeight / 2);
        int radius = dp(6);
        float[] radii = {radius, radius, radius, radius, radius, radius, radius, radius};
        drawPath.addRoundRect(rectF, radii, Path.Direction.CW);

        // DIFFERENCE excludes the hole, so the fill below leaves it uncovered. The border stroke
        // is centered on the path and is clipped the same way, so only its outer half shows.
        canvas.clipPath(drawPath, Region.Op.DIFFERENCE);
        // 过滤掉图像
        canvas.clipRect(0, 0, width, height);

        canvas.drawColor(AppUtils.getThemeColor(context, R.attr.background_default_layout_color));
        canvas.drawPath(drawPath, borderPaint);
        // Restores the clip so that later drawing on this canvas is not limited to the overlay
        // area.
        canvas.restore();

    }

    @Override
    @SuppressLint("DrawAllocation")
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        mode = MeasureSpec.getMode(heightMeasureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            height = MeasureSpec.getSize(heightMeasureSpec);
        }
        setMeasuredDimension(width, height);
        // For width 1080 and a 5dp margin of 15px: 810 - 15 - 10 = 785.
        photoWidth = (int) ((float) width * 3 / 4 - margin - 10);
        // Only x is set here; center.y is set in setSize.
        center.x = width / 2;
    }

    public void setSize(Size size) {
        if (size == Size.ONE) {
            // ONE uses a 1.4 height ratio (785 gives 1099), and TWO uses 4:3. photoHeight is left
            // unchanged for a null size.
            photoHeight = (int) (photoWidth * 1.4f);
        } else if (size == Size.TWO) {
            photoHeight = (int) (photoWidth * 1.3333334f);
        }
        // In integer arithmetic this reduces to photoHeight / 2, so the hole's top sits at y = 0.
        // Adding 40dp then moves the top edge to 40dp.
        center.y = height / 2 - (height / 2 - photoHeight / 2);
        center.y += dp(40);
        invalidate();
    }


    public enum Size {
        ONE,
        TWO
    }
}

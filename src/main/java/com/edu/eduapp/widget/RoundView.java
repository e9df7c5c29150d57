/*
 * ImageView that clips its image to a rectangle with per-corner radii, rebuilding the clip path
 * from the current size on every draw.
 */
package com.edu.eduapp.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

@SuppressLint("AppCompatCustomView")
public class RoundView extends ImageView {

    public Paint paint;//画笔
    /**
     * Four x/y radius pairs ordered top-left, top-right, bottom-right, bottom-left, so by default
     * the top corners stay square and the bottom ones round by 24 pixels.
     */
    public float[] radii = new float[]{0, 0, 0, 0, 24, 24, 24, 24};

    public RoundView(Context context) {
        super(context);
        paint = new Paint();
        paint.setAntiAlias(true);

    }

    public RoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    //重写该方法，对绘画区域进行绘画。
    @Override
    public void onDraw(Canvas canvas) {

        // Only what super.onDraw paints is clipped; View draws the background before onDraw, so
        // the background keeps square corners.
        Path path = new Path();
        //获取控件高度宽度
        int w = getWidth();
        int h = getHeight();

        //将要绘制的图形形状放入path中
        path.addRoundRect(new RectF(0, 0, w, h), radii, Path.Direction.CW);
        //设置抗锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //对绘画区域进行裁剪，当超出路径时，不绘画。
        canvas.clipPath(path);
        //最后调用父类的绘画方法。
        super.onDraw(canvas);
    }

    /**
     * The array is stored as given and used on the next draw; Path.addRoundRect needs at least 8
     * values.
     */
    public void setRadius( float[] radii){
        this.radii = radii;
    }
}

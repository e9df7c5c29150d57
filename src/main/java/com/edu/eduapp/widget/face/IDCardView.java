/*
 * Draws a camera mask for photographing an ID card. The view is filled with a color except for a
 * rounded rectangle in the card's aspect ratio, which gets an outline, with a hint above it and a
 * sample image below. The frame rectangle is computed inside onDraw and published through
 * getRoundView, so it is null until the first draw. onMeasure only records the size and a center
 * point.
 */
package com.edu.eduapp.widget.face;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Region;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.edu.eduapp.R;

import app.config.AttrIds;

public class IDCardView  extends View {
    public Context context;

    /**
     * 整个View的宽高
     */
    public int viewWidth = 400;
    /**
     * A dimension keeps 400 px when its measure spec is not EXACTLY.
     */
    public int viewHeight = 400;

    /**
     * Set in onMeasure to 100 px above the vertical middle; onDraw positions everything from
     * viewWidth and fixed dp offsets instead.
     */
    public Point center = new Point();
    public float strokeWidth; // 描边宽度

    public Paint fillPaint; // 填充画笔
    public Paint progressPaint; // 取景框边框画笔
    public Paint trackPaint; // 轨迹画笔
    /**
     * Null until the first onDraw; replaced with a new rectangle on every draw.
     */
    public RectF roundView; // 身份证取景框区域

    public Paint textPaint; // 文字画笔

    public String hintText;
    /**
     * The initial 20 is always overwritten in the constructor, by the attribute or a 15 dp
     * default.
     */
    public int textSize = 20;
    public int hintColor;

    public IDCardView(Context context) {
        this(context, null);
    }

    public IDCardView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        // The attribute array is read by position: 0 is the hint string, 1 its color (white by
        // default) and 2 its size.
        TypedArray typedArray = context.obtainStyledAttributes(attributeSet, AttrIds.IDCardView);
        hintText = typedArray.getString(0);
        if (TextUtils.isEmpty(hintText)) {
            hintText = "请拍摄身份证人像面";
        }
        hintColor = typedArray.getColor(1, Color.WHITE);
        textSize = typedArray.getDimensionPixelSize(2, (int) (15 * context.getResources().getDisplayMetrics().density + 0.5f));
        typedArray.recycle();
        this.context = context;
        // context must be assigned before this call, because dpToPx inside initPaints reads the
        // context field.
        initPaints();
    }

    public int dpToPx(float intDp) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (intDp * scale + 0.5f);
    }

    public final void initPaints() {
        setFocusable(true);
        setKeepScreenOn(true);

        // The 4 dp width is shared by the track and frame paints.
        strokeWidth = dpToPx(4);

        /**初始化画笔*/
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setColor(getResources().getColor(R.color.huise));
        fillPaint.setStyle(Paint.Style.FILL);

        textPaint = new Paint();
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(18);
        textPaint.setColor(getResources().getColor(R.color.black));
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // 初始化轨迹画笔
        trackPaint = new Paint();
        trackPaint.setAntiAlias(true);
        trackPaint.setColor(getResources().getColor(R.color.circleBg));
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(strokeWidth);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);

        // 初始化边框画笔
        progressPaint = new Paint();
        progressPaint.setAntiAlias(true);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(getResources().getColor(R.color.themeColor));
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Returns null if the view has not been drawn yet.
     */
    public RectF getRoundView(){
        return roundView;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();
        //去除锯齿
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        //剪切区域
        Path path = new Path();
        RectF rectF2 = new RectF();
        // The frame keeps 26 dp side margins, starts 150 dp from the top and has 8 dp corners.
        int padding = dpToPx(26);
        int top = dpToPx(150);
        int roundedRectRadius = dpToPx(8);
        rectF2.left = padding;
        rectF2.right = viewWidth - padding;
        /**1.58为身份证照片的长宽比值*/
        rectF2.top = top;
        // The frame height follows from its width. For example, with viewWidth 1080 at density 3,
        // padding is 78, the width is 924 and the height is 924 / 1.58 ≈ 584.8, so the bottom is
        // 450 + 584.8 = 1034.8.
        float height = (viewWidth - padding * 2)/1.58f;
        rectF2.bottom = height + rectF2.top;
        roundView = rectF2;
        path.addRoundRect(rectF2, new float[]{roundedRectRadius, roundedRectRadius, roundedRectRadius, roundedRectRadius, roundedRectRadius, roundedRectRadius, roundedRectRadius, roundedRectRadius}, Path.Direction.CCW);
        // The DIFFERENCE clip keeps the frame clear of the fill. It also clips the stroke drawn
        // next, so only the outer half of the 4 dp border shows.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.clipRect(0, 0, viewWidth, viewHeight);

        canvas.drawColor(getResources().getColor(R.color.phoneWhite));
        canvas.drawPath(path,progressPaint);

        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
        textPaint.setTextSize(textSize);
        textPaint.setColor(hintColor);
        // The baseline sits 16 dp above the frame, and the text is centered on viewWidth / 2.
        canvas.drawText(hintText, viewWidth / 2, rectF2.top - dpToPx(16), textPaint);
        // The sample image is decoded from resources on every draw.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.edu_card_demo);
        int width = bitmap.getWidth();
        int height1 = bitmap.getHeight();
        // The image is centered on the canvas width using integer division and placed 24 dp below
        // the frame.
        canvas.drawBitmap(bitmap, (canvas.getWidth() - width) / 2, rectF2.bottom + dpToPx(24), null);
        canvas.restore();
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //设置宽高
        int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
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
        int width = viewWidth;
        int height = viewHeight;
        center.x = width / 2;
        // The 100 here is raw pixels, not dp, so the shift varies with screen density.
        center.y = height / 2 - 100;
    }
}

/*
 * Draws every glyph as one path on a grid of 50 units centred in the view, so the shapes scale
 * with size. The type fixed at construction picks the colour and the path, and the view always
 * measures to a square of size.
 */
package com.edu.eduapp.video.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

/**
 * A round button drawn in code: TYPE_CANCEL (back arrow on white), TYPE_CONFIRM (tick on white),
 * TYPE_EDIT (pencil on white) or TYPE_RETURN (a plain down chevron, no disc).
 */
public class TypeButton extends View {
    public static final int TYPE_CANCEL = 1;
    public static final int TYPE_CONFIRM = 2;
    public static final int TYPE_EDIT = 3;
    public static final int TYPE_RETURN = 4;

    public final int type;
    public final int size;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path path = new Path();

    public TypeButton(Context context, int type, int size) {
        super(context);
        this.type = type;
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float c = size / 2f;
        // Example with size 240: unit is 4.8 and the stroke 12 px, so the confirm tick runs from
        // 57.6 px left of centre to 62.4 px right of it.
        float unit = size / 50f;
        paint.setStyle(Paint.Style.FILL);
        // Only the return chevron is drawn without the white disc, and it is itself drawn in
        // white.
        if (type != TYPE_RETURN) {
            paint.setColor(0xEEFFFFFF);
            canvas.drawCircle(c, c, c, paint);
        }
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(unit * 2.5f);
        // Reset on every draw; otherwise segments from earlier draws would pile up in the path.
        path.reset();
        switch (type) {
            case TYPE_CANCEL:
                paint.setColor(0xFF000000);
                // Arrow head first, then a shaft that runs right, turns down around two rounded
                // curves and comes back left.
                path.moveTo(c - unit * 6, c - unit * 12);
                path.lineTo(c - unit * 12, c - unit * 6);
                path.lineTo(c - unit * 6, c);
                path.moveTo(c - unit * 12, c - unit * 6);
                path.lineTo(c + unit * 4, c - unit * 6);
                path.quadTo(c + unit * 12, c - unit * 6, c + unit * 12, c + unit * 3);
                path.quadTo(c + unit * 12, c + unit * 12, c + unit * 4, c + unit * 12);
                path.lineTo(c - unit * 4, c + unit * 12);
                break;
            case TYPE_CONFIRM:
                paint.setColor(0xFF00CC00);
                path.moveTo(c - unit * 12, c);
                path.lineTo(c - unit * 3, c + unit * 9);
                path.lineTo(c + unit * 13, c - unit * 8);
                break;
            case TYPE_EDIT:
                paint.setColor(0xFF000000);
                path.moveTo(c - unit * 10, c + unit * 10);
                path.lineTo(c - unit * 8, c + unit * 2);
                path.lineTo(c + unit * 4, c - unit * 10);
                path.lineTo(c + unit * 10, c - unit * 4);
                path.lineTo(c - unit * 2, c + unit * 8);
                // Closing the five points makes the pencil outline, with its tip at the lower
                // left.
                path.close();
                break;
            // Covers TYPE_RETURN as well as any other type value.
            default:
                paint.setColor(0xFFFFFFFF);
                path.moveTo(c - unit * 10, c - unit * 4);
                path.lineTo(c, c + unit * 6);
                path.lineTo(c + unit * 10, c - unit * 4);
                break;
        }
        canvas.drawPath(path, paint);
    }
}

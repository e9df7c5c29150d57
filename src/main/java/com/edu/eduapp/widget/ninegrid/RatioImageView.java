/*
 * Image cell that adds two things to the picture it shows: a colour filter while pressed, set and
 * cleared in drawableStateChanged, and a small rounded tag over the bottom-right corner drawn in
 * onDraw. Which tag shows depends on two flags set from outside, the GIF flag from a URL and the
 * long-picture flag directly. When both are set, the GIF tag wins.
 */
package com.edu.eduapp.widget.ninegrid;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Cell of the nine-picture grid. A GIF (url ending in .gif) gets a "GIF" tag and a long picture a
 * "长图" tag in its bottom-right corner; while pressed the picture is dimmed.
 */
public class RatioImageView extends AppCompatImageView {

    private boolean gif;
    private boolean longPicture;
    private final Paint tagPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF tagRect = new RectF();

    public RatioImageView(Context context) {
        this(context, null);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        tagPaint.setColor(0x99000000);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, getResources().getDisplayMetrics()));
    }

    public void setGif(String url) {
        // Case-insensitive suffix check; a null URL clears the flag, and the view is redrawn so
        // the tag follows.
        gif = url != null && url.toLowerCase().endsWith(".gif");
        invalidate();
    }

    public boolean isGif() {
        return gif;
    }

    public void setLongPicture(boolean longPicture) {
        this.longPicture = longPicture;
        invalidate();
    }

    public boolean isLongPicture() {
        return longPicture;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
        // Runs on every drawable-state change, so the filter is removed as soon as the press ends.
        if (isPressed()) {
            setColorFilter(0x33000000);
        } else {
            clearColorFilter();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        String tag = gif ? "GIF" : longPicture ? "长图" : null;
        if (tag == null) {
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        // The tag box is the text width plus 8 dp by the text size plus 4 dp, inset 4 dp from the
        // right and bottom edges.
        float width = textPaint.measureText(tag) + 8 * density;
        float height = textPaint.getTextSize() + 4 * density;
        tagRect.set(getWidth() - width - 4 * density, getHeight() - height - 4 * density,
                getWidth() - 4 * density, getHeight() - 4 * density);
        canvas.drawRoundRect(tagRect, 2 * density, 2 * density, tagPaint);
        // Shifts the baseline so the text's ascent-to-descent span is centred in the box.
        float baseline = tagRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f;
        canvas.drawText(tag, tagRect.centerX(), baseline, textPaint);
    }
}

/*
 * Sizes an image span as a square as tall as the paint's ascent-to-descent height and draws it
 * vertically centred on the text's middle, so emoticons follow the font size.
 */
package com.edu.eduapp.xmpp.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An emotion image drawn at the size of the surrounding text and centred on its line.
 */
public class MyImageSpan extends ImageSpan {

    public MyImageSpan(Context context, int resourceId) {
        super(context, resourceId);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt pfm = paint.getFontMetricsInt();
        // Ascent -30 and descent 8 give a 38-pixel square.
        int size = pfm.descent - pfm.ascent;
        d.setBounds(0, 0, size, size);
        // Copying the paint's own metrics leaves the line height unchanged by the image.
        if (fm != null) {
            fm.ascent = pfm.ascent;
            fm.descent = pfm.descent;
            fm.top = pfm.top;
            fm.bottom = pfm.bottom;
        }
        return size;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable d = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        d.setBounds(0, 0, fm.descent - fm.ascent, fm.descent - fm.ascent);
        // The text centre is at y + (descent + ascent) / 2, and subtracting half the image height
        // centres the image there: with y 100, ascent -30 and descent 8, the centre is 89 and the
        // image top is 70.
        int transY = y + (fm.descent + fm.ascent) / 2 - d.getBounds().bottom / 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }
}

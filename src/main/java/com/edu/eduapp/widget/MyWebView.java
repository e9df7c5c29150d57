/*
 * WebView that, after normal measuring, caps its measured height at maxHeight and keeps its width.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    /**
     * -1 means no cap; any value of 0 or more limits the height in pixels.
     */
    public int maxHeight = -1;

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context,attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (maxHeight> -1&&getMeasuredHeight()>maxHeight) {
            setMeasuredDimension(getMeasuredWidth(), maxHeight);
        }
    }

    public void setMaxHeight(int height) {
        maxHeight = height;
    }
}

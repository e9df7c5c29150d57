package com.edu.eduapp.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Zoomable picture of the photo picker's preview pages; same behaviour as ZoomImageView2.
 */
public class ZoomImageView extends ZoomImageView2 {

    public ZoomImageView(Context context) {
        super(context);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

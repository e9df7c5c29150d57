/*
 * VideoView that takes all the space its parent offers instead of keeping the video's aspect
 * ratio.
 */
package com.edu.eduapp.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/****************
 *
 * 铺满全屏的video view
 */
public class MyVideoView extends VideoView {
    public MyVideoView(Context context) {
        super(context);
    }
    public MyVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a default of 0, getDefaultSize takes the spec size for EXACTLY and AT_MOST and 0
        // for UNSPECIFIED, so the picture may stretch.
        int width = getDefaultSize(0, widthMeasureSpec);
        int height = getDefaultSize(0, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }
}

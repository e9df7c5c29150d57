package fm.jiecao.jcvideoplayer_lib;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.TextureView;

/**
 * A TextureView that measures itself to keep the aspect ratio of the size given to setVideoSize.
 */
public class JCResizeTextureView extends TextureView {

    public static final String TAG = "JCResizeTextureView";

    public Point mVideoSize;

    public JCResizeTextureView(Context context) {
        super(context);
        init();
    }

    public JCResizeTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        mVideoSize = new Point(0, 0);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        //debug
        hashCode();

        // At 90 or 270 degrees the content lies sideways, so the parent's width limit applies to
        // its height and vice versa.
        int angle = (int) getRotation();

        if (angle == 90 || angle == 270) {
            int temp = heightMeasureSpec;
            heightMeasureSpec = widthMeasureSpec;
            widthMeasureSpec = temp;
        }

        // This result stands while either video dimension is 0. getDefaultSize returns the spec
        // size for AT_MOST and EXACTLY, and the video dimension for UNSPECIFIED.
        int width = getDefaultSize(mVideoSize.x, widthMeasureSpec);
        int height = getDefaultSize(mVideoSize.y, heightMeasureSpec);

        if (mVideoSize.x > 0 && mVideoSize.y > 0) {

            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

            //debug
            MeasureSpec.toString(widthMeasureSpec);
            MeasureSpec.toString(heightMeasureSpec);


            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                // the size is fixed
                width = widthSpecSize;
                height = heightSpecSize;

                // for compatibility, we adjust size based on aspect ratio
                if (mVideoSize.x * height < width * mVideoSize.y) {
                    width = height * mVideoSize.x / mVideoSize.y;
                } else if (mVideoSize.x * height > width * mVideoSize.y) {
                    height = width * mVideoSize.y / mVideoSize.x;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                // only the width is fixed, adjust the height to match aspect ratio if possible
                width = widthSpecSize;
                height = width * mVideoSize.y / mVideoSize.x;
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = height * mVideoSize.x / mVideoSize.y;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                // only the height is fixed, adjust the width to match aspect ratio if possible
                height = heightSpecSize;
                width = height * mVideoSize.x / mVideoSize.y;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = width * mVideoSize.y / mVideoSize.x;
                }
            } else {
                // neither the width nor the height are fixed, try to use actual video size
                width = mVideoSize.x;
                height = mVideoSize.y;
                // Height is clamped first, then width. The width clamp recomputes height, so the
                // final pair respects both AT_MOST limits.
                if (heightSpecMode == MeasureSpec.AT_MOST && height > heightSpecSize) {
                    // too tall, decrease both width and height
                    height = heightSpecSize;
                    width = height * mVideoSize.x / mVideoSize.y;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    // too wide, decrease both width and height
                    width = widthSpecSize;
                    height = width * mVideoSize.y / mVideoSize.x;
                }
            }
        }

        setMeasuredDimension(width, height);
    }

    @Override
    public void setRotation(float rotation) {
        // requestLayout is skipped when the angle is unchanged. A change matters because onMeasure
        // swaps the specs at 90 and 270.
        if (rotation != getRotation()) {
            super.setRotation(rotation);

            requestLayout();
        }
    }

    public void setVideoSize(Point videoSize) {


        // null is ignored. The caller's Point is stored as is, so mutating it later bypasses this
        // check and the relayout.
        if (videoSize != null && !mVideoSize.equals(videoSize)) {
            mVideoSize = videoSize;

            requestLayout();
        }
    }
}

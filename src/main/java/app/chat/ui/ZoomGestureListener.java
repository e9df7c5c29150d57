/*
 * Turns a double tap into an animated zoom toward the tapped point, alternating between the view's
 * middle and initial scale. Single taps and long presses go to the view's listeners.
 */
package app.chat.ui;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.edu.eduapp.widget.ZoomImageView;

/**
 * Handles taps, long presses and double taps on a ZoomImageView by forwarding them to its
 * listeners.
 */
public class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    public final ZoomImageView zoomView;
    public ZoomGestureListener(ZoomImageView zoomView) {
        this.zoomView = zoomView;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        // Returns true only when a click listener took the tap; otherwise the tap is left
        // unconsumed.
        if (zoomView.onClickListener != null) {
            zoomView.onClickListener.onClick(zoomView);
            return true;
        }
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
        if (zoomView.onLongClickListener != null) {
            zoomView.onLongClickListener.onLongClick(zoomView);
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // A double tap while an auto-scale is running is consumed and ignored.
        if (zoomView.isAutoScaling) {
            return true;
        }
        zoomView.isAutoScaling = true;
        float x = e.getX();
        float y = e.getY();
        // Below midScale the view zooms up to it; at or above it the view returns to initScale.
        if (ZoomImageView.getScale(zoomView) < zoomView.midScale) {
            zoomView.postDelayed(zoomView.new AutoScaleRunnable(zoomView.midScale, x, y), 16);
        } else {
            zoomView.postDelayed(zoomView.new AutoScaleRunnable(zoomView.initScale, x, y), 16);
        }
        return true;
    }
}

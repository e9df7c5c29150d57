/*
 * Keeps all zoom and pan state in one Matrix, which is applied with setImageMatrix after every
 * change. fitPicture computes the fitting zoom once per drawable or size and derives the three
 * zoom levels from it. The scale detector, touch drags and AutoScaleRunnable each change the
 * matrix and then call keepInBounds to centre the picture or keep its edges covering the view.
 * getScale reads the zoom back from the matrix. Each touch event goes first to a GestureDetector
 * built with a ZoomGestureListener for this view, and the rest of onTouchEvent is skipped when
 * that detector consumes the event.
 */
package com.edu.eduapp.widget;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

import app.chat.ui.ZoomGestureListener;

/**
 * Picture view that can be zoomed: the picture starts fitted and centred (initScale); pinching
 * zooms between initScale and maxScale, a double tap zooms to midScale and back, and a zoomed
 * picture can be dragged. Taps and long presses go to the listeners set on the view.
 */
public class ZoomImageView extends AppCompatImageView {

    /**
     * The overrides below store listeners here instead of passing them to View, so the view's own
     * click handling never receives them.
     */
    public OnClickListener onClickListener;
    public OnLongClickListener onLongClickListener;
    /**
     * While this is true, drags in onTouchEvent do not move the picture. AutoScaleRunnable clears
     * it when it finishes.
     */
    public boolean isAutoScaling;
    /**
     * fitPicture replaces these three defaults with values derived from the fitting zoom.
     */
    public float initScale = 1f;
    public float midScale = 2f;
    public float maxScale = 4f;

    private final Matrix matrix = new Matrix();
    /**
     * A scratch array for getScale, reused on every call.
     */
    private final float[] values = new float[9];
    private final ScaleGestureDetector scaleDetector;
    private final GestureDetector gestureDetector;
    /**
     * Set once fitPicture has applied a fit. It is cleared when the drawable or size changes, so
     * the next call fits again.
     */
    private boolean fitted;
    private float lastX;
    private float lastY;
    private int lastPointerCount;

    public ZoomImageView(Context context) {
        this(context, null);
    }

    public ZoomImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The image matrix only takes effect with the MATRIX scale type.
        super.setScaleType(ScaleType.MATRIX);
        gestureDetector = new GestureDetector(context, new ZoomGestureListener(this));
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getScale(ZoomImageView.this);
                float factor = detector.getScaleFactor();
                if (getDrawable() == null) {
                    return true;
                }
                // Zooms only when there is room in the pinch's direction. For example, at maxScale
                // a spreading pinch (factor > 1) is ignored.
                if ((scale < maxScale && factor > 1f) || (scale > initScale && factor < 1f)) {
                    // Clamps the new zoom, then scales by target / scale around the fingers'
                    // focus. At scale 1 with factor 1.5 and maxScale 1.2, target is 1.2 and the
                    // applied step is 1.2.
                    float target = Math.max(initScale, Math.min(maxScale, scale * factor));
                    matrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                    keepInBounds();
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /** The current zoom of view's picture. */
    public static float getScale(ZoomImageView view) {
        view.matrix.getValues(view.values);
        // Reading only the x scale is enough, because every change in this class scales x and y by
        // the same factor.
        return view.values[Matrix.MSCALE_X];
    }

    @Override
    public void setOnClickListener(OnClickListener l) {
        onClickListener = l;
    }

    @Override
    public void setOnLongClickListener(OnLongClickListener l) {
        onLongClickListener = l;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // Clears fitted so the new picture is fitted. If the view has no size yet, fitPicture
        // returns early and onSizeChanged fits the picture later.
        fitted = false;
        fitPicture();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fitted = false;
        fitPicture();
    }

    /** Fits the picture into the view, centred; that zoom becomes initScale. */
    private void fitPicture() {
        Drawable d = getDrawable();
        if (fitted || d == null || getWidth() == 0 || getHeight() == 0
                || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // The smaller ratio fits the whole picture. A 2000x1000 picture in a 1000x1000 view gives
        // min(0.5, 1) = 0.5, so initScale is 0.5, midScale 1 and maxScale 2.
        float scale = Math.min((float) getWidth() / d.getIntrinsicWidth(), (float) getHeight() / d.getIntrinsicHeight());
        initScale = scale;
        midScale = scale * 2;
        maxScale = scale * 4;
        matrix.reset();
        // Centres the picture unscaled first, then scales it around the view's centre, so it stays
        // centred.
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth()) / 2f, (getHeight() - d.getIntrinsicHeight()) / 2f);
        matrix.postScale(scale, scale, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(matrix);
        fitted = true;
    }

    /**
     * Returns the picture's bounds in view coordinates after the matrix is applied, or an empty
     * rect when there is no drawable.
     */
    private RectF pictureRect() {
        Drawable d = getDrawable();
        RectF rect = new RectF();
        if (d != null) {
            rect.set(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            matrix.mapRect(rect);
        }
        return rect;
    }

    /** Keeps the picture covering the view where it is larger, and centred where it is smaller. */
    private void keepInBounds() {
        RectF rect = pictureRect();
        float dx = 0;
        float dy = 0;
        // Each axis is handled on its own. A picture no wider than the view is centred, and a
        // wider one is shifted so no gap shows at either edge. With a view width of 1000 and a
        // picture spanning 100 to 1600, dx is -100.
        if (rect.width() <= getWidth()) {
            dx = getWidth() / 2f - rect.centerX();
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = getHeight() / 2f - rect.centerY();
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        matrix.postTranslate(dx, dy);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (gestureDetector.onTouchEvent(event)) {
            return true;
        }
        scaleDetector.onTouchEvent(event);
        int pointers = event.getPointerCount();
        float x = 0;
        float y = 0;
        // Tracks the average of all pointers. Adding or lifting a finger moves this point, so the
        // pointer-count check below resets lastX and lastY to avoid a jump.
        for (int i = 0; i < pointers; i++) {
            x += event.getX(i);
            y += event.getY(i);
        }
        x /= pointers;
        y /= pointers;
        if (pointers != lastPointerCount) {
            lastX = x;
            lastY = y;
            lastPointerCount = pointers;
        }
        // The 0.01 margin treats rounding noise around initScale as not zoomed.
        boolean zoomed = getScale(this) > initScale + 0.01f;
        if (getParent() != null) {
            // While the picture is zoomed, ancestors may not intercept, so drags pan the picture.
            // At the fitted zoom they may take the gesture.
            getParent().requestDisallowInterceptTouchEvent(zoomed);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (zoomed && !isAutoScaling) {
                    matrix.postTranslate(x - lastX, y - lastY);
                    keepInBounds();
                    setImageMatrix(matrix);
                }
                lastX = x;
                lastY = y;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Resetting the count makes the next gesture's first event reset lastX and lastY.
                lastPointerCount = 0;
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * Zooms step by step (one frame each) towards targetScale around (x, y), then clears
     * isAutoScaling.
     */
    public class AutoScaleRunnable implements Runnable {
        private final float targetScale;
        private final float x;
        private final float y;
        private final float step;

        public AutoScaleRunnable(float targetScale, float x, float y) {
            this.targetScale = targetScale;
            this.x = x;
            this.y = y;
            // Each frame scales by 7% in the needed direction. The direction is fixed once, from
            // the zoom at creation.
            step = getScale(ZoomImageView.this) < targetScale ? 1.07f : 0.93f;
        }

        @Override
        public void run() {
            matrix.postScale(step, step, x, y);
            keepInBounds();
            setImageMatrix(matrix);
            float scale = getScale(ZoomImageView.this);
            if ((step > 1f && scale < targetScale) || (step < 1f && scale > targetScale)) {
                // 16ms is roughly one frame at 60fps.
                postDelayed(this, 16);
            } else {
                // The last step passes the target, so a correcting factor lands exactly on it.
                // Scale 2.1 with target 2 gives a fix of about 0.952.
                float fix = targetScale / scale;
                matrix.postScale(fix, fix, x, y);
                keepInBounds();
                setImageMatrix(matrix);
                isAutoScaling = false;
            }
        }
    }
}

/*
 * Runs the shutter as a three-state machine (idle, pressed, recording) driven by touch events and
 * two runnables on a main-thread handler. A press arms a delayed start of recording; while
 * recording, a repeating task advances the progress ring and ends the recording once duration is
 * reached. Release, cancel and timeout all lead to finishRecording, which compares elapsed time
 * with minDuration to choose between a short and a normal result. The owning layout writes
 * listener, buttonFeatures, duration and minDuration directly, and calls resetState to drop
 * pending work without notifying anyone.
 */
package com.edu.eduapp.video.cameralibrary;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

/**
 * The shutter: a tap takes a picture, a press held for half a second records until release or
 * until duration runs out, with a ring showing the progress. Dragging up while recording zooms.
 */
public class CaptureButton extends View {
    public static final int STATE_IDLE = 0;
    public static final int STATE_PRESS = 1;
    public static final int STATE_RECORDING = 2;
    /**
     * Time a press must be held before recording starts; a release sooner never records.
     */
    public static final long LONG_PRESS_MILLIS = 500;

    public int state = STATE_IDLE;
    public int buttonFeatures = CaptureLayout.BUTTON_STATE_BOTH;
    /**
     * Maximum and minimum recording length in milliseconds; both are read on every tick and when a
     * recording ends, so a change during a recording takes effect at once.
     */
    public int duration = 10000;
    public int minDuration = 1500;
    public long recordStartTime;
    public float progress;
    public float downY;
    public int size;
    public CaptureButtonListener listener;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF arcRect = new RectF();

    public final Runnable longPressTask = this::startRecording;
    public final Runnable progressTask = new Runnable() {
        @Override
        public void run() {
            // Guards against a tick that arrives after finishRecording or resetState has left the
            // recording state.
            if (state != STATE_RECORDING) return;
            long elapsed = SystemClock.uptimeMillis() - recordStartTime;
            // Example with duration 10000: 2500 ms elapsed gives 0.25, a quarter ring (90 degrees
            // in onDraw). The cap keeps the arc at a full circle on a late last tick.
            progress = Math.min(1f, elapsed / (float) duration);
            invalidate();
            if (elapsed >= duration) {
                finishRecording();
            } else {
                // Re-posts itself about every 16 ms, roughly once per display frame.
                handler.postDelayed(this, 16);
            }
        }
    };

    public CaptureButton(Context context, int size) {
        super(context);
        this.size = size;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Room for the outer ring, which grows while recording.
        int side = size + size / 5 * 2;
        setMeasuredDimension(side, side);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A second ACTION_DOWN while a press or recording is active is swallowed, so it
                // does not restart the gesture.
                if (state != STATE_IDLE) return true;
                state = STATE_PRESS;
                downY = event.getY();
                if (buttonFeatures != CaptureLayout.BUTTON_STATE_ONLY_CAPTURE) {
                    // Tap-only mode never arms the long press, so every release becomes a picture.
                    handler.postDelayed(longPressTask, LONG_PRESS_MILLIS);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == STATE_RECORDING && listener != null) {
                    // Positive when the finger has moved up from where it went down, measured in
                    // pixels.
                    listener.recordZoom(downY - event.getY());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Cancels the pending start so that a short tap cannot turn into a recording after
                // release.
                handler.removeCallbacks(longPressTask);
                // If a timeout has already ended the recording, the state is IDLE here and this
                // release does nothing.
                if (state == STATE_RECORDING) {
                    finishRecording();
                } else if (state == STATE_PRESS) {
                    state = STATE_IDLE;
                    invalidate();
                    // A cancelled gesture, or record-only mode, just returns to idle without
                    // taking a picture.
                    if (event.getActionMasked() == MotionEvent.ACTION_UP
                            && buttonFeatures != CaptureLayout.BUTTON_STATE_ONLY_RECORDER && listener != null) {
                        listener.takePictures();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    public final void startRecording() {
        // The delayed task can still fire after the gesture has ended; only a press that is still
        // held starts recording.
        if (state != STATE_PRESS) return;
        state = STATE_RECORDING;
        recordStartTime = SystemClock.uptimeMillis();
        progress = 0f;
        if (listener != null) listener.recordStart();
        handler.post(progressTask);
    }

    public final void finishRecording() {
        handler.removeCallbacks(progressTask);
        long elapsed = SystemClock.uptimeMillis() - recordStartTime;
        // The state is reset before the listener is called, so the listener already sees an idle
        // button.
        state = STATE_IDLE;
        progress = 0f;
        invalidate();
        if (listener == null) return;
        // Example with minDuration 1500: a release at 1200 ms reports recordShort(1200). The clamp
        // reports exactly duration when the timeout check fires a few ms late.
        if (elapsed < minDuration) {
            listener.recordShort(elapsed);
        } else {
            listener.recordEnd(Math.min(elapsed, duration));
        }
    }

    public final void resetState() {
        // Drops a pending long press and the progress loop without calling the listener.
        handler.removeCallbacks(longPressTask);
        handler.removeCallbacks(progressTask);
        state = STATE_IDLE;
        progress = 0f;
        invalidate();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Removes both runnables so nothing runs against a detached view.
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        boolean recording = state == STATE_RECORDING;
        // Example with size 240: the measured side is 336, so the recording radius of 168 just
        // fills the view; the idle radius is 120.
        float outer = (recording ? size * 0.7f : size / 2f);
        float inner = (state == STATE_IDLE ? size * 0.375f : size * 0.3f);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xEEDDDDDD);
        canvas.drawCircle(cx, cy, outer, paint);
        paint.setColor(0xFFFFFFFF);
        canvas.drawCircle(cx, cy, inner, paint);
        if (recording) {
            float stroke = size / 15f;
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(stroke);
            paint.setColor(0xEE16AE16);
            // Inset by half the stroke so the arc lies inside the outer circle. It starts at the
            // top (-90 degrees) and sweeps clockwise in proportion to progress.
            arcRect.set(cx - outer + stroke / 2, cy - outer + stroke / 2, cx + outer - stroke / 2, cy + outer - stroke / 2);
            canvas.drawArc(arcRect, -90, 360 * progress, false, paint);
        }
    }
}

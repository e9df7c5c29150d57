package com.edu.eduapp.video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.edu.eduapp.video.cameralibrary.CaptureButtonListener;
import com.edu.eduapp.video.cameralibrary.CaptureLayout;
import com.edu.eduapp.video.cameralibrary.CaptureLayoutPictrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * The capture bar of the camera pages: a tap takes a picture, a held press records, a recording
 * shorter than the minimum is reported as short, and the result buttons follow.
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureLayoutTest {

    private Activity activity;
    private final List<String> events = new ArrayList<>();

    private final CaptureButtonListener recorder = new CaptureButtonListener() {
        @Override
        public void takePictures() {
            events.add("picture");
        }

        @Override
        public void recordShort(long time) {
            events.add("short");
        }

        @Override
        public void recordStart() {
            events.add("start");
        }

        @Override
        public void recordEnd(long time) {
            events.add("end");
        }

        @Override
        public void recordZoom(float zoom) {
        }

        @Override
        public void recordError() {
            events.add("error");
        }
    };

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void touch(View view, int action) {
        long now = SystemClock.uptimeMillis();
        MotionEvent event = MotionEvent.obtain(now, now, action, 10f, 10f, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void tapTakesPictureAndShowsResultButtons() {
        CaptureLayout layout = new CaptureLayout(activity);
        layout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_CAPTURE);
        layout.setCaptureLisenter(recorder);

        touch(layout.captureButton, MotionEvent.ACTION_DOWN);
        touch(layout.captureButton, MotionEvent.ACTION_UP);

        assertEquals(List.of("picture"), events);
        assertEquals(View.VISIBLE, layout.cancelButton.getVisibility());
        assertEquals(View.VISIBLE, layout.confirmButton.getVisibility());
        assertEquals(View.GONE, layout.captureButton.getVisibility());

        layout.resetCaptureLayout();
        assertEquals(View.VISIBLE, layout.captureButton.getVisibility());
        assertEquals(View.GONE, layout.cancelButton.getVisibility());
    }

    @Test
    public void heldPressRecordsUntilRelease() {
        CaptureLayout layout = new CaptureLayout(activity);
        layout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_RECORDER);
        layout.setDuration(10000);
        layout.setMinDuration(1000);
        layout.setCaptureLisenter(recorder);

        touch(layout.captureButton, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
        touch(layout.captureButton, MotionEvent.ACTION_UP);

        assertEquals(List.of("start", "end"), events);
        assertTrue(layout.recordedTime >= 1000);
        assertEquals(View.VISIBLE, layout.confirmButton.getVisibility());
    }

    @Test
    public void recordingUnderTheMinimumIsShort() {
        CaptureLayout layout = new CaptureLayout(activity);
        layout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_RECORDER);
        layout.setMinDuration(1000);
        layout.setCaptureLisenter(recorder);

        touch(layout.captureButton, MotionEvent.ACTION_DOWN);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        touch(layout.captureButton, MotionEvent.ACTION_UP);

        assertEquals(List.of("start", "short"), events);
        assertEquals(View.GONE, layout.confirmButton.getVisibility());
    }

    @Test
    public void photoBarLeavesResultButtonsToThePage() {
        CaptureLayoutPictrue layout = new CaptureLayoutPictrue(activity);
        layout.setButtonFeatures(CaptureLayout.BUTTON_STATE_ONLY_CAPTURE);
        layout.setCaptureLisenter(recorder);
        List<String> edits = new ArrayList<>();
        layout.setMiddleClickListener(() -> edits.add("edit"));

        touch(layout.captureButton, MotionEvent.ACTION_DOWN);
        touch(layout.captureButton, MotionEvent.ACTION_UP);
        assertEquals(List.of("picture"), events);
        assertEquals(View.GONE, layout.cancelButton.getVisibility());
        assertEquals(View.GONE, layout.middleButton.getVisibility());

        layout.middleButton.setVisibility(View.VISIBLE);
        layout.middleButton.performClick();
        assertEquals(List.of("edit"), edits);
        layout.resetState();
        assertEquals(View.GONE, layout.middleButton.getVisibility());
    }
}

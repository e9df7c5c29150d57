package app.core.edu.video;

import android.graphics.Bitmap;
import android.hardware.Camera;
import android.view.View;

import com.edu.eduapp.video.VideoFragment;
import com.edu.eduapp.video.cameralibrary.CaptureButtonListener;
import com.hjq.toast.Toaster;

import app.util3.CommonUtils;

import java.io.File;

/**
 * The shutter of the video page: holding it records into the fragment's output file, releasing it
 * shows the clip looping for review; a recording under the minimum length is thrown away. A tap
 * (when the bar allows pictures) keeps the current preview frame as a photo.
 */
public class CaptureListener implements CaptureButtonListener {
    public final VideoFragment fragment;

    public CaptureListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void takePictures() {
        Bitmap frame = fragment.textureView.getBitmap();
        if (frame == null) {
            Toaster.show("拍照失败");
            fragment.restoreCaptureView();
            return;
        }
        fragment.photoMode = true;
        fragment.photoBitmap = frame;
        fragment.photoView.setImageBitmap(frame);
        fragment.photoView.setVisibility(View.VISIBLE);
        fragment.settingsLayout.setVisibility(View.GONE);
    }

    @Override
    public void recordStart() {
        if (fragment.camera == null || fragment.recorder == null) {
            recordError();
            return;
        }
        fragment.photoMode = false;
        fragment.recordingInvalid = false;
        fragment.settingsLayout.setVisibility(View.GONE);
        try {
            fragment.recorder.startRecord();
            fragment.recording = true;
        } catch (Exception e) {
            e.printStackTrace();
            recordError();
        }
    }

    @Override
    public void recordShort(long time) {
        discardRecording();
        fragment.settingsLayout.setVisibility(View.VISIBLE);
        fragment.captureLayout.resetCaptureLayout();
    }

    @Override
    public void recordEnd(long time) {
        fragment.recording = false;
        if (!VideoFragment.stopRecording(fragment)) {
            recordError();
            return;
        }
        fragment.videoView.setVideoPath(fragment.outputPath);
        fragment.videoView.setOnPreparedListener(player -> {
            player.setLooping(true);
            fragment.onPlayerPrepared(player);
        });
        fragment.videoView.setVisibility(View.VISIBLE);
    }

    @Override
    public void recordZoom(float zoom) {
        Camera camera = fragment.camera;
        if (camera == null) return;
        try {
            Camera.Parameters parameters = camera.getParameters();
            if (!parameters.isZoomSupported()) return;
            // A drag over the whole screen height goes from no zoom to the largest.
            int height = fragment.getResources().getDisplayMetrics().heightPixels;
            int value = (int) (parameters.getMaxZoom() * Math.max(0f, zoom) / Math.max(1, height));
            parameters.setZoom(Math.min(parameters.getMaxZoom(), value));
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void recordError() {
        discardRecording();
        Toaster.show("录制失败");
        fragment.settingsLayout.setVisibility(View.VISIBLE);
        fragment.captureLayout.resetCaptureLayout();
    }

    /**
     * Stops a running recording, deletes its file and gives the recorder a fresh output file.
     */
    public final void discardRecording() {
        if (fragment.recording) {
            fragment.recording = false;
            VideoFragment.stopRecording(fragment);
        }
        fragment.recordingInvalid = true;
        if (fragment.outputPath != null) {
            new File(fragment.outputPath).delete();
        }
        fragment.outputPath = CommonUtils.createVideoFilePath();
        if (fragment.recorder != null) {
            fragment.recorder.setOutputPath(fragment.outputPath);
        }
    }
}

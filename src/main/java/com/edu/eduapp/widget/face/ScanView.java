package com.edu.eduapp.widget.face;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.hardware.Camera;
import android.util.AttributeSet;

import app.camera.CameraScanView;
import app.chat.ui.camera.CameraCallback;

/**
 * Camera preview of the face-collection and ID-card screens. Unlike the face-login scan view it
 * does no detection itself: while scanning, not paused and not busy (isProcessing 0), each preview
 * frame goes to cameraCallback, which marks itself busy with setisProcessing(1) until it is done
 * with the frame. showMask clips the preview to the face circle of faceWidth.
 */
public class ScanView extends CameraScanView {

    public CameraCallback cameraCallback;
    public boolean scanning;
    public boolean paused;
    public int isProcessing;
    public int faceWidth;
    public boolean masked;
    public final Path maskPath = new Path();

    public ScanView(Context context) {
        this(context, null);
    }

    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public void setScanListener(CameraCallback callback) {
        this.cameraCallback = callback;
    }

    public int getCameraId() {
        return cameraId;
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
    }

    /** Chooses the camera id to open next, normally the front one. */
    public void setCameraFront(int cameraId) {
        this.cameraId = cameraId;
    }

    public void setFaceWidth(int faceWidth) {
        this.faceWidth = faceWidth;
        requestLayout();
    }

    public void setisProcessing(int processing) {
        this.isProcessing = processing;
    }

    public void setScanning(boolean scanning) {
        this.scanning = scanning;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void startScan() {
        scanning = true;
    }

    public void stopScan() {
        scanning = false;
        isProcessing = 0;
        stopPreviewCallback();
    }

    /**
     * Opens the chosen camera unless one is open; an id the device lacks falls back to camera 0.
     * cameraCallback hears when no camera can be opened.
     */
    public void openCamera() {
        if (camera != null) return;
        int count = Camera.getNumberOfCameras();
        if (count > 0) {
            openCamera(cameraId >= 0 && cameraId < count ? cameraId : 0);
        }
        if (camera == null && cameraCallback != null) {
            cameraCallback.onOpenCameraError();
        }
    }

    /** Asks for frames once the preview runs. */
    public void startPreview() {
        previewing = true;
        enablePreviewCallback();
    }

    public void release() {
        releaseCamera();
    }

    public void showMask() {
        masked = true;
        invalidate();
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (!scanning || paused || isProcessing != 0 || cameraCallback == null) {
            return;
        }
        cameraCallback.onPreviewFrame(data, camera);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A wrap-content height follows the portrait 9:16 frame of the preview (CameraController.choosePreviewSize).
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            int height = width * 16 / 9;
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (masked && faceWidth > 0) {
            float radius = Math.min(faceWidth, getWidth()) / 2f;
            maskPath.reset();
            maskPath.addCircle(getWidth() / 2f, radius, radius, Path.Direction.CW);
            canvas.save();
            canvas.clipPath(maskPath);
            super.dispatchDraw(canvas);
            canvas.restore();
        } else {
            super.dispatchDraw(canvas);
        }
    }
}

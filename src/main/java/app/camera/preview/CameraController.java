package app.camera.preview;

import android.content.Context;
import android.hardware.Camera;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;

import app.camera.CameraScanView;

import java.io.IOException;
import java.util.List;

/**
 * The preview surface of CameraScanView: shows the camera given with setCamera once the surface
 * exists, upright for the display, and tells the listener when the preview runs, so the scan view
 * can ask for frames.
 */
public class CameraController extends SurfaceView implements SurfaceHolder.Callback {

    public interface PreviewListener {
        void onPreviewReady();
    }

    public Camera camera;
    public PreviewListener previewListener;
    public boolean surfaceReady;
    public boolean previewReady;

    public CameraController(Context context) {
        super(context);
        getHolder().addCallback(this);
    }

    public void setPreviewListener(PreviewListener listener) {
        this.previewListener = listener;
    }

    /**
     * Hands over the camera to show; null detaches the current one (the owner releases it).
     */
    public void setCamera(Camera camera) {
        if (this.camera == camera) return;
        if (this.camera != null) {
            stopPreview();
        }
        this.camera = camera;
        if (camera != null && surfaceReady) {
            startPreview();
        }
    }

    public boolean isPreviewReady() {
        return previewReady;
    }

    /** Same as isPreviewReady. */
    public boolean isReady() {
        return previewReady;
    }

    public void startPreview() {
        if (camera == null || !surfaceReady) return;
        try {
            camera.setPreviewDisplay(getHolder());
            camera.setDisplayOrientation(displayOrientation());
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
            }
            camera.setParameters(parameters);
            camera.startPreview();
            previewReady = true;
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
            previewReady = false;
            return;
        }
        if (previewListener != null) {
            previewListener.onPreviewReady();
        }
    }

    public void stopPreview() {
        previewReady = false;
        if (camera == null) return;
        try {
            camera.stopPreview();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /** Same as stopPreview. */
    public void stop() {
        stopPreview();
    }

    /**
     * Lets go of the surface, so the camera can be released or shown elsewhere.
     */
    public void releasePreview() {
        previewReady = false;
        if (camera == null) return;
        try {
            camera.setPreviewDisplay(null);
        } catch (IOException | RuntimeException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        if (camera != null && !previewReady) {
            startPreview();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stopPreview();
    }

    /**
     * Rotation that shows the sensor image upright; the camera id comes from the scan view that
     * holds this preview.
     */
    public int displayOrientation() {
        int cameraId = getParent() instanceof CameraScanView ? ((CameraScanView) getParent()).cameraId : 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        try {
            Camera.getCameraInfo(cameraId, info);
        } catch (RuntimeException e) {
            return 90;
        }
        int degrees = 0;
        WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            int rotation = windowManager.getDefaultDisplay().getRotation();
            degrees = rotation == Surface.ROTATION_90 ? 90 : rotation == Surface.ROTATION_180 ? 180
                    : rotation == Surface.ROTATION_270 ? 270 : 0;
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The preview size closest to 16:9 (the 720x1280 preview FenviNiaActivity's face rects are made for) that is at
     * most 1280 wide, so frames stay cheap to scan.
     */
    public static Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) return null;
        Camera.Size best = null;
        for (Camera.Size size : sizes) {
            if (size.width > 1280) continue;
            float diff = Math.abs(size.width / (float) size.height - 16f / 9f);
            if (best == null) {
                best = size;
                continue;
            }
            float bestDiff = Math.abs(best.width / (float) best.height - 16f / 9f);
            if (diff < bestDiff - 0.01f || (Math.abs(diff - bestDiff) <= 0.01f && size.width > best.width)) {
                best = size;
            }
        }
        return best != null ? best : sizes.get(0);
    }
}

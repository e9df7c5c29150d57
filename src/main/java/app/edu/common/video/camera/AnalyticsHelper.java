package app.edu.common.video.camera;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.Surface;
import android.view.WindowManager;
import android.content.Context;

import com.edu.eduapp.base.MyApplication;

import java.util.List;

/**
 * The camera of the photo page, held statically so the GL view, the capture path and the switch
 * button share it: the open camera, the facing it was opened with (cameraFacing) and the
 * SurfaceTexture its preview goes to.
 */
public final class AnalyticsHelper {

    public static Camera camera;
    /** Camera.CameraInfo.CAMERA_FACING_BACK (0) or CAMERA_FACING_FRONT (1). */
    public static int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    public static SurfaceTexture surfaceTexture;
    /** The facing the open camera was opened with, -1 while none is open. */
    public static int openFacing = -1;

    private AnalyticsHelper() {
    }

    /**
     * Opens the camera facing the given way, unless that one is already open; another open camera
     * is released first. When the device has no such camera, the first camera is used. The preview
     * is set up (orientation, sizes, continuous focus) but not started.
     */
    public static synchronized void openCamera(int facing) {
        if (camera != null && openFacing == facing) {
            return;
        }
        releaseCamera();
        int count = Camera.getNumberOfCameras();
        if (count == 0) {
            return;
        }
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < count; i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == facing) {
                id = i;
                break;
            }
        }
        try {
            camera = Camera.open(id);
        } catch (RuntimeException e) {
            e.printStackTrace();
            camera = null;
            return;
        }
        Camera.getCameraInfo(id, info);
        openFacing = facing;
        cameraFacing = facing;
        camera.setDisplayOrientation(displayOrientation(info));
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size preview = closestSize(parameters.getSupportedPreviewSizes());
        if (preview != null) parameters.setPreviewSize(preview.width, preview.height);
        Camera.Size picture = closestSize(parameters.getSupportedPictureSizes());
        if (picture != null) parameters.setPictureSize(picture.width, picture.height);
        List<String> focusModes = parameters.getSupportedFocusModes();
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
        }
        // The picture is rotated upright when it is taken.
        parameters.setRotation(info.orientation);
        try {
            camera.setParameters(parameters);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops the preview and releases the camera; safe to call with none open.
     */
    public static synchronized void releaseCamera() {
        if (camera != null) {
            try {
                camera.stopPreview();
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
            camera.release();
            camera = null;
        }
        openFacing = -1;
    }

    /**
     * The rotation that shows the sensor image upright on the current display; the front camera's
     * preview is mirrored, so its angle is counted the other way.
     */
    public static int displayOrientation(Camera.CameraInfo info) {
        int degrees = 0;
        WindowManager windowManager = (WindowManager) MyApplication.appContext.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager != null) {
            switch (windowManager.getDefaultDisplay().getRotation()) {
                case Surface.ROTATION_90:
                    degrees = 90;
                    break;
                case Surface.ROTATION_180:
                    degrees = 180;
                    break;
                case Surface.ROTATION_270:
                    degrees = 270;
                    break;
                default:
                    break;
            }
        }
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * The size whose aspect ratio is closest to the screen's (long side over short side), the
     * larger one on a tie.
     */
    public static Camera.Size closestSize(List<Camera.Size> sizes) {
        if (sizes == null || sizes.isEmpty()) return null;
        android.util.DisplayMetrics metrics = MyApplication.appContext.getResources().getDisplayMetrics();
        float screen = Math.max(metrics.widthPixels, metrics.heightPixels)
                / (float) Math.max(1, Math.min(metrics.widthPixels, metrics.heightPixels));
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            float ratio = Math.max(size.width, size.height) / (float) Math.max(1, Math.min(size.width, size.height));
            float diff = Math.abs(ratio - screen);
            if (best == null || diff < bestDiff - 0.01f
                    || (Math.abs(diff - bestDiff) <= 0.01f && size.width * size.height > best.width * best.height)) {
                best = size;
                bestDiff = diff;
            }
        }
        return best;
    }
}

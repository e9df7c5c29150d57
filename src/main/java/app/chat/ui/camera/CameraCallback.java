/*
 * Callbacks for camera preview frames, a failure to open the camera, and a boolean
 * brightness-analysis result.
 */
package app.chat.ui.camera;

import android.hardware.Camera;

public interface CameraCallback {
    void onPreviewFrame(byte[] data, Camera camera);
    void onOpenCameraError();
    interface BrightnessCallback{
        void onAnalysisBrightness(boolean status);
    }
}

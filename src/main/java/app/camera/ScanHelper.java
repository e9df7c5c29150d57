/*
 * Static frame-ready hook taking a listener and a frame size; calling it has no effect.
 */
package app.camera;

public final class ScanHelper {

    public static void onFrameReady(CameraScanListener callback, int width, int height) {
    }

}

/*
 * Callbacks a scanning view uses to report tips, frame sizes, camera-open failures and bitmaps.
 */
package app.camera;

import android.graphics.Bitmap;

public interface CameraScanListener {

    void showTip(String tip);

    void onPreviewSize(int w, int h);

    void onOpenCameraError();

    void onFaceBitmap(Bitmap bitmap);

    void onPreviewBitmap(Bitmap bitmap);
}

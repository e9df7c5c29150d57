package app.edu.common.video;

import android.graphics.Bitmap;

/**
 * A picture taken on the photo page; bitmap is null when the camera data could not be decoded.
 */
public class BitmapEvent {
    public final Bitmap bitmap;

    public BitmapEvent(Bitmap bitmap) {
        this.bitmap = bitmap;
    }
}

package app.edu.common.video;

import com.edu.eduapp.video.PictureFragment;
import com.edu.eduapp.video.cameralibrary.CaptureButtonListener;

/**
 * The shutter of the photo page: a tap takes a picture. The page's bar only takes pictures, so
 * the recording events have nothing to do.
 */
public class CaptureClickListener implements CaptureButtonListener {
    public final PictureFragment fragment;

    public CaptureClickListener(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void takePictures() {
        PictureFragment.takePhoto(fragment);
    }

    @Override
    public void recordShort(long time) {
    }

    @Override
    public void recordStart() {
    }

    @Override
    public void recordEnd(long time) {
    }

    @Override
    public void recordZoom(float zoom) {
    }

    @Override
    public void recordError() {
    }
}

package app.edu.common.video;

import com.edu.eduapp.video.PictureFragment;

/**
 * Posted a moment after a tap: the click that may have started it is over, so later taps on the
 * preview focus again.
 */
public class PendingFocusHide implements Runnable {
    public final PictureFragment fragment;

    public PendingFocusHide(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.clickBusy = false;
    }
}

package app.core.edu.video;

import com.edu.eduapp.video.VideoFragment;

/**
 * Posted a moment after a tap: the click that may have started it is over, so later taps on the
 * preview focus again.
 */
public class RestoreCaptureRunnable implements Runnable {
    public final VideoFragment fragment;

    public RestoreCaptureRunnable(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.clicked = false;
    }
}

package app.core.edu.video;

import android.app.Activity;

import com.edu.eduapp.video.VideoFragment;
import com.edu.eduapp.video.cameralibrary.ClickButtonListener;

/**
 * The return button of the video page: leaves the camera without a result.
 */
public class LeftClickListener implements ClickButtonListener {
    public final VideoFragment fragment;

    public LeftClickListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick() {
        Activity activity = fragment.getActivity();
        if (activity != null) {
            activity.setResult(Activity.RESULT_CANCELED);
            activity.finish();
        }
    }
}

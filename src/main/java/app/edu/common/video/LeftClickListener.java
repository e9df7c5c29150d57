package app.edu.common.video;

import android.app.Activity;

import com.edu.eduapp.video.PictureFragment;
import com.edu.eduapp.video.cameralibrary.ClickButtonListener;

/**
 * The return button of the photo page: leaves the camera without a result.
 */
public class LeftClickListener implements ClickButtonListener {
    public final PictureFragment fragment;

    public LeftClickListener(PictureFragment fragment) {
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

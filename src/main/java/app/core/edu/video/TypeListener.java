/*
 * Handles cancel and confirm after a capture, using state kept on the fragment: photoMode picks
 * between the photo bitmap and the clip at outputPath. Cancel restores the live camera view;
 * confirm finishes the activity with a result.
 */
package app.core.edu.video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.edu.eduapp.video.VideoFragment;
import com.edu.eduapp.video.cameralibrary.TypeButtonListener;

import app.util3.CommonUtils;

import java.io.File;

/**
 * Cancel and confirm on the video page. Cancel deletes the clip (or drops the photo) and goes back
 * to the camera. Confirm returns RESULT_OK with "path", "isPhone" (false for a clip) and, for a
 * clip, its length in seconds under "mCurrentTime".
 */
public class TypeListener implements TypeButtonListener {
    public final VideoFragment fragment;

    public TypeListener(VideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancel() {
        if (fragment.photoMode) {
            fragment.photoBitmap = null;
        } else if (fragment.outputPath != null) {
            // Playback stops before the clip is deleted; the recorder is then pointed at a new
            // file path.
            fragment.videoView.stopPlayback();
            new File(fragment.outputPath).delete();
            fragment.outputPath = CommonUtils.createVideoFilePath();
            fragment.recorder.setOutputPath(fragment.outputPath);
        }
        VideoFragment.restoreCaptureView(fragment);
        fragment.photoMode = false;
    }

    @Override
    public void confirm() {
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        Intent data = new Intent();
        String path;
        if (fragment.photoMode) {
            // With no bitmap, path stays null and the check below sets RESULT_CANCELED.
            path = null;
            if (fragment.photoBitmap != null) {
                try {
                    path = CommonUtils.saveBitmapAsPng(activity, fragment.photoBitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(activity, "Could not save the photo", Toast.LENGTH_SHORT).show();
                    // If saving throws, the activity stays open and no result is set.
                    return;
                }
            }
            data.putExtra("isPhone", true);
        } else {
            fragment.videoView.stopPlayback();
            path = fragment.outputPath;
            data.putExtra("isPhone", false);
            // recordedTime is divided by 1000 and rounded, never below 1: 2400 gives 2, 300 gives
            // 1.
            data.putExtra("mCurrentTime", (int) Math.max(1, Math.round(fragment.captureLayout.recordedTime / 1000.0)));
        }
        // A missing or empty path, or a file that no longer exists, ends the activity as
        // cancelled; the extras already put in are not returned.
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            data.putExtra("path", path);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}

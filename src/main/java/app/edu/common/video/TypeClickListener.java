package app.edu.common.video;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.edu.eduapp.video.PictureFragment;
import com.edu.eduapp.video.cameralibrary.TypeButtonListener;

import app.util3.CommonUtils;

/**
 * Cancel and confirm of a picture on the photo page. Cancel drops it and goes back to the camera;
 * confirm returns RESULT_OK with the picture file under "path" and "isPhone" true.
 */
public class TypeClickListener implements TypeButtonListener {
    public final PictureFragment fragment;

    public TypeClickListener(PictureFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void cancel() {
        fragment.currentBitmap = null;
        fragment.imagePath = null;
        fragment.photoView.setImageBitmap(null);
        fragment.photoView.setVisibility(View.GONE);
        fragment.settingsLayout.setVisibility(View.VISIBLE);
        fragment.captureLayout.resetState();
    }

    @Override
    public void confirm() {
        Activity activity = fragment.getActivity();
        if (activity == null) return;
        String path = fragment.imagePath;
        // The background save may not have finished yet; the picture is then written here.
        if ((TextUtils.isEmpty(path) || fragment.isSaving) && fragment.currentBitmap != null) {
            try {
                path = CommonUtils.saveBitmapAsPng(activity, fragment.currentBitmap);
                fragment.imagePath = path;
            } catch (Exception e) {
                e.printStackTrace();
                path = null;
            }
        }
        if (TextUtils.isEmpty(path)) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            data.putExtra("path", path);
            data.putExtra("isPhone", true);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}

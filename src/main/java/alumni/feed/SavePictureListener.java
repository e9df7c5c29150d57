/*
 * Connects the picture dialog's two actions to SeePictureActivity's static helpers for the stored
 * image path: scanning a QR code from the image or requesting that it be saved.
 */
package alumni.feed;

import com.edu.eduapp.dialog.PictureDialog;
import com.edu.eduapp.function.home.alumni.SeePictureActivity;

public class SavePictureListener implements PictureDialog.PictureActionListener {

    public final SeePictureActivity activity;
    public final String path;

    public SavePictureListener(SeePictureActivity seePictureActivity, String path) {
        this.activity = seePictureActivity;
        this.path = path;
    }

    @Override
    public void onScanQr() {
        SeePictureActivity.scanPictureCode(activity, path);
    }

    @Override
    public void onSaveFile() {
        SeePictureActivity.requestSavePicture(activity, path);
    }
}

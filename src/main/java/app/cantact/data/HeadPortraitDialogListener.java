/*
 * Picture dialog actions for a head portrait. QR scanning only shows a not-supported toast, and
 * saving asks HeadPortraitActivity to save the stored URL.
 */
package app.cantact.data;

import android.text.TextUtils;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.PictureDialog;
import com.edu.eduapp.function.home.cantact.HeadPortraitActivity;
import com.hjq.toast.Toaster;

public class HeadPortraitDialogListener implements PictureDialog.PictureActionListener {

    public final HeadPortraitActivity activity;
    public final String url;

    public HeadPortraitDialogListener(HeadPortraitActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void onScanQr() {
        Toaster.show(R.string.edu_alumni_support_not);
    }

    @Override
    public void onSaveFile() {
        // A null or empty URL shows the download-failed toast and stops before any save request.
        if (TextUtils.isEmpty(url)) {
            Toaster.show(R.string.pic_download_fail);
            return;
        }
        HeadPortraitActivity.requestSavePicture(activity, url);

    }
}

/*
 * Upload listener that ends RecordActivity with the outcome: a failure toasts the error text and
 * finishes, and a success returns the first uploaded file's URL and the recording length as
 * RESULT_OK.
 */
package app.record;

import android.app.Activity;
import android.content.Intent;

import com.edu.eduapp.third.record.RecordActivity;
import com.edu.eduapp.utils.picture.UploadDataBean;
import com.edu.eduapp.utils.picture.UploadPicture;
import com.hjq.toast.Toaster;

import java.util.List;

public class UploadCallback implements UploadPicture.UploadListener {
    public final RecordActivity activity;

    public UploadCallback(RecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void uploadFail(String errorInfo) {
        activity.dismissLoadingDialog();
        Toaster.show(errorInfo);
        activity.finish();
    }

    @Override
    public void uploadSuccess(List<UploadDataBean> result) {
        // Expects a non-empty result, since only the first entry is read.
        activity.dismissLoadingDialog();
        long recordSecond = activity.elapsedMillis;
        String url = result.get(0).getOUrl();
        Intent data = new Intent();
        data.putExtra("record_url", result.get(0).getOUrl());
        // Whole seconds, truncated: an elapsedMillis of 12500 gives 12.
        data.putExtra("record_second", (long) (activity.elapsedMillis / 1000));
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }

}

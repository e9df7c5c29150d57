/*
 * Dialog click handler that shows a cancel-verification toast on the fingerprint activity; it does
 * nothing else, so any dismissal is left to the dialog itself.
 */
package app.fingerprint;

import android.content.DialogInterface;

import com.edu.cas.fingerprint.Fingerprint28Activity;

import app.util.AppUtils;

/**
 * 手动取消验证监听器
 */
public class CancelAuthListener implements DialogInterface.OnClickListener {
    public final Fingerprint28Activity activity;

    public CancelAuthListener(Fingerprint28Activity view) {
        this.activity = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        AppUtils.showBaseToast(activity, "取消验证");
    }
}

/*
 * Shows dialogs through a FragmentManager: a static one-off tips dialog that takes its text from a
 * Bundle, and one tracked loading dialog. showLoading first dismisses any current loading dialog,
 * so at most one reference is held at a time, and dismissLoading clears that reference even when
 * dismissing throws.
 */
package app.ui;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.edu.eduapp.dialog.LoadingDialog;
import com.edu.eduapp.dialog.TipsDialog;

public class DialogManager {

    public FragmentManager fragmentManager;
    public LoadingDialog loadingDialog;

    public DialogManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    public static void showTipsDialog(String message, FragmentManager fragmentManager, String dialogName){
        // Returns without showing anything when either the text or the manager is null.
        if (message == null || fragmentManager == null) {
            return;
        }
        TipsDialog tipsDialog = new TipsDialog();
        Bundle bundle = new Bundle();
        bundle.putString("text", message);
        tipsDialog.setArguments(bundle);
        tipsDialog.show(fragmentManager, dialogName);
    }

    public void dismissLoading() {
        try {
            if (loadingDialog != null) {
                loadingDialog.dismiss();
                loadingDialog = null;
            }
        } catch (Exception e) {
            e.getMessage();
            loadingDialog = null;
        }
    }

    public void showLoading() {
        dismissLoading();
        try {
            loadingDialog = new LoadingDialog();
            Bundle bundle = new Bundle();
            bundle.putBoolean("OnTouch", false);
            loadingDialog.setArguments(bundle);
            // Shown under the tag "loading"; if show throws, the exception is swallowed and
            // loadingDialog still holds the new instance.
            loadingDialog.show(fragmentManager, "loading");
        } catch (Exception e) {
            e.getMessage();
        }
    }
}

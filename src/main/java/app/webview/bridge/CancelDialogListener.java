/*
 * Listener for the cancel button of a dialog: dismisses the dialog and replies to the page with
 * clickIndex 0 and the cancel label through Helpers.respondWithJson.
 */
package app.webview.bridge;

import android.content.DialogInterface;

import com.edu.eduapp.R;
import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;
import com.google.gson.JsonObject;

import app.util.bundle.Helpers;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    public final WebViewApi api;
    public final WVJBWebView.ResponseCallback callback;

    public CancelDialogListener(WebViewApi api, WVJBWebView.ResponseCallback callback) {
        this.api = api;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        JsonObject jsonObject = new JsonObject();
        // Index 0 stands for cancel; ConfirmDialogListener numbers the other buttons from 1, so
        // the page can tell cancel apart from any confirm choice.
        jsonObject.addProperty("clickIndex", 0);
        jsonObject.addProperty("clickName", "取消");
        Helpers.respondWithJson(api.activity, R.string.affirm_success, 0, jsonObject, callback);
    }
}

/*
 * Listener for one confirm-style dialog button: dismisses the dialog and replies to the page with
 * the button's position and label through Helpers.respondWithJson.
 */
package app.webview.bridge;

import android.content.DialogInterface;

import com.edu.eduapp.R;
import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;
import com.google.gson.JsonObject;

import app.util.bundle.Helpers;

public class ConfirmDialogListener implements DialogInterface.OnClickListener {
    public final WebViewApi api;
    public final String label;
    public final WVJBWebView.ResponseCallback callback;
    public final int index;

    public ConfirmDialogListener(WebViewApi api, int index, String label, WVJBWebView.ResponseCallback callback) {
        this.api = api;
        this.index = index;
        this.label = label;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        JsonObject jsonObject = new JsonObject();
        // The stored index is shifted up by one so that 0 stays reserved for cancel, as
        // CancelDialogListener sends; a stored index of 0 reports clickIndex 1, and an index of 2
        // reports 3.
        jsonObject.addProperty("clickIndex", index + 1);
        jsonObject.addProperty("clickName", label);
        Helpers.respondWithJson(api.activity, R.string.affirm_success, 0, jsonObject, callback);
    }
}

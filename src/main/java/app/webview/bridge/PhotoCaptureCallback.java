/*
 * Once verification calls onPhotoTaken, it clears the page's loading state and opens
 * TakePhoneActivity with the user name, card and batch id as extras. It then registers a one-shot
 * result listener on TakePhoneActivity.Companion. That listener replies to the page with the photo
 * result code and message, then removes itself.
 */
package app.webview.bridge;

import android.content.Intent;

import com.edu.eduapp.base.webview.WVJBWebView;
import com.edu.eduapp.base.webview.WebViewApi;
import com.edu.eduapp.function.other.face.TakePhoneActivity;

import app.misc.ServiceRepository;

public class PhotoCaptureCallback implements ServiceRepository.VerifyCallback {
    public final WebViewApi api;
    public final String userName;
    public final String userCard;
    public final String batchId;
    public final WVJBWebView.ResponseCallback callback;

    public PhotoCaptureCallback(WebViewApi api, String userName, String userCard, String batchId, WVJBWebView.ResponseCallback callback) {
        this.api = api;
        this.userName = userName;
        this.userCard = userCard;
        this.batchId = batchId;
        this.callback = callback;
    }

    public void onPhotoTaken() {
        api.pageController.setLoading(false);
        Intent intent = new Intent(api.activity, TakePhoneActivity.class);
        intent.putExtra("USER_NAME", userName);
        intent.putExtra("USER_CARD", userCard);
        intent.putExtra("USER_BATCH_ID", batchId);
        api.activity.startActivity(intent);
        // The listener sits on the companion object, so one listener serves the whole activity
        // class and a later registration replaces this one. Clearing it after the first reply
        // stops the same response callback from being answered twice.
        TakePhoneActivity.Companion.setListener((result, msg) -> {
            // The activity's result code is used directly as the reply status.
            callback.onResult(WebViewApi.buildResponse(msg, result, null));
            TakePhoneActivity.Companion.setListener(null);
        });
    }
}

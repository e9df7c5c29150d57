/*
 * Handles the server reply to accepting an invitation on InviteConfirmActivity. On status 1000 it
 * closes the screen with RESULT_OK and returns the messageId extra the activity was started with.
 * Any other status shows the server message.
 */
package app.contact.invite;

import android.app.Activity;
import android.content.Intent;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.vmsg.invite.InviteConfirmActivity;

import app.base.ServiceErrorHelper;
import app.network.BaseCallback;
import app.bean.ApiResponse;

public class InviteAcceptCallback extends BaseCallback {

    public final InviteConfirmActivity activity;

    public InviteAcceptCallback(InviteConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        // The error dialog is skipped once the activity is finishing, but the loading indicator is
        // cleared in every case.
        if (!activity.isFinishing()) {
            ServiceErrorHelper.showServiceError(activity, msg);
        }
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse res = (ApiResponse) data;
        activity.dismissLoading();
        if (res.getStatus() == 1000) {
            activity.showToastRes(R.string.invite_success);
            Intent intent = new Intent();
            // Echoes the launching intent's messageId so the result identifies which invitation
            // was accepted.
            intent.putExtra("messageId", activity.getIntent().getStringExtra("messageId"));
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        } else {
            activity.showServiceError(res.getMsg());
        }
    }
}

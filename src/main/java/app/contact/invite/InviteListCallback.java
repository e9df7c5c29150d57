/*
 * Appends a page of invitees from the server to the activity's ConfirmAdapter on status 1000, or
 * shows the server message otherwise; loading is dismissed after either branch.
 */
package app.contact.invite;

import com.edu.eduapp.function.home.vmsg.invite.InviteConfirmActivity;

import app.base.ServiceErrorHelper;
import app.network.BaseCallback;
import app.bean.ApiResponse;

import java.util.List;

public class InviteListCallback extends BaseCallback {
    public final InviteConfirmActivity activity;

    public InviteListCallback(InviteConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String msg) {
        if (!activity.isFinishing()) {
            ServiceErrorHelper.showServiceError(activity, msg);
        }
        activity.dismissLoading();
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse res = (ApiResponse) data;
        if (res.getStatus() == 1000) {
            InviteConfirmActivity.ConfirmAdapter adapter = activity.confirmAdapter;
            List result = (List) res.getResult();
            // Taking the size before addAll makes the notification cover only the new rows: with
            // 10 rows present and 5 returned, positions 10 to 14 are inserted.
            int start = adapter.invitees.size();
            adapter.invitees.addAll(result);
            adapter.notifyItemRangeInserted(start, result.size());
        } else {
            activity.showServiceError(res.getMsg());
        }
        activity.dismissLoading();
    }
}

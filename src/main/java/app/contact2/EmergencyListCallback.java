/*
 * Handles the response to a relationship-list request for AddSetCActivity. Both outcomes dismiss
 * the loading dialog first. Status 1000 opens the relationship picker with the returned list, and
 * any other status shows the server message as a toast.
 */
package app.contact2;

import com.edu.eduapp.function.home.vmy.emergency.AddSetCActivity;

import app.base.ServiceErrorHelper;
import app.bean.ApiResponse;
import app.bean.RelationshipInfo;
import app.network.BaseCallback;

import java.util.List;

public class EmergencyListCallback extends BaseCallback<ApiResponse<List<RelationshipInfo>>> {
    public final AddSetCActivity activity;

    public EmergencyListCallback(AddSetCActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFail(String errMsg) {
        activity.dismissLoadingDialog();
        // A request failure shows no error once the activity is finishing.
        if (!activity.isFinishing()) {
            ServiceErrorHelper.showServiceError(activity, errMsg);
        }
    }

    @Override
    public void onSuccess(ApiResponse<List<RelationshipInfo>> serverResult) {
        activity.dismissLoadingDialog();
        if (serverResult.getStatus() == 1000) {
            AddSetCActivity.showRelationshipPicker(activity, serverResult.getResult());
        } else {
            activity.showToastText(serverResult.getMsg());
        }
    }
}

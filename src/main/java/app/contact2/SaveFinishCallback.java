package app.contact2;

import com.edu.eduapp.function.home.vmy.emergency.AddSetCActivity;

import app.base.ServiceErrorHelper;
import app.bean.ApiResponse;
import app.event.EmergencyContactSavedEvent;
import app.network.BaseCallback;

import org.greenrobot.eventbus.EventBus;

/**
 * The loading dialog is dismissed on every outcome. Status 1000 posts EmergencyContactSavedEvent(1) and finishes
 * the activity. Other statuses reuse onFail, which shows the error only while the activity is not
 * finishing.
 */
public class SaveFinishCallback extends BaseCallback<ApiResponse<String>> {
    public final AddSetCActivity activity;

    public SaveFinishCallback(AddSetCActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFail(String errMsg) {
        activity.dismissLoadingDialog();
        if (!activity.isFinishing()) {
            ServiceErrorHelper.showServiceError(activity, errMsg);
        }
    }

    @Override
    public void onSuccess(ApiResponse<String> serverResult) {
        activity.dismissLoadingDialog();
        if (serverResult.getStatus() == 1000) {
            EventBus.getDefault().post(new EmergencyContactSavedEvent(1));
            activity.finish();
        } else {
            onFail(serverResult.getMsg());
        }
    }
}

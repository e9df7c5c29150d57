/*
 * Handles the result of an alumni profile update for ChangeInfoActivity. On success it notifies
 * EventBus subscribers and closes the screen; on failure it keeps the screen open and reports the
 * error.
 */
package alumni.feed;

import com.edu.eduapp.function.home.alumni.ChangeInfoActivity;

import app.base.ServiceErrorHelper;
import app.bean.UserProfile;
import app.event.AlumniInfoChangedEvent;

import org.greenrobot.eventbus.EventBus;

public class ChangeInfoCallback implements AlumniPresenter.UserInfoCallback {

    public final ChangeInfoActivity activity;

    public ChangeInfoCallback(ChangeInfoActivity activity) {
        this.activity = activity;
    }

    /**
     * The loaded profile is not read; success only clears the loading indicator, posts the events
     * and closes the activity.
     */
    @Override
    public void onInfoLoaded(UserProfile data) {
        activity.dismissLoading();
        // Two AlumniInfoChangedEvent events are posted, 1 then 0, before the activity finishes.
        EventBus.getDefault().post(new AlumniInfoChangedEvent(1));
        EventBus.getDefault().post(new AlumniInfoChangedEvent(0));
        activity.finish();
    }

    @Override
    public void onInfoError(String e) {
        activity.dismissLoading();
        // The error dialog is skipped once the activity is finishing, so nothing is shown over a
        // closing screen.
        if (!activity.isFinishing()) {
            ServiceErrorHelper.showServiceError(activity, e);
        }
    }
}

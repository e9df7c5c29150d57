/*
 * Handles the reply to a room icon request for the create-confirm screen. A failed request shows a
 * data-exception toast. A response accepted by Result.checkSuccess yields the getOUrl value, which
 * is handed to the activity's loadAvatarFile on a new thread and, while the activity is not
 * destroyed, displayed in its avatarImage view.
 */
package app.chat.create;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.create.CreateConfirmActivity;
import com.edu.eduapp.xmpp.bean.RoomIcon;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.okhttp.result.Result;

import app.util.AppUtils;
import okhttp3.Call;

public class RoomIconCallback extends BaseCallback<RoomIcon> {

    public final CreateConfirmActivity activity;

    public RoomIconCallback(CreateConfirmActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.showToastRes(R.string.data_exception);
    }

    @Override
    public void onResponse(ObjectResult<RoomIcon> result) {
        if (Result.checkSuccess(CreateConfirmActivity.getActivityContext(activity), result)) {
            String oUrl = result.getData().getOUrl();
            // loadAvatarFile runs on a fresh background thread, not on the thread delivering this
            // response.
            new Thread(() -> activity.loadAvatarFile(oUrl)).start();
            // The display step is skipped once the activity is destroyed, but the file load above
            // has already been started either way.
            if (!activity.isDestroyed()) {
                AppUtils.displayImage(activity.avatarImage, activity, oUrl);
            }
        }
    }
}

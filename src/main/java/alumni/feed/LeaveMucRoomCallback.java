/*
 * Handles the reply for a request on an already created room. Result code 1 stores the room as a
 * friend entry through saveRoomAsFriend. A network error or any other code resets the
 * room-creating flag, shows the failure toast, leaves the room chat by jid and deletes the room by
 * id.
 */
package alumni.feed;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class LeaveMucRoomCallback extends BaseCallback<java.lang.Void> {

    public final UserCenterActivity activity;
    public final MucRoom room;

    public LeaveMucRoomCallback(UserCenterActivity activity, Class<java.lang.Void> clazz, MucRoom room) {
        super(clazz);
        this.activity = activity;
        this.room = room;
    }

    @Override
    public void onError(Call call, Exception e) {
        UserCenterActivity.resetCreatingRoomFlag(activity);
        activity.showToastRes(R.string.edu_alumni_private_failed);
        // Exit runs before delete inside one try, so if exitMucChat throws, deleteRoom is skipped
        // and the exception is only printed.
        try {
            activity.coreManager.exitMucChat(room.getJid());
            UserCenterActivity.deleteRoom(activity, room.getId());
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onResponse(ObjectResult<java.lang.Void> response) {
        // The data type is Void, so the result code alone decides the outcome.
        if (response.getResultCode() == 1) {
            UserCenterActivity.saveRoomAsFriend(activity, room);
        } else {
            UserCenterActivity.resetCreatingRoomFlag(activity);
            activity.showToastRes(R.string.edu_alumni_private_failed);
            try {
                activity.coreManager.exitMucChat(room.getJid());
                UserCenterActivity.deleteRoom(activity, room.getId());
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
    }

}

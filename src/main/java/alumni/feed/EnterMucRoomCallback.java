/*
 * Handles the reply to a request tied to the group chat room whose jid it holds. Result code 1
 * passes the returned room on to addRoomMember. A network error or any other code resets the
 * room-creating flag, shows the private chat failure toast and leaves the room's chat session.
 */
package alumni.feed;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class EnterMucRoomCallback extends BaseCallback<MucRoom> {

    public final UserCenterActivity activity;
    public final String roomJid;

    public EnterMucRoomCallback(UserCenterActivity activity, Class<MucRoom> clazz, String roomJid) {
        super(clazz);
        this.activity = activity;
        this.roomJid = roomJid;
    }

    @Override
    public void onError(Call call, Exception e) {
        UserCenterActivity.resetCreatingRoomFlag(activity);
        activity.showToastRes(R.string.edu_alumni_private_failed);
        // exitMucChat may throw; the exception is only printed, after the flag reset and toast
        // have already run.
        try {
            activity.coreManager.exitMucChat(roomJid);
        } catch (Exception t) {
            t.printStackTrace();
        }
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> response) {
        // Only result code 1 counts as success; every other code takes the same cleanup path as a
        // network error.
        if (response.getResultCode() == 1) {
            UserCenterActivity.addRoomMember(activity, response.getData());
        } else {
            UserCenterActivity.resetCreatingRoomFlag(activity);
            activity.showToastRes(R.string.edu_alumni_private_failed);
            try {
                activity.coreManager.exitMucChat(roomJid);
            } catch (Exception t) {
                t.printStackTrace();
            }
        }
    }

}

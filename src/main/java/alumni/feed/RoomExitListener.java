/*
 * Runs when a room step fails. It shows the server reason unless the activity is finishing, then
 * resets the room-creating flag, leaves the room chat and deletes the room by id. Any exception
 * from those last two steps is printed.
 */
package alumni.feed;

import com.edu.eduapp.function.home.alumni.UserCenterActivity;
import com.edu.eduapp.xmpp.bean.message.MucRoom;

import app.base.ServiceErrorHelper;
import callback.MessageCallback;

public class RoomExitListener implements MessageCallback {

    public final UserCenterActivity activity;
    public final MucRoom room;

    public RoomExitListener(UserCenterActivity activity, MucRoom mucRoom) {
        this.activity = activity;
        room = mucRoom;
    }

    @Override
    public void onFailed(String reason) {
        // No dialog is shown on a screen that is closing; the cleanup below still runs.
        if (!activity.isFinishing()) {
            ServiceErrorHelper.showServiceError(activity, reason);
        }
        UserCenterActivity.resetCreatingRoomFlag(activity);
        try {
            activity.coreManager.exitMucChat(room.getJid());
            UserCenterActivity.deleteRoom(activity, room.getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}

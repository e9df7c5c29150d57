/*
 * Saves the group rooms returned by the server for the current user, then joins each stored room's
 * chat and broadcasts a UI refresh. Saving runs through FriendDao with the activity's handler, and
 * the join work waits for the save-complete listener. A result code other than 1 and request
 * errors leave everything unchanged.
 */
package app.account.security;

import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.db.dao.OnSaveProgressListener;
import com.edu.eduapp.xmpp.okhttp.callback.ListCallback;
import com.edu.eduapp.xmpp.okhttp.result.ArrayResult;

import java.util.List;

import okhttp3.Call;

public class RoomListCallback extends ListCallback<MucRoom> {
    public final MainActivity activity;

    public RoomListCallback(MainActivity mainActivity, Class<MucRoom> clz) {
        super(clz);
        activity = mainActivity;
    }

    @Override
    public void onResponse(ArrayResult<MucRoom> result) {
        // Without a core manager there is no self user id to save under, so the whole response is
        // skipped.
        if (activity.coreManager == null) {
            return;
        }
        if (result.getResultCode() == 1) {
            OnSaveProgressListener listener = new OnSaveProgressListener() {
                @Override
                public void onLoading(int progress, int max) {

                }

                @Override
                public void onCompleted() {
                    // Read again here because completion fires after the asynchronous save, and
                    // the manager may have been cleared since the response arrived.
                    CoreManager coreManager = activity.coreManager;
                    if (coreManager == null) {
                        return;
                    }

                    // Rooms are joined only while logged in, but the UI broadcast below is sent in
                    // either case.
                    if (coreManager.isLogin()) {
                        // Reads every stored room back from the database, so rooms saved earlier
                        // are rejoined too, not just those in this response.
                        List<Friend> rooms = FriendDao.getInstance().getAllRooms(activity.coreManager.getSelf().getUserId());
                        for (int i = 0; i < rooms.size(); i++) {
                            activity.coreManager.joinMucChat(rooms.get(i).getUserId(), rooms.get(i).getTimeSend());
                        }
                    }
                    MsgBroadcast.broadcastMsgUiUpdate(MainActivity.getLoginContext(activity));
                }
            };
            // Passing the handler lets FriendDao report progress and completion through it;
            // onLoading progress is ignored above.
            FriendDao.getInstance().addRooms(activity.getHandler(), activity.coreManager.getSelf().getUserId(), result.getData(), listener);
        }
    }

    /**
     * Request errors are swallowed, with no retry and no UI update.
     */
    @Override
    public void onError(Call call, Exception e) {

    }

}

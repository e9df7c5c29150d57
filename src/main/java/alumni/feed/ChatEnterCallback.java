/*
 * Handles the server reply when a group chat room is entered from UserCenterActivity. On status
 * 1000 it clears the activity's room-creation flag, stores the room id and jid on the activity's
 * userBean, and opens MucChatActivity. Any other status, and any request failure, passes the
 * message to the listener's onFailed.
 */
package alumni.feed;

import android.content.Intent;

import app.bean.ApiResponse;
import app.network.BaseCallback;

import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.home.alumni.UserCenterActivity;

public class ChatEnterCallback extends BaseCallback {

    public final AlumniPresenter.ActionCallback listener;

    /**
     * Only the listener is kept, and it must be a RoomExitListener at runtime because every path
     * casts it to one.
     */
    public ChatEnterCallback(AlumniPresenter recyModel, AlumniPresenter.ActionCallback listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object data) {
        ApiResponse<Object> res = (ApiResponse<Object>) data;
        if (res.getStatus() != 1000) {
            ((RoomExitListener) listener).onFailed(res.getMsg());
            return;
        }
        RoomExitListener roomListener = (RoomExitListener) listener;
        UserCenterActivity.resetCreatingRoomFlag(roomListener.activity);
        roomListener.activity.userBean.setRoomId(roomListener.room.getId());
        roomListener.activity.userBean.setRoomJid(roomListener.room.getJid());
        // The chat screen receives the room jid as userId and the room name as nickName.
        Intent intent = new Intent();
        intent.setClass(roomListener.activity, MucChatActivity.class);
        intent.putExtra("userId", roomListener.room.getJid());
        intent.putExtra("nickName", roomListener.room.getName());
        roomListener.activity.startActivity(intent);
    }

    @Override
    public void onFail(String e) {
        ((RoomExitListener) listener).onFailed(e);
    }


}

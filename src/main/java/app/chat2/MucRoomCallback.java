/*
 * Applies the server's group-room details to a MucChatActivity. A code-1 reply with data stores
 * the room. If the member entry is missing, it leaves the group chat, sets the stored group status
 * to 1 and shows a removal dialog; otherwise it applies the room settings and loads room info.
 * Specific failure codes disable input, report disbanding or report a service lock. Anything else
 * shows the server message, and a transport error shows a toast.
 */
package app.chat2;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

public class MucRoomCallback extends BaseCallback<MucRoom> {
    public final MucChatActivity activity;

    public MucRoomCallback(MucChatActivity mucChatActivity, Class cls) {
        super(cls);
        this.activity = mucChatActivity;
    }

    @Override
    public void onError(Call call, Exception exc) {
        this.activity.showToastRes(R.string.data_exception);
    }

    @Override
    public void onResponse(ObjectResult<MucRoom> objectResult) {
        // A code-1 reply with null data falls through to the final branch and shows the server
        // message.
        if (objectResult.getResultCode() == 1 && objectResult.getData() != null) {
            this.activity.mucRoom = objectResult.getData();
            // Exceptions raised while applying the room are caught here, so the callback returns
            // normally.
            try {
                if (this.activity.mucRoom.getMember() == null) {
                    this.activity.coreManager.exitMucChat(this.activity.mucRoom.getJid());
                    FriendDao.getInstance().updateFriendGroupStatus(this.activity.selfUserId, this.activity.mucRoom.getJid(), 1);
                    this.activity.showTipDialog(this.activity.getString(R.string.edu_you_remove_group), true);
                    // The return skips updateRoomSettings and loadRoomInfo for a room the user has
                    // left.
                    return;
                }
                this.activity.updateRoomSettings(this.activity.mucRoom);
                this.activity.loadRoomInfo();
            } catch (Exception e) {
                String str = this.activity.tag;
                e.getMessage();
            }
        } else if (objectResult.getResultCode() == 404040) {
            this.activity.chatBottomView.setInputDisabled(true, R.string.edu_reject_message);
            this.activity.setAllowSend(false);
        } else if (objectResult.getResultCode() == 50505050) {
            MucChatActivity mucChatActivity = this.activity;
            mucChatActivity.showTipDialog(mucChatActivity.getString(R.string.tip_group_been_disbanded), true);
        } else if (objectResult.getResultCode() == 0 && "该群组已被锁定！".equals(objectResult.getResultMsg())) {
            MucChatActivity mucChatActivity2 = this.activity;
            mucChatActivity2.showDisbandTip(mucChatActivity2.getString(R.string.tip_group_disable_by_service));
        } else {
            this.activity.showServiceError(objectResult.getResultMsg());
        }
    }
}

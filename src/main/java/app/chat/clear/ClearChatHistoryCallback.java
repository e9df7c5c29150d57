package app.chat.clear;

import android.content.Intent;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.info.ChatInfoActivity;
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

/**
 * Clears one chat's local history after the server call.
 */
public class ClearChatHistoryCallback extends BaseCallback<Void> {

    public final ChatInfoActivity activity;

    public ClearChatHistoryCallback(ChatInfoActivity activity, Class clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Loading is dismissed on both outcomes.
        activity.dismissLoading();
        activity.showToastRes(R.string.msg_delete_fail);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        // Only resultCode 1 means the server cleared the history; any other code fails as onError
        // does and keeps the local data. Local data is cleared before the broadcasts so receivers
        // reload empty data.
        if (result.getResultCode() != 1) {
            onError(null, null);
            return;
        }
        FriendDao.getInstance().clearFriend(activity.imAccount, activity.chatObjectId);
        ChatMessageDao.getInstance().deleteMessageTable(activity.imAccount, activity.chatObjectId);
        activity.sendBroadcast(new Intent("com.edu.eduappchat_history_empty"));
        MsgBroadcast.broadcastMsgUiUpdate(activity);
        activity.showToastRes(R.string.msg_delete_success);
        activity.dismissLoading();
    }
}

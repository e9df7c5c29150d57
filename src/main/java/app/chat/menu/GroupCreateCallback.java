/*
 * Handles the server's reply to a request with no response data (Void) made from QRGroupActivity.
 * On success it broadcasts the activity's room over EventBus, then half a second later opens that
 * room's group chat and closes the screen. On failure it shows an error. Everything it shows or
 * opens comes from the activity's room field, which must already be filled.
 */
package app.chat.menu;

import android.content.Intent;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.home.service.QRGroupActivity;
import com.edu.eduapp.xmpp.bean.EventCreateGroupFriend;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class GroupCreateCallback extends BaseCallback<Void> {
    public final QRGroupActivity activity;

    public GroupCreateCallback(QRGroupActivity qRGroupActivity, Class<Void> voidClass) {
        super(voidClass);
        this.activity=qRGroupActivity;
    }

    @Override
    public void onError(Call call, Exception e) {
        // Loading is cleared first in every path, so the spinner never outlives the request.
        activity. dismissLoading();
        activity.showToastRes(R.string.data_exception);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        activity. dismissLoading();
        if (result.getResultCode() == 1) {

            EventBus.getDefault().post(new EventCreateGroupFriend(activity. room));
            // The chat is opened from a Runnable posted 500 ms later on titleView, so the room jid
            // and name are read when it runs, not when the reply arrives.
            activity.  titleView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    QRGroupActivity qRGroupActivity = activity;
                    String roomJid = qRGroupActivity.room.getJid();
                    String roomName = activity.room.getName();
                    Intent intent = new Intent(qRGroupActivity, MucChatActivity.class);
                    intent.putExtra("userId", roomJid);
                    intent.putExtra("nickName", roomName);
                    intent.putExtra("isGroupChat", true);
                    qRGroupActivity.startActivity(intent);
                    // finish() comes after startActivity, so going back from the chat skips this
                    // screen.
                    qRGroupActivity.finish();
                }
            }, 500);
        } else {
            // Any result code other than 1 shows the server's own message.
            activity.showServiceError(result.getResultMsg());
        }
    }

}

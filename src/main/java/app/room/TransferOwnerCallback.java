/*
 * Handles the reply to an ownership transfer issued from ProhibitActivity, dismissing loading
 * first either way. Result code 1 shows a success toast and stores the selected user as room
 * creator in the local FriendDao record, keyed by the current account and room jid. It then posts
 * ItemState(10002, 0) and finishes the screen. Other codes show a data error, and network failures
 * show a network toast.
 */
package app.room;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.vmsg.room.ProhibitActivity;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import app.event.ItemState;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TransferOwnerCallback extends BaseCallback<Void> {
    public final ProhibitActivity activity;

    public TransferOwnerCallback(ProhibitActivity activity, Class<Void> clazz) {
        super(clazz);
        this.activity = activity;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.dismissLoading();
        activity.showToastRes(R.string.net_exception);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        activity.dismissLoading();
        if (result.getResultCode() == 1) {
            activity.showToastRes(R.string.transfer_success);
            // 更新房主
            FriendDao.getInstance().updateRoomCreateUserId(activity.coreManager.getSelf().getUserId(), activity.getRoomJid(), activity.getSelectedUserId());
            // 更新群聊
            EventBus.getDefault().post(new ItemState(10002, 0));
            activity.finish();
        } else {
            activity.showToastRes(R.string.data_exception);
        }
    }
}

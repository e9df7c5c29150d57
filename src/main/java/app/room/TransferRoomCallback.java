/*
 * Handles the reply to an ownership transfer issued from SearchProhibitActivity. It does the same
 * local update as TransferOwnerCallback, but with the new owner id given at construction. After
 * finishing, it also posts BanStatusEvent type 2, carrying no userId, so subscribers learn of the
 * transfer.
 */
package app.room;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.vmsg.room.SearchProhibitActivity;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import app.event.ItemState;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class TransferRoomCallback extends BaseCallback<Void> {
    public final SearchProhibitActivity activity;
    /**
     * Kept from the request so the local room record can name the new owner once the server
     * confirms.
     */
    public final String newOwnerId;

    public TransferRoomCallback(SearchProhibitActivity activity, Class<Void> clazz, String newOwnerId) {
        super(clazz);
        this.activity = activity;
        this.newOwnerId = newOwnerId;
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
            FriendDao.getInstance().updateRoomCreateUserId(activity.coreManager.getSelf().getUserId(), activity.roomJid, newOwnerId);
            // 更新群聊
            EventBus.getDefault().post(new ItemState(10002, 0));
            activity.finish();
            // finish() only schedules the activity's closing, so this post still runs after it.
            BanStatusEvent banStatusEvent = new BanStatusEvent(2);
            EventBus.getDefault().post(banStatusEvent);
        } else {
            activity.showToastRes(R.string.data_exception);
        }
    }
}

/*
 * Handles the server reply to a ban or unban request from SearchProhibitActivity, dismissing
 * loading first on every path. On success it updates the matching row in the activity's
 * ProhibitAdapter and posts a BanStatusEvent on EventBus. An unban posts type 1 with the userId,
 * and a ban posts type 0 with the userId and banTimestamp.
 */
package app.room;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.vmsg.room.ProhibitAdapter;
import com.edu.eduapp.function.home.vmsg.room.SearchProhibitActivity;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.okhttp.result.Result;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class BanMemberCallback extends BaseCallback<Void> {

    public final SearchProhibitActivity activity;
    /**
     * banDuration and banTimestamp both equal to -1 mark an unban; any other pair is treated as a
     * ban.
     */
    public final long banDuration;
    public final long banTimestamp;
    public final String userId;

    public BanMemberCallback(SearchProhibitActivity activity, Class<Void> clazz, long banDuration, long banTimestamp, String userId) {
        super(clazz);
        this.activity = activity;
        this.banDuration = banDuration;
        this.banTimestamp = banTimestamp;
        this.userId = userId;
    }

    @Override
    public void onError(Call call, Exception e) {
        activity.dismissLoading();
        activity.showToastRes(R.string.net_exception);
    }

    @Override
    public void onResponse(ObjectResult<Void> result) {
        activity.dismissLoading();
        if (Result.checkSuccess(activity, result)) {
            if(banDuration == -1 && banTimestamp == -1){
                activity.showToastRes(R.string.banned_clear_success);
                ProhibitAdapter adapter = activity.adapter;
                for (int i = 0; i < adapter.members.size(); i++) {
                    if (userId.equals(adapter.members.get(i).userId)) {
                        // An unban resets talkStatus and the timestamp to 0, then stops at the
                        // first row with this userId.
                        adapter.members.get(i).talkStatus = 0;
                        adapter.members.get(i).speakTimeSteamp = 0L;
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
                BanStatusEvent banStatusEvent = new BanStatusEvent(1);
                banStatusEvent.userId = userId;
                EventBus.getDefault().post(banStatusEvent);
            }else {
                activity.showToastRes(R.string.banned_success);
                ProhibitAdapter adapter = activity.adapter;
                // Unlike the unban loop, this one has no break, so every row with this userId is
                // marked banned until banTimestamp.
                for (int i = 0; i < adapter.members.size(); i++) {
                    if (userId.equals(adapter.members.get(i).userId)) {
                        adapter.members.get(i).talkStatus = 1;
                        adapter.members.get(i).speakTimeSteamp = banTimestamp;
                        adapter.notifyItemChanged(i);
                    }
                }
                BanStatusEvent banStatusEvent = new BanStatusEvent(0);
                banStatusEvent.userId = userId;
                banStatusEvent.banTimestamp = banTimestamp;
                EventBus.getDefault().post(banStatusEvent);
            }
        } else {
            // When Result.checkSuccess rejects the result, the server's message is shown.
            activity.showServiceError(result.getResultMsg());
        }
    }
}

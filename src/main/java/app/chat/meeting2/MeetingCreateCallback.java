/*
 * Handles the server reply to a meeting-creation request. On success, the meeting id sits in the
 * result message, not the data field. The callback posts a meeting-invite event on EventBus, opens
 * MeetingDialCall with the room and member details, and finishes the invite screen. An empty id, a
 * non-1 result code or a network error reports an error on the invite screen instead. The model's
 * inviteView must be a MeetingInviteActivity.
 */
package app.chat.meeting2;

import android.content.Intent;
import android.text.TextUtils;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.call.MeetingDialCall;
import com.edu.eduapp.function.chat.voice.MeetingInviteActivity;
import com.edu.eduapp.xmpp.call.MessageEventMeetingInvite;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;

import java.util.ArrayList;

import okhttp3.Call;

import org.greenrobot.eventbus.EventBus;

public class MeetingCreateCallback extends BaseCallback<String> {
    public final MeetingInviteModel owner;

    public MeetingCreateCallback(MeetingInviteModel model, Class<String> clazz) {
        super(clazz);
        owner = model;
    }

    @Override
    public void onError(Call call, Exception e) {
        ((MeetingInviteActivity) owner.inviteView).onError(owner.context.getString(R.string.net_exception));
    }

    @Override
    public void onResponse(ObjectResult<String> result) {
        if (result.getResultCode() == 1) {
            String meetingId = result.getResultMsg();
            // A success code with an empty or null message is treated as bad data and shown as
            // data_exception.
            if (!TextUtils.isEmpty(meetingId)) {
                MeetingInviteActivity activity = ((MeetingInviteActivity) owner.inviteView);
                // If the invite screen is already closing, nothing is done: no event, no
                // navigation and no loading dismissal.
                if (!activity.isFinishing()) {
                    activity.dismissLoading();
                    // The event carries the same room fields and the shared CommonPersist.meetIds
                    // list that go into the intent below, so listeners and the call screen see the
                    // same members.
                    EventBus.getDefault().post(new MessageEventMeetingInvite(activity.roomId, activity.roomName, meetingId,
                            activity.imAccount, activity.userName,
                            activity.roomJid, CommonPersist.meetIds, activity.meetType));
                    Intent intent = new Intent();
                    intent.setClass(activity, MeetingDialCall.class);
                    intent.putExtra("roomId", activity.roomId);
                    intent.putExtra("roomJid", activity.roomJid);
                    intent.putExtra("roomName", activity.roomName);
                    intent.putExtra("type", activity.meetType);
                    intent.putExtra("meetingId", meetingId);
                    // The cast works only if CommonPersist.meetIds holds an ArrayList at runtime;
                    // any other List type throws ClassCastException here.
                    intent.putStringArrayListExtra("meetingMember", (ArrayList<String>) CommonPersist.meetIds);
                    activity.startActivity(intent);
                    // Finishing after startActivity removes the invite screen from the back stack,
                    // so Back from the call screen does not return to it.
                    activity.finish();
                }
            } else {
                ((MeetingInviteActivity) owner.inviteView).onError(owner.context.getString(R.string.data_exception));
            }
        } else {
            ((MeetingInviteActivity) owner.inviteView).onError(result.getResultMsg());
        }
    }
}

/*
 * Rings with the device's default ringtone, shows the caller and the kind of call, and then waits
 * for the first of four endings: answer, reject (or back), a cancel from the caller through
 * EventBus, or the 60-second timeout. The closed flag lets only that first ending act, so later
 * taps, events or the timer do nothing. Answer and close both stop the ringtone and remove the
 * pending timeout before finishing. JitsistateMachine.isInCalling is set on open; close clears it,
 * and onDestroy clears it only if the screen was never closed, while answer leaves it set for the
 * call or meeting screen it opens.
 */
package com.edu.eduapp.function.chat.call;

import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.call.JitsistateMachine;
import com.edu.eduapp.xmpp.call.MessageEventCancelOrHangUp;
import com.edu.eduapp.xmpp.call.MessageHangUpPhone;
import com.edu.eduapp.xmpp.common.CallConstants;
import com.edu.eduapp.xmpp.eventbus.MessageSendChat;
import com.edu.eduapp.xmpp.util.TimeUtils;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;

import app.util.prefs.LoginPrefs;

import java.util.ArrayList;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * An incoming call or meeting invitation, ringing for up to a minute. "Audio_Or_Video_Or_Meet":
 * 1 voice, 2 video, 3/4/5 a voice/video/talk meeting ("isMeeting", with "roomId", "roomName",
 * "meetingId" and the room jid in "fromuserid"); "touserid" is the caller, "name" the caller's
 * name. Answering a call sends the 102/112 answer (MessageSendChat) and opens the call screen;
 * joining a meeting opens the meeting screen. Refusing a call sends 103/113; the caller's cancel
 * (MessageHangUpPhone) closes the screen.
 */
public class InComingCallActivity extends BaseActivity {

    /**
     * Ringing time before the timeout runnable closes the screen as if nobody answered.
     */
    public static final long RING_MILLIS = 60_000L;

    public int kind;
    public boolean meeting;
    public String callerId;
    public String callerName;
    public String meetUrl;
    /**
     * Set by answer or close; once true, answer, reject and close return at once, and onDestroy
     * uses it to decide whether to clear isInCalling.
     */
    public boolean closed;
    public Ringtone ringtone;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Posted at the end of initContent; it calls close, which does nothing if the call was already
     * answered or closed.
     */
    public final Runnable timeout = this::close;

    @Override
    public int getLayoutId() {
        return R.layout.misc_call;
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void initContent() {
        Intent intent = getIntent();
        // A missing extra is treated as a voice call.
        kind = intent.getIntExtra(CallConstants.AUDIO_OR_VIDEO_OR_MEET, CallConstants.Audio);
        meeting = intent.getBooleanExtra("isMeeting", false);
        callerId = intent.getStringExtra("touserid");
        callerName = intent.getStringExtra("name");
        meetUrl = intent.getStringExtra("meetUrl");
        // Stays true after answering, because answer sets closed without going through close.
        JitsistateMachine.isInCalling = true;

        ImageView avatar = findViewById(R.id.callAvatar);
        AvatarHelper.getInstance().displayAvatar(callerId, avatar);
        ((TextView) findViewById(R.id.callName)).setText(TextUtils.isEmpty(callerName) ? callerId : callerName);
        TextView state = findViewById(R.id.callState);
        if (meeting) {
            String roomName = intent.getStringExtra("roomName");
            // With a room name of "Math" the state reads the incoming-meeting text followed by
            // 「Math」; with no room name only the text is shown.
            state.setText(getString(R.string.misc_incoming_meeting) + (TextUtils.isEmpty(roomName) ? "" : "「" + roomName + "」"));
        } else {
            // Every kind other than Video shows the voice text.
            state.setText(kind == CallConstants.Video ? R.string.misc_incoming_video : R.string.misc_incoming_voice);
        }
        Button reject = findViewById(R.id.callLeft);
        reject.setText(R.string.misc_reject);
        reject.setOnClickListener(v -> reject());
        Button answer = findViewById(R.id.callRight);
        answer.setVisibility(android.view.View.VISIBLE);
        answer.setText(R.string.misc_answer);
        answer.setOnClickListener(v -> answer());

        // Getting or playing the ringtone may throw on some devices; the error is caught so the
        // screen still opens silently, and ringtone may stay null.
        try {
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE));
            if (ringtone != null) ringtone.play();
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        handler.postDelayed(timeout, RING_MILLIS);
    }

    public final void stopRinging() {
        // Removing the timeout first keeps it from closing the next screen's state after an answer
        // or close.
        handler.removeCallbacks(timeout);
        if (ringtone != null && ringtone.isPlaying()) {
            ringtone.stop();
        }
    }

    public final void answer() {
        if (closed) return;
        // Marks the screen closed without clearing isInCalling, since the call continues in the
        // screen opened below.
        closed = true;
        stopRinging();
        Intent intent = getIntent();
        if (meeting) {
            Intent join = new Intent(this, MeetingDialCall.class);
            join.putExtra("roomId", intent.getStringExtra("roomId"));
            // The room jid arrives as "fromuserid" and is handed on under "roomJid".
            join.putExtra("roomJid", intent.getStringExtra("fromuserid"));
            join.putExtra("roomName", intent.getStringExtra("roomName"));
            join.putExtra("type", kind);
            join.putExtra("meetingId", intent.getStringExtra("meetingId"));
            ArrayList<String> members = new ArrayList<>();
            // The inviter becomes the first invited member; an empty caller id leaves the list
            // empty.
            if (!TextUtils.isEmpty(callerId)) members.add(callerId);
            join.putStringArrayListExtra("meetingMember", members);
            startActivity(join);
        } else {
            ChatMessage message = new ChatMessage();
            // Video answers use message type 112; every other kind uses 102.
            message.setType(kind == CallConstants.Video ? 112 : 102);
            message.setMySend(true);
            message.setFromUserId(LoginPrefs.getString(this, "imAccount"));
            message.setFromUserName(getUserName());
            message.setToUserId(callerId);
            message.setContent("");
            message.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
            // A random UUID with its dashes removed gives a 32-character packet id.
            message.setPacketId(UUID.randomUUID().toString().replace("-", ""));
            EventBus.getDefault().post(new MessageSendChat(false, callerId, message));
            Intent call = new Intent(this, CallingActivity.class);
            // Any non-video kind opens the call screen as a voice call.
            call.putExtra("type", kind == CallConstants.Video ? CallConstants.Video : CallConstants.Audio);
            call.putExtra("touserid", callerId);
            call.putExtra("username", callerName);
            call.putExtra("meetUrl", meetUrl);
            startActivity(call);
        }
        finish();
    }

    /** Refusing a call tells the caller; a meeting invitation is just left. */
    public final void reject() {
        if (closed) return;
        // Meeting invitations and an empty caller id send nothing; both still close the screen.
        if (!meeting && !TextUtils.isEmpty(callerId)) {
            // 113 refuses a video call, 103 any other call.
            int type = kind == CallConstants.Video ? 113 : 103;
            EventBus.getDefault().post(new MessageEventCancelOrHangUp(type, callerId,
                    getString(R.string.misc_call_refused), 0));
        }
        close();
    }

    public final void close() {
        if (closed) return;
        closed = true;
        stopRinging();
        JitsistateMachine.isInCalling = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back counts as a refusal, so the caller is told before the screen closes.
        reject();
    }

    /** The caller cancelled before the call was answered. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCancelled(MessageHangUpPhone event) {
        // Only an event carrying a message from another user is ignored; an event without a
        // message closes the screen.
        if (event.chatMessage != null && !TextUtils.equals(event.chatMessage.getFromUserId(), callerId)) return;
        close();
    }

    @Override
    public void onDestroy() {
        // Covers the case where the screen is destroyed without answer or close having run, so the
        // ringtone and timer do not outlive it.
        stopRinging();
        // Not closed means neither answer nor close ran, so no call went on and the in-call flag
        // is dropped here.
        if (!closed) {
            JitsistateMachine.isInCalling = false;
        }
        super.onDestroy();
    }
}

/*
 * Reads the room extras, marks a call in progress, and fills a four-column grid with the user's
 * own account followed by the invited members, leaving out duplicates. It then starts a
 * once-a-second ticker for the elapsed time and sends the join request. leave is the single way
 * out: it stops the ticker, posts the leave message with the elapsed seconds to the room, clears
 * isInCalling and finishes. Back press and onDestroy both go through leave, and the left flag lets
 * only the first call act.
 */
package com.edu.eduapp.function.chat.call;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.adapter.MeetingDialCallAdapter;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.function.chat.voice.MeetSearchActivity;
import com.edu.eduapp.xmpp.call.JitsistateMachine;
import com.edu.eduapp.xmpp.call.MessageEventCancelOrHangUp;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.hjq.toast.Toaster;

import app.chat.meeting.MeetingDialCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * A room meeting the user started or joined: "roomId", "roomJid", "roomName", "type" (3 voice,
 * 4 video, otherwise talk), "meetingId" and the invited members ("meetingMember"). Opening it
 * tells the server the user is in the meeting (MeetingDialCallback reports the answer); the
 * screen shows the members and the time in the meeting, lets the user invite more room members
 * and leave, which posts the leave message to the room. No media engine runs here.
 */
public class MeetingDialCall extends BaseActivity {

    public String roomId;
    public String roomJid;
    public String roomName;
    public int meetType;
    public String meetingId;
    public MeetingDialCallAdapter adapter;
    public TextView stateView;
    public long startTime;
    /**
     * Set by the first leave; later calls to leave and the check in onDestroy see it and do
     * nothing.
     */
    public boolean left;
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Re-posts itself every second until leave or onDestroy removes it.
     */
    public final Runnable ticker = new Runnable() {
        @Override
        public void run() {
            // Elapsed whole seconds since startTime, for example 75000 ms gives 75.
            int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
            stateView.setText(typeName() + " · " + CallingActivity.formatTime(seconds));
            handler.postDelayed(this, 1000);
        }
    };

    @Override
    public int getLayoutId() {
        return R.layout.misc_meeting_dial;
    }

    @Override
    public void initContent() {
        Intent intent = getIntent();
        roomId = intent.getStringExtra("roomId");
        roomJid = intent.getStringExtra("roomJid");
        roomName = intent.getStringExtra("roomName");
        // A missing type is treated as a voice meeting (3).
        meetType = intent.getIntExtra("type", 3);
        meetingId = intent.getStringExtra("meetingId");
        JitsistateMachine.isInCalling = true;

        ((TextView) findViewById(R.id.meetingName)).setText(roomName);
        stateView = findViewById(R.id.meetingState);
        adapter = new MeetingDialCallAdapter(this);
        String self = getImAccount();
        // The user's own account is added first, so it leads the grid.
        if (!TextUtils.isEmpty(self)) adapter.userIds.add(self);
        ArrayList<String> members = intent.getStringArrayListExtra("meetingMember");
        if (members != null) {
            for (String member : members) {
                // The contains check drops duplicates, for example when the inviter is the user.
                if (!adapter.userIds.contains(member)) adapter.userIds.add(member);
            }
        }
        RecyclerView list = findViewById(R.id.meetingMembers);
        list.setLayoutManager(new GridLayoutManager(this, 4));
        list.setAdapter(adapter);
        findViewById(R.id.meetingInvite).setOnClickListener(v -> {
            Intent invite = new Intent(this, MeetSearchActivity.class);
            invite.putExtra("roomId", roomId);
            invite.putExtra("meetingId", meetingId);
            invite.putExtra("isFromMeet", true);
            startActivity(invite);
        });
        findViewById(R.id.meetingLeave).setOnClickListener(v -> leave());

        // startTime is set before the first tick runs, so the display starts at zero.
        startTime = System.currentTimeMillis();
        handler.post(ticker);
        joinMeeting();
    }

    public final String typeName() {
        if (meetType == 3) return getString(R.string.chat_audio_conference);
        if (meetType == 4) return getString(R.string.chat_audio_conference1);
        return getString(R.string.misc_talk_call);
    }

    /** Tells the server that this user is in the meeting. */
    public final void joinMeeting() {
        // Without a session the join request is skipped silently; the screen still runs its timer
        // and members.
        if (coreManager == null || coreManager.getSelfStatus() == null) return;
        Map<String, String> params = new HashMap<>();
        params.put("access_token", coreManager.getSelfStatus().accessToken);
        params.put("roomId", roomId);
        params.put("meetingId", meetingId);
        params.put("type", String.valueOf(meetType));
        // The server's answer goes to MeetingDialCallback, which is given this activity.
        HttpUtils.get().url(coreManager.getConfig().OPEN_MEET).params(params).build()
                .execute(new MeetingDialCallback(this, String.class));
    }

    public void showToast(String message) {
        // Null or empty messages are not shown.
        if (!TextUtils.isEmpty(message)) {
            Toaster.show(message);
        }
    }

    /** Leaves the meeting and tells the room how long the user was in it. */
    public final void leave() {
        if (left) return;
        left = true;
        handler.removeCallbacks(ticker);
        // Computed before posting, for example 90500 ms in the meeting gives 90 seconds.
        int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        // Posts 120 for a video meeting and 119 for any other type; without a room jid nothing is
        // posted, but the user still leaves.
        if (!TextUtils.isEmpty(roomJid)) {
            EventBus.getDefault().post(new MessageEventCancelOrHangUp(meetType == 4 ? 120 : 119, roomJid,
                    getString(R.string.misc_call_ended), seconds));
        }
        JitsistateMachine.isInCalling = false;
        finish();
    }

    @Override
    public void onBackPressed() {
        leave();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(ticker);
        // Reaching destroy without leaving still sends the leave message and clears the in-call
        // flag.
        if (!left) {
            leave();
        }
        super.onDestroy();
    }
}

/*
 * initContent reads the call from the intent, sets JitsistateMachine.isInCalling, shows the peer
 * and posts a timeout on a main-thread handler. There are three exits: cancel, onAnswered and
 * onRefused. They share the closed flag, so only the first one acts, and each removes the timeout.
 * onDestroy falls back to cancel when no exit ran. Clicks, the handler and MAIN-mode events all
 * run on the main thread, so closed needs no locking.
 */
package com.edu.eduapp.function.chat.call;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.xmpp.call.JitsistateMachine;
import com.edu.eduapp.xmpp.call.MessageEventCancelOrHangUp;
import com.edu.eduapp.xmpp.call.MessageEventSipPreview;
import com.edu.eduapp.xmpp.call.MessageHangUpPhone;
import com.edu.eduapp.xmpp.common.CallConstants;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.hjq.toast.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Ringing the peer after the chat sent the call invitation: "isvoice" (voice, otherwise video) or
 * "isTalk", "touserid" and "username" the peer, "meetUrl" the meeting address if any. When the
 * peer answers (the chat posts MessageEventSipPreview 200/201/202) the call screen opens; when the
 * peer refuses (MessageHangUpPhone) or nobody answers within a minute, or the user cancels, the
 * screen closes, the last two telling the peer with a 103/113 message.
 */
public class DialCallActivity extends BaseActivity {

    /**
     * Ringing lasts 60 000 ms, one minute, before timeout runs.
     */
    public static final long RING_MILLIS = 60_000L;

    /**
     * This holds one of CallConstants.Talk_Meet, Audio or Video and picks the 103 or 113 cancel
     * code.
     */
    public int callType;
    public String peerId;
    public String peerName;
    public String meetUrl;
    /**
     * Set by whichever exit comes first; every later exit returns at once.
     */
    public boolean closed;
    /**
     * The main looper runs timeout on the same thread as clicks and events.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Timeout goes through cancel, so an unanswered call tells the peer just as a user cancel
     * does, but with the no-answer reason.
     */
    public final Runnable timeout = () -> cancel(R.string.misc_call_no_answer);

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
        // isTalk overrides isvoice. Because isvoice defaults to true, a missing extra rings as a
        // voice call.
        if (intent.getBooleanExtra("isTalk", false)) {
            callType = CallConstants.Talk_Meet;
        } else {
            callType = intent.getBooleanExtra("isvoice", true) ? CallConstants.Audio : CallConstants.Video;
        }
        peerId = intent.getStringExtra("touserid");
        peerName = intent.getStringExtra("username");
        meetUrl = intent.getStringExtra("meetUrl");
        // With no peer, the screen closes before isInCalling is set or the timeout is posted.
        // onDestroy then skips cancel because peerId is null.
        if (TextUtils.isEmpty(peerId)) {
            finish();
            return;
        }
        JitsistateMachine.isInCalling = true;

        ImageView avatar = findViewById(R.id.callAvatar);
        AvatarHelper.getInstance().displayAvatar(peerId, avatar);
        ((TextView) findViewById(R.id.callName)).setText(TextUtils.isEmpty(peerName) ? peerId : peerName);
        ((TextView) findViewById(R.id.callState)).setText(R.string.misc_call_waiting);
        Button cancel = findViewById(R.id.callLeft);
        cancel.setText(R.string.misc_cancel_call);
        cancel.setOnClickListener(v -> cancel(R.string.misc_call_cancelled));
        handler.postDelayed(timeout, RING_MILLIS);
    }

    /** Stops ringing and tells the peer that the invitation is withdrawn. */
    public final void cancel(int reason) {
        // Repeated taps, back presses or a late timeout do nothing once the screen has closed.
        if (closed) return;
        closed = true;
        handler.removeCallbacks(timeout);
        // Video gives 113; voice and talk both give 103.
        int type = callType == CallConstants.Video ? 113 : 103;
        // The call length is 0 because the call never connected.
        EventBus.getDefault().post(new MessageEventCancelOrHangUp(type, peerId, getString(reason), 0));
        // Clears the busy flag so a new call can start.
        JitsistateMachine.isInCalling = false;
        Toaster.show(reason);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancel(R.string.misc_call_cancelled);
    }

    /** The peer answered: the call itself starts. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAnswered(MessageEventSipPreview event) {
        // Events for another peer, or events arriving after closing, are ignored.
        if (closed || !TextUtils.equals(event.userId, peerId)) return;
        // Only 200, 201 and 202 count as an answer; any other number leaves the ringing running.
        if (event.number != 200 && event.number != 201 && event.number != 202) return;
        // closed is set before finishing, so onDestroy does not send a cancel for an answered
        // call.
        closed = true;
        handler.removeCallbacks(timeout);
        Intent intent = new Intent(this, CallingActivity.class);
        // CallingActivity sees touserid and resets its static call state from these four extras.
        intent.putExtra("type", callType);
        intent.putExtra("touserid", peerId);
        intent.putExtra("username", peerName);
        intent.putExtra("meetUrl", meetUrl);
        startActivity(intent);
        finish();
    }

    /** The peer refused before answering. */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefused(MessageHangUpPhone event) {
        if (closed) return;
        // A refusal without a chatMessage is accepted from any sender; one with a chatMessage must
        // come from this peer. No message is sent back, since the peer already ended the call.
        if (event.chatMessage != null && !TextUtils.equals(event.chatMessage.getFromUserId(), peerId)) return;
        closed = true;
        handler.removeCallbacks(timeout);
        JitsistateMachine.isInCalling = false;
        Toaster.show(R.string.misc_call_rejected);
        finish();
    }

    @Override
    public void onDestroy() {
        // Removed here too, so the runnable never runs against a destroyed screen.
        handler.removeCallbacks(timeout);
        // If the screen is destroyed while still ringing, the invitation is withdrawn through
        // cancel.
        if (!closed && peerId != null) {
            cancel(R.string.misc_call_cancelled);
        }
        super.onDestroy();
    }
}

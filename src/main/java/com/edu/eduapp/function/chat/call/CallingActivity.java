package com.edu.eduapp.function.chat.call;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.BaseActivity;
import com.edu.eduapp.service.JitsiFloatService;
import com.edu.eduapp.xmpp.call.JitsistateMachine;
import com.edu.eduapp.xmpp.call.MessageEventCancelOrHangUp;
import com.edu.eduapp.xmpp.call.MessageEventSipEVent;
import com.edu.eduapp.xmpp.common.CallConstants;
import com.edu.eduapp.xmpp.common.CallingSendCountDown;
import com.edu.eduapp.xmpp.common.FloatCountDownTimer;
import com.edu.eduapp.xmpp.common.TimerType;
import com.edu.eduapp.xmpp.xmpp.helper.AvatarHelper;
import com.hjq.toast.Toaster;

import app.chat.widget.ItemMarker;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.Locale;

/**
 * A one-to-one call in progress (voice, video or talk; "type" as CallConstants): the peer, a
 * short connecting phase (CallingSendCountDown), then the running call time (FloatCountDownTimer).
 * No media engine runs here; the screen keeps the call's state, switches the loudspeaker, can be
 * shrunk to the floating timer (JitsiFloatService, which brings it back with ReturnToCallEvent(2), so the
 * call is kept in static fields) and ends the call: hanging up tells the peer with a 104/114
 * message (MessageEventCancelOrHangUp), the peer's hang-up (MessageEventSipEVent) ends it here.
 */
public class CallingActivity extends BaseActivity implements ItemMarker {

    /** The call shown, kept while the screen is away behind the floating timer. */
    public static int callType = CallConstants.Audio;
    public static String peerId;
    public static String peerName;
    public static String meetUrl;
    /** When the call was connected (ms), 0 while connecting. */
    public static long startTime;

    public TextView stateView;
    public TextView timeView;
    public Button speakerButton;
    public CallingSendCountDown connectTimer;
    public FloatCountDownTimer callTimer;
    public int elapsedSeconds;
    public boolean ended;
    public boolean speakerOn;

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
        if (intent.hasExtra("touserid")) {
            callType = intent.getIntExtra("type", CallConstants.Audio);
            peerId = intent.getStringExtra("touserid");
            peerName = intent.getStringExtra("username");
            meetUrl = intent.getStringExtra("meetUrl");
            startTime = 0;
        }
        if (TextUtils.isEmpty(peerId)) {
            finish();
            return;
        }
        JitsistateMachine.isInCalling = true;

        ImageView avatar = findViewById(R.id.callAvatar);
        AvatarHelper.getInstance().displayAvatar(peerId, avatar);
        ((TextView) findViewById(R.id.callName)).setText(TextUtils.isEmpty(peerName) ? peerId : peerName);
        stateView = findViewById(R.id.callState);
        timeView = findViewById(R.id.callTime);

        View minimize = findViewById(R.id.callMinimize);
        minimize.setVisibility(View.VISIBLE);
        minimize.setOnClickListener(v -> minimize());
        Button hangUp = findViewById(R.id.callLeft);
        hangUp.setText(R.string.misc_hang_up);
        hangUp.setOnClickListener(v -> hangUp(true));
        speakerButton = findViewById(R.id.callMiddle);
        speakerButton.setVisibility(View.VISIBLE);
        speakerButton.setOnClickListener(v -> setSpeaker(!speakerOn));
        // A video call starts on the loudspeaker, a voice call on the earpiece.
        setSpeaker(callType == CallConstants.Video);

        if (startTime == 0) {
            stateView.setText(R.string.misc_connecting);
            connectTimer = new CallingSendCountDown(this);
            connectTimer.setType(TimerType.CALLING_SEND_TIMER);
            connectTimer.start();
        } else {
            startCallTimer();
        }
    }

    public final String typeName() {
        if (callType == CallConstants.Video) return getString(R.string.misc_video_call);
        if (callType == CallConstants.Talk_Meet) return getString(R.string.misc_talk_call);
        return getString(R.string.misc_voice_call);
    }

    public final void startCallTimer() {
        stateView.setText(typeName() + " · " + getString(R.string.misc_call_in_progress));
        callTimer = new FloatCountDownTimer(this);
        callTimer.setType(TimerType.FLOAT_TIMER);
        callTimer.start();
    }

    public void onCountDownTick(long millisUntilFinished, TimerType type) {
        if (type != TimerType.FLOAT_TIMER || startTime == 0) return;
        elapsedSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
        String time = formatTime(elapsedSeconds);
        timeView.setText(time);
        if (JitsistateMachine.isFloating) {
            Intent refresh = new Intent(CallConstants.REFRESH_FLOATING);
            refresh.putExtra("time", time);
            refresh.setPackage(getPackageName());
            sendBroadcast(refresh);
        }
    }

    public void onCountDownFinish(TimerType type) {
        if (type == TimerType.CALLING_SEND_TIMER) {
            // The connecting phase is over: the call runs from now on.
            startTime = System.currentTimeMillis();
            startCallTimer();
        } else {
            // The call timer covers five hours; a call that long is ended.
            hangUp(true);
        }
    }

    public static String formatTime(int seconds) {
        int hours = seconds / 3600;
        int minutes = seconds / 60 % 60;
        int secs = seconds % 60;
        return hours > 0 ? String.format(Locale.ROOT, "%d:%02d:%02d", hours, minutes, secs)
                : String.format(Locale.ROOT, "%02d:%02d", minutes, secs);
    }

    public final void setSpeaker(boolean on) {
        speakerOn = on;
        AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setSpeakerphoneOn(on);
        }
        speakerButton.setText(on ? R.string.misc_speaker_on : R.string.misc_speaker_off);
    }

    /** Shows the floating call timer (when overlays are allowed) and leaves the call running. */
    public final void minimize() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(this)) {
            if (!JitsistateMachine.isFloating) {
                startService(new Intent(this, JitsiFloatService.class));
            }
        }
        moveTaskToBack(true);
    }

    @Override
    public void onBackPressed() {
        minimize();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (JitsistateMachine.isFloating) {
            closeFloating();
        }
    }

    public final void closeFloating() {
        Intent close = new Intent(CallConstants.CLOSE_FLOATING);
        close.setPackage(getPackageName());
        sendBroadcast(close);
    }

    /**
     * Ends the call once: notifyPeer sends the hang-up message with the call's length.
     */
    public final void hangUp(boolean notifyPeer) {
        if (ended) return;
        ended = true;
        if (connectTimer != null) connectTimer.cancelAll();
        if (callTimer != null) callTimer.cancel();
        if (notifyPeer && peerId != null) {
            int type = callType == CallConstants.Video ? 114 : 104;
            EventBus.getDefault().post(new MessageEventCancelOrHangUp(type, peerId,
                    getString(R.string.misc_call_ended), elapsedSeconds));
        }
        peerId = null;
        peerName = null;
        meetUrl = null;
        startTime = 0;
        JitsistateMachine.isInCalling = false;
        closeFloating();
        finish();
    }

    /** The peer hung up (104/114) or cancelled (103/113). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCallEvent(MessageEventSipEVent event) {
        if (!TextUtils.equals(event.touserid, peerId)) return;
        if (event.number == 103 || event.number == 104 || event.number == 113 || event.number == 114) {
            Toaster.show(R.string.misc_call_ended);
            hangUp(false);
        }
    }

    @Override
    public void onDestroy() {
        // Destroyed without a hang-up (for example by the system): the call cannot go on.
        if (!ended && peerId != null && !isChangingConfigurations()) {
            hangUp(true);
        }
        super.onDestroy();
    }
}

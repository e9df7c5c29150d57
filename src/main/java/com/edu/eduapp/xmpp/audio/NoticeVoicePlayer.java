/*
 * Plays the default notification sound and, when the privacy setting turns vibration on, a short
 * vibration pattern, through one lazily created shared instance. The constructor gets the ringtone
 * and vibrator once from the application context, and start and stop reuse them.
 */
package com.edu.eduapp.xmpp.audio;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.common.CommonPersist;
import com.edu.eduapp.xmpp.xmpp.helper.PrivacySettingHelper;

/**
 * 提示音和震动
 */

public class NoticeVoicePlayer {

    public Ringtone ringtone;
    public Vibrator vibrator;

    public static NoticeVoicePlayer instance;

    /**
     * Creates the instance on the first call; later calls return that same object.
     */
    public static NoticeVoicePlayer getInstance() {
        if (instance == null) {
            instance = new NoticeVoicePlayer();
        }
        return instance;
    }

    /**
     * MyApplication.instance must already be set, because both the ringtone and the vibrator are
     * fetched from it here.
     */
    public NoticeVoicePlayer() {
        ringtone = initRingtone(MyApplication.instance);
        vibrator = (Vibrator) MyApplication.instance
                .getSystemService(Context.VIBRATOR_SERVICE);
    }

    private Ringtone initRingtone(Context context) {
        return RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
    }

    public void start() {
        // Returns while the tone is still playing, so overlapping notices neither restart the
        // sound nor add more vibration.
        if (ringtone.isPlaying()) {
            return;
        }
        ringtone.play();
        // Pattern: wait 100 ms, vibrate 400 ms, pause 100 ms, vibrate 400 ms; a repeat index of -1
        // plays it once.
        long[] pattern = {100, 400, 100, 400};
        boolean vibrate = PrivacySettingHelper.getPrivacySettings(MyApplication.instance).getIsVibration() == 1;
        if (vibrate) {
            vibrator.vibrate(pattern, -1);
        }
    }


    public void start(String recordId) {
        if (ringtone.isPlaying()) {
            return;
        }
        // Unlike start(), this stays silent when recordId is already listed in
        // CommonPersist.recordIdList.
        if (CommonPersist.recordIdList.contains(recordId)) {
            return;
        }
        ringtone.play();

        long[] pattern = {100, 400, 100, 400};
        boolean vibrate = PrivacySettingHelper.getPrivacySettings(MyApplication.instance).getIsVibration() == 1;
        if (vibrate) {
            vibrator.vibrate(pattern, -1);
        }
    }

    public void stop() {
        ringtone.stop();

        // The setting is read again here, so cancel is only called when vibration is enabled at
        // the moment stop runs.
        boolean vibrate = PrivacySettingHelper.getPrivacySettings(MyApplication.instance).getIsVibration() == 1;
        if (vibrate) {
            vibrator.cancel();
        }
    }
}

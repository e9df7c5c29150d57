package com.edu.eduapp.xmpp.audio_x;

import android.media.MediaPlayer;
import android.text.TextUtils;

import com.edu.eduapp.xmpp.bean.message.ChatMessage;

import java.io.File;

/**
 * Plays one voice message at a time; voiceMsgId is the packetId of the message playing, null
 * when none is.
 */
public class VoicePlayer {
    private static final VoicePlayer INSTANCE = new VoicePlayer();

    public String voiceMsgId;
    private MediaPlayer player;

    public static VoicePlayer instance() {
        return INSTANCE;
    }

    public String getVoiceMsgId() {
        return voiceMsgId;
    }

    /**
     * Plays the voice of message (its local file, else its URL); a voice already playing stops.
     */
    public void play(ChatMessage message) {
        stop();
        String source = !TextUtils.isEmpty(message.filePath) && new File(message.filePath).exists()
                ? message.filePath : message.content;
        if (TextUtils.isEmpty(source)) {
            return;
        }
        MediaPlayer mp = new MediaPlayer();
        try {
            mp.setDataSource(source);
            mp.setOnCompletionListener(p -> stop());
            mp.setOnErrorListener((p, what, extra) -> {
                stop();
                return true;
            });
            mp.prepare();
            mp.start();
            player = mp;
            voiceMsgId = message.packetId;
        } catch (Exception e) {
            mp.release();
        }
    }

    public void stop() {
        MediaPlayer mp = player;
        player = null;
        voiceMsgId = null;
        if (mp != null) {
            try {
                mp.stop();
            } catch (IllegalStateException ignored) {
                // not started
            }
            mp.release();
        }
    }
}

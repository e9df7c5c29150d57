/*
 * The recognizer is created on the first press and reused after that; each press clears the stored
 * parts and sets its parameters again. Callbacks of listener turn the halo off when speech ends or
 * fails, and gather the parts until the last one. A press whose start fails leaves the halo off
 * and shows the error code.
 */
package app.core.main.utils.voice;

import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.edu.eduapp.function.home.vservice.search.YuYinView;
import com.hjq.toast.Toaster;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;

import app.event.VoiceTextEvent;
import app.util3.CommonUtils;

import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Hold-to-talk on the voice row of the service search: pressing starts iFlytek dictation and the
 * halo of voiceView, releasing stops it. The recognised text of one utterance is posted as a
 * VoiceTextEvent, which the search screen takes as its search key.
 */
public class VoiceTouchListener implements View.OnTouchListener {

    public final Context context;
    /**
     * May stay null; setRecording then does nothing.
     */
    public YuYinView voiceView;
    public SpeechRecognizer recognizer;
    /**
     * Partial results keyed by their "sn" number, joined in order once the last one arrives.
     */
    public final LinkedHashMap<String, String> results = new LinkedHashMap<>();

    public VoiceTouchListener(Context context) {
        this.context = context;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startListening();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                stopListening();
                break;
            default:
                break;
        }
        // Consuming every event keeps the gesture here, so UP or CANCEL follows the DOWN.
        return true;
    }

    public final void startListening() {
        if (recognizer == null) {
            // The init callback only shows a toast on failure.
            recognizer = SpeechRecognizer.createRecognizer(context, code -> {
                if (code != ErrorCode.SUCCESS) {
                    Toaster.show("语音初始化失败：" + code);
                }
            });
        }
        // createRecognizer gives null when the engine is not installed.
        if (recognizer == null) {
            Toaster.show("语音功能不可用");
            return;
        }
        // Cleared on each press so parts of an earlier utterance don't join this one.
        results.clear();
        // Setting PARAMS to null clears the earlier parameters before the ones below are set.
        recognizer.setParameter(SpeechConstant.PARAMS, null);
        recognizer.setParameter(SpeechConstant.ENGINE_TYPE, SpeechConstant.TYPE_CLOUD);
        recognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");
        recognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        recognizer.setParameter(SpeechConstant.ACCENT, "mandarin");
        // No punctuation: the text becomes a search key.
        recognizer.setParameter(SpeechConstant.ASR_PTT, "0");
        int code = recognizer.startListening(listener);
        if (code != ErrorCode.SUCCESS) {
            Toaster.show("语音识别失败：" + code);
            return;
        }
        setRecording(true);
    }

    public final void stopListening() {
        // The halo goes off at once; results can still arrive after stopListening.
        setRecording(false);
        if (recognizer != null) {
            recognizer.stopListening();
        }
    }

    public final void setRecording(boolean recording) {
        if (voiceView != null) {
            voiceView.setRecording(recording);
        }
    }

    public final RecognizerListener listener = new RecognizerListener() {
        @Override
        public void onBeginOfSpeech() {
        }

        @Override
        public void onEndOfSpeech() {
            // Turns the halo off even while the finger is still down.
            setRecording(false);
        }

        @Override
        public void onError(SpeechError error) {
            setRecording(false);
            Toaster.show(error.getPlainDescription(true));
        }

        @Override
        public void onResult(RecognizerResult result, boolean isLast) {
            String json = result.getResultString();
            String sn = null;
            try {
                // sn stays null when the JSON can't be parsed; a repeated sn replaces its text but
                // keeps its first position.
                sn = new JSONObject(json).optString("sn");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            results.put(sn, CommonUtils.parseSpeechResult(json));
            if (isLast) {
                StringBuilder text = new StringBuilder();
                // Parts arrive as sn "1" then "2" and are joined in that insertion order.
                for (String part : results.values()) {
                    if (part != null) text.append(part);
                }
                // Nothing is posted when every part is null or empty.
                if (text.length() > 0) {
                    EventBus.getDefault().post(new VoiceTextEvent(text.toString()));
                }
            }
        }

        @Override
        public void onVolumeChanged(int volume, byte[] data) {
        }

        @Override
        public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
        }
    };
}

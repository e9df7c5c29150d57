// Stand-in for the iFlytek MSC speech SDK (com.iflytek.cloud), a vendor jar with native libraries that no registry serves:
// no speech engine is present, so createRecognizer tells the InitListener it failed and gives null, as the SDK does
// when its engine cannot start; nothing is ever recognised.
package com.iflytek.cloud;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class SpeechRecognizer {

    private final Map<String, String> parameters = new HashMap<>();

    private SpeechRecognizer() {
    }

    public static SpeechRecognizer createRecognizer(Context context, InitListener listener) {
        if (listener != null) {
            listener.onInit(ErrorCode.ERROR_ENGINE_INIT_FAIL);
        }
        return null;
    }

    /** A null value removes the parameter; PARAMS with null clears them all. */
    public boolean setParameter(String key, String value) {
        if (SpeechConstant.PARAMS.equals(key) && value == null) {
            parameters.clear();
        } else if (value == null) {
            parameters.remove(key);
        } else {
            parameters.put(key, value);
        }
        return true;
    }

    public String getParameter(String key) {
        return parameters.get(key);
    }

    /** Without an engine no dictation starts. */
    public int startListening(RecognizerListener listener) {
        return ErrorCode.ERROR_ENGINE_INIT_FAIL;
    }

    public void stopListening() {
    }
}

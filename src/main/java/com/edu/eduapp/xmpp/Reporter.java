package com.edu.eduapp.xmpp;

import android.content.Context;
import android.util.Log;

import app.pay.crash.CrashReporter;

/**
 * Reports errors of the chat core: always to the log, and to the crash report service once the
 * app has started it (init, after the user agreed to the privacy terms).
 */
public class Reporter {
    private static final String TAG = "IM";
    private static volatile boolean enabled;

    public static void init(Context context) {
        enabled = context != null;
    }

    public static void post(String message, Throwable error) {
        Log.e(TAG, message, error);
        if (!enabled) {
            return;
        }
        try {
            CrashReporter.report(new Exception(message, error));
        } catch (Throwable t) {
            Log.w(TAG, "crash report not sent", t);
        }
    }
}

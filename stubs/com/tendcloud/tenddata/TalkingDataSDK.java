// Stand-in for the TalkingData analytics SDK (com.tendcloud.tenddata), a vendor jar no registry serves: keeps the calls, sends nothing anywhere (logs them when verbose logging is on).
package com.tendcloud.tenddata;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public final class TalkingDataSDK {

    private static final String TAG = "TalkingDataSDK";
    private static boolean verboseLog = true;
    private static boolean initialized;

    private TalkingDataSDK() {
    }

    public static void setVerboseLogDisable() {
        verboseLog = false;
    }

    public static void initSDK(Context context, String appId, String channelId, String custom) {
        initialized = true;
        log("initSDK " + appId + " channel " + channelId);
    }

    public static void setReportUncaughtExceptions(boolean enabled) {
        log("setReportUncaughtExceptions " + enabled);
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
        log("onEvent " + eventId + " " + params);
    }

    public static void onPageBegin(Context context, String pageName) {
        log("onPageBegin " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        log("onPageEnd " + pageName);
    }

    private static void log(String message) {
        if (verboseLog && initialized) {
            Log.d(TAG, message);
        }
    }
}

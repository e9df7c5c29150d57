package com.edu.pushlib;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class EduContants {

    /**
     * Sends the push data as a broadcast under the given action, limited to this app's package so
     * the app's own receiver gets it (also on Android 8+, where implicit broadcasts are dropped).
     */
    public static void sendBroadcast(Context context, Bundle data, String action) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (data != null) {
            intent.putExtras(data);
        }
        context.sendBroadcast(intent);
    }

    /**
     * Rebroadcasts the extras of a vendor click intent.
     */
    public static void sendBroadcast(Context context, Intent source, String action) {
        sendBroadcast(context, source == null ? null : source.getExtras(), action);
    }
}

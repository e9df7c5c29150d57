package com.edu.eduapp.xmpp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.edu.eduapp.function.home.MainActivity;

/**
 * The device clock, date or time zone changed: message times are based on the server clock, so
 * its offset is learnt again.
 */
public class TimeChangeReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    public TimeChangeReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (activity.coreManager != null) {
            activity.syncServerTime();
        }
    }
}

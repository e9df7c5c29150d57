/*
 * Maps each broadcast action to one call on the MainActivity it was built with. The three unread
 * actions all lead to a full badge recount, the account actions refresh login or profile data, and
 * a connectivity change can trigger a chat reconnect.
 */
package com.edu.eduapp.xmpp.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.edu.eduapp.function.home.MainActivity;

/**
 * The home screen's receiver of unread-count and account broadcasts: recounts the badges,
 * refreshes the login or profile data, and reconnects the chat when the network comes back.
 */
public class UpdateUnReadReceiver extends BroadcastReceiver {
    private final MainActivity activity;

    public UpdateUnReadReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action == null) {
            return;
        }
        switch (action) {
            case MsgBroadcast.ACTION_MSG_NUM_UPDATE:
            case MsgBroadcast.ACTION_MSG_NUM_UPDATE_NEW_FRIEND:
            // All three actions recount the badges, so the extras of ACTION_MSG_NUM_UPDATE are not
            // read here.
            case MsgBroadcast.ACTION_MSG_NUM_RESET:
                activity.updateUnreadBadge();
                break;
            case MsgBroadcast.ACTION_LOGIN_UP_DATA:
                MainActivity.refreshAfterLogin(activity);
                break;
            case MsgBroadcast.ACTION_REFRESH_USER:
                // The profile is fetched only when a core manager and a self status exist.
                if (activity.coreManager != null && activity.coreManager.getSelfStatus() != null) {
                    MainActivity.requestUserInfo(activity);
                }
                break;
            case ConnectivityManager.CONNECTIVITY_ACTION:
                ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                // If there is no ConnectivityManager, info is null and nothing happens; a
                // reconnect needs a connected network and a core manager.
                NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
                if (info != null && info.isConnected() && activity.coreManager != null) {
                    activity.coreManager.autoReconnect(activity);
                }
                break;
            default:
                break;
        }
    }
}

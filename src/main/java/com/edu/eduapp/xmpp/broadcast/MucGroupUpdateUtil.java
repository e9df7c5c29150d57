package com.edu.eduapp.xmpp.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the group screens that the rooms of the user changed.
 */
public class MucGroupUpdateUtil {
    public static final String ACTION_UPDATE = "com.edu.eduapp.action.muc_group.update_ui";

    public static void broadcastUpdateUi(Context context) {
        MsgBroadcast.send(context, new Intent(ACTION_UPDATE));
    }
}

package com.edu.eduapp.xmpp.broadcast;

import android.content.Context;
import android.content.Intent;

/**
 * Tells the contact screens that a contact's relation (friend, follow, blacklist) changed.
 */
public class CardCastUiUpdateUtil {
    public static final String ACTION_UPDATE_UI = "com.edu.eduapp.action.cardcast.update_ui";

    public static void broadcastUpdateUi(Context context) {
        MsgBroadcast.send(context, new Intent(ACTION_UPDATE_UI));
    }
}

package com.edu.eduapp.xmpp.broadcast;

import android.content.Context;
import android.content.Intent;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.sp.UserSp;

import java.util.List;

/**
 * In-app broadcasts about conversations and unread counts. Receivers register for them with the
 * permission {@link #PERMISSION}.
 */
public class MsgBroadcast {
    public static final String PERMISSION = "com.edu.eduapp.REGISTER_INFO";

    /** the conversation list changed */
    public static final String ACTION_MSG_UI_UPDATE = "com.edu.eduapp.action.msg_ui_update";
    /** unread count changed; extras "operation" (true add / false subtract) and "count" */
    public static final String ACTION_MSG_NUM_UPDATE = "com.edu.eduapp.intent.action.msg_num_update";
    public static final String ACTION_MSG_NUM_UPDATE_NEW_FRIEND = "com.edu.eduapp.intent.action.msg_num_update_new_friend";
    public static final String ACTION_MSG_NUM_RESET = "com.edu.eduapp.action.msg_num_reset";
    public static final String ACTION_LOGIN_UP_DATA = "com.edu.eduapp.action.LOGIN_UP_DATA";
    public static final String ACTION_REFRESH_USER = "com.edu.eduapp.action.refresh_user";
    /** extras "group_id", "group_name" */
    public static final String ACTION_ROOM_UPDATE_NAME = "com.edu.eduapp.action.change.group.name";
    /** extras "group_jid", "group_size" */
    public static final String ACTION_ROOM_UPDATE_NUMBER = "com.edu.eduapp.action.change.group.size";
    public static final String EXTRA_OPERATION = "operation";
    public static final String EXTRA_COUNT = "count";

    static void send(Context context, Intent intent) {
        if (context == null) {
            return;
        }
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void broadcastMsgUiUpdate(Context context) {
        send(context, new Intent(ACTION_MSG_UI_UPDATE));
    }

    public static void broadcastMsgNumUpdate(Context context, boolean isAdd, int count) {
        Intent intent = new Intent(ACTION_MSG_NUM_UPDATE);
        intent.putExtra(EXTRA_OPERATION, isAdd);
        intent.putExtra(EXTRA_COUNT, count);
        send(context, intent);
    }

    public static void broadcastMsgNumUpdateNewFriend(Context context) {
        send(context, new Intent(ACTION_MSG_NUM_UPDATE_NEW_FRIEND));
    }

    public static void broadcastMsgNumReset(Context context) {
        send(context, new Intent(ACTION_MSG_NUM_RESET));
    }

    /** The user's login data changed (e.g. a forced password change). */
    public static void loginUpData() {
        send(MyApplication.appContext, new Intent(ACTION_LOGIN_UP_DATA));
    }

    /** The user's profile should be fetched again. */
    public static void refreshUser() {
        send(MyApplication.appContext, new Intent(ACTION_REFRESH_USER));
    }

    public static void roomUpdateName(Context context, String roomJid, String name) {
        Intent intent = new Intent(ACTION_ROOM_UPDATE_NAME);
        intent.putExtra("group_id", roomJid);
        intent.putExtra("group_name", name);
        send(context, intent);
    }

    /** Same, from a screen that only knows the account. */
    public static void roomUpdateName(String account, String roomJid, String name) {
        roomUpdateName(MyApplication.appContext, roomJid, name);
    }

    public static void roomUpdateNumber(Context context, int size, String roomJid) {
        Intent intent = new Intent(ACTION_ROOM_UPDATE_NUMBER);
        intent.putExtra("group_jid", roomJid);
        intent.putExtra("group_size", size);
        send(context, intent);
    }

    /**
     * Messages of the conversation were deleted: its summary shows the newest message left, or
     * nothing, and the list refreshes.
     */
    public static void clearHistoryMsg(Context context, String userId) {
        String ownerId = UserSp.getInstance(context).getUserId();
        List<ChatMessage> newest = ChatMessageDao.getInstance().getSingleChatMessages(ownerId, userId, Long.MAX_VALUE, 1);
        if (newest.isEmpty()) {
            FriendDao.getInstance().clearFriend(ownerId, userId);
        } else {
            FriendDao.getInstance().updateLastChatMessage(ownerId, userId, newest.get(0));
        }
        broadcastMsgUiUpdate(context);
    }
}

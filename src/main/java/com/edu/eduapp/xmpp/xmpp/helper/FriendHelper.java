package com.edu.eduapp.xmpp.xmpp.helper;

import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;

/**
 * Local consequences of friend operations.
 */
public class FriendHelper {

    /** ownerId and userId became friends. */
    public static void addFriendExtraOperation(String ownerId, String userId) {
        FriendDao friends = FriendDao.getInstance();
        Friend friend = friends.getFriend(ownerId, userId);
        if (friend != null) {
            friends.updateFriendStatus(ownerId, userId, Friend.STATUS_FRIEND);
        }
    }

    /** ownerId put userId on the blacklist: the conversation leaves the list. */
    public static void addBlacklistExtraOperation(String ownerId, String userId) {
        FriendDao.getInstance().updateFriendStatus(ownerId, userId, Friend.STATUS_BLACKLIST);
        FriendDao.getInstance().clearFriend(ownerId, userId);
    }

    /** ownerId removed userId: the contact and the chat history go. */
    public static void removeAttentionOrFriend(String ownerId, String userId) {
        FriendDao.getInstance().deleteFriend(ownerId, userId);
        ChatMessageDao.getInstance().deleteMessageTable(ownerId, userId);
    }
}

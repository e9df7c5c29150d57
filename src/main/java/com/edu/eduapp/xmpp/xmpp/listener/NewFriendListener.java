package com.edu.eduapp.xmpp.xmpp.listener;

import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;

/**
 * A screen that follows friend requests and friend operations (registered with ListenerManager).
 */
public interface NewFriendListener {
    /** A friend message sent to toUserId was delivered (1) or not (2). */
    void onNewFriendSendStateChange(String toUserId, NewFriendMessage message, int messageState);

    /** A friend message arrived; true when the listener handled it. */
    boolean onNewFriend(NewFriendMessage message);
}

package com.edu.eduapp.xmpp.xmpp.listener;

import com.edu.eduapp.xmpp.bean.message.ChatMessage;

/**
 * A screen that shows chat messages (registered with ListenerManager).
 */
public interface ChatMessageListener {
    /** 1 sent, 2 failed, for the message packetId. */
    void onMessageSendStateChange(int messageState, String packetId);

    /**
     * A new message of conversation fromUserId (a room jid for group messages); true when the
     * listener showed it.
     */
    boolean onNewMessage(String fromUserId, ChatMessage message, boolean isGroupMsg);

    /** The conversation's status changed; nothing by default (the group chat overrides it). */
    default void onChatStatusChanged(int status) {
    }

    /** message was read by the other side; nothing by default (the group chat overrides it). */
    default void onMessageRead(ChatMessage message) {
    }
}

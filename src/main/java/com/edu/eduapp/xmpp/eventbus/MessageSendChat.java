package com.edu.eduapp.xmpp.eventbus;

import com.edu.eduapp.xmpp.bean.message.ChatMessage;

/**
 * Asks the home screen, which owns the chat connection, to send a message.
 */
public class MessageSendChat {
    public final boolean isGroup;
    public final String toUserId;
    public final ChatMessage chat;

    public MessageSendChat(boolean isGroup, String toUserId, ChatMessage chat) {
        this.isGroup = isGroup;
        this.toUserId = toUserId;
        this.chat = chat;
    }
}

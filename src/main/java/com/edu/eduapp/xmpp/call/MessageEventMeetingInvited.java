package com.edu.eduapp.xmpp.call;

import com.edu.eduapp.xmpp.bean.message.ChatMessage;

/**
 * Posted when a meeting invitation arrives (message types 115, 120, 130); type is the call kind
 * passed on to the incoming-call screen.
 */
public class MessageEventMeetingInvited {
    public final int type;
    public final ChatMessage message;

    public MessageEventMeetingInvited(int type, ChatMessage message) {
        this.type = type;
        this.message = message;
    }
}

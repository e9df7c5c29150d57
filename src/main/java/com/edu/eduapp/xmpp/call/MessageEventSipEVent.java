package com.edu.eduapp.xmpp.call;

import com.edu.eduapp.xmpp.bean.message.ChatMessage;

/**
 * Posted when a call signalling message arrives: number is the message type (100 voice call,
 * 110 video call, 103/113 hang up, 114/115 peer ready), touserid the peer.
 */
public class MessageEventSipEVent {
    public final int number;
    public final String touserid;
    public final ChatMessage message;

    public MessageEventSipEVent(int number, String touserid, ChatMessage message) {
        this.number = number;
        this.touserid = touserid;
        this.message = message;
    }
}

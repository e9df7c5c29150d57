package com.edu.eduapp.xmpp.bean;

/**
 * Posted on the EventBus when joining the XMPP room roomJId failed.
 */
public class EventXMPPJoinGroupFailed {
    public final String roomJId;

    public EventXMPPJoinGroupFailed(String roomJId) {
        this.roomJId = roomJId;
    }
}

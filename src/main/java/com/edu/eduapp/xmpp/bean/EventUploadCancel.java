package com.edu.eduapp.xmpp.bean;

/**
 * Posted on the EventBus when the upload of a message's file is cancelled.
 */
public class EventUploadCancel {
    public final String packetId;

    public EventUploadCancel(String packetId) {
        this.packetId = packetId;
    }
}

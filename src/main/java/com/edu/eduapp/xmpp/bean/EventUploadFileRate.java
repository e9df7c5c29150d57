package com.edu.eduapp.xmpp.bean;

/**
 * Posted on the EventBus while a message's file uploads; rate is the percentage done.
 */
public class EventUploadFileRate {
    public final String packetId;
    public final int rate;

    public EventUploadFileRate(String packetId, int rate) {
        this.packetId = packetId;
        this.rate = rate;
    }
}

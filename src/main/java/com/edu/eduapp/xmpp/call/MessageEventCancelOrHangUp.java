package com.edu.eduapp.xmpp.call;

/**
 * Posted by the call screens when the user cancels or hangs up a call; the home screen sends the
 * matching chat message (type 103/104/113/114 single, 119/120/125/126/129/141 group) to toUserId.
 */
public class MessageEventCancelOrHangUp {
    public final int type;
    public final String toUserId;
    public final String content;
    /** seconds the call lasted */
    public final int callTimeLen;

    public MessageEventCancelOrHangUp(int type, String toUserId, String content, int callTimeLen) {
        this.type = type;
        this.toUserId = toUserId;
        this.content = content;
        this.callTimeLen = callTimeLen;
    }
}

package com.edu.eduapp.xmpp.call;

import com.edu.eduapp.xmpp.bean.Friend;

/**
 * Posted by a chat screen to move the call screens to the next step (200 start voice, 201 start
 * video, 202 talk, 300/400 peer connected).
 */
public class MessageEventSipPreview {
    public final int number;
    public final String userId;
    public final boolean isVoice;
    public final Friend friend;

    public MessageEventSipPreview(int number, String userId, boolean isVoice, Friend friend) {
        this.number = number;
        this.userId = userId;
        this.isVoice = isVoice;
        this.friend = friend;
    }
}

package com.edu.eduapp.xmpp.call;

import java.util.List;

/**
 * Posted when a meeting was created in a room; the home screen sends an invitation message to
 * every user in meetingList. type: 3 voice, 4 video, otherwise talk.
 */
public class MessageEventMeetingInvite {
    public final String roomId;
    public final String roomName;
    public final String meetingId;
    public final String fromUserId;
    public final String fromUserName;
    public final String roomJid;
    public final List<String> meetingList;
    public final int type;

    public MessageEventMeetingInvite(String roomId, String roomName, String meetingId, String fromUserId,
                                     String fromUserName, String roomJid, List<String> meetingList, int type) {
        this.roomId = roomId;
        this.roomName = roomName;
        this.meetingId = meetingId;
        this.fromUserId = fromUserId;
        this.fromUserName = fromUserName;
        this.roomJid = roomJid;
        this.meetingList = meetingList;
        this.type = type;
    }
}

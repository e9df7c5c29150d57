package com.edu.eduapp.xmpp.bean;

/**
 * A room notice as listed by ROOM_NOTICE.
 */
public class RoomNoticeBean {
    public String id;
    public String roomId;
    public String userId;
    public String nickname;
    public String text;
    /** 秒 */
    public long time;
    public int viewType;
}

package com.edu.eduapp.xmpp.bean.message;

import java.io.Serializable;

/**
 * A member entry of a room as the IM server returns it (ROOM_GET / ROOM_GET_ROOM).
 */
public class MucRoomMember implements Serializable {
    private static final long serialVersionUID = 1L;

    public String userId;
    public String nickName;
    public String remarkName;
    /** 1 群主 2 管理员 3 普通成员 4 隐身人 5 监控人 */
    public int role;
    public long createTime;
    /** 禁言截止时间，秒 */
    public int talkTime;
    public int speakTimeSteamp;
    public int offlineNoPushMsg;

    public String getUserId() { return userId; }
    public String getNickName() { return nickName; }
    public int getRole() { return role; }
}

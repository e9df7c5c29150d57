package com.edu.eduapp.xmpp.bean;

import java.io.Serializable;

/**
 * The relation of one user to another as the IM server returns it (FRIENDS_ATTENTION_LIST, and
 * User.friends).
 */
public class AttentionUser implements Serializable {
    private static final long serialVersionUID = 1L;

    public String userId;
    public String toUserId;
    public String toNickName;
    public int toUserType;
    /** 1 关注 2 好友 -1 黑名单 */
    public int status;
    public int blacklist;
    public int offlineNoPushMsg;
    public long openTopChatTime;
    public long timeSend;
    public long createTime;

    public String getToUserId() { return toUserId; }
    public int getToUserType() { return toUserType; }
    public int getStatus() { return status; }
    public int getOfflineNoPushMsg() { return offlineNoPushMsg; }
    public long getOpenTopChatTime() { return openTopChatTime; }
    public long getTimeSend() { return timeSend; }
}

package com.edu.eduapp.xmpp.bean;

/**
 * Answer of FRIENDS_ATTENTION_ADD. type: 1 需要验证 2 已成为好友 3 已关注, 需要对方验证
 * 4 直接成为好友 5 对方拒绝.
 */
public class AddAttentionResult {
    public int type;
    public String fromUserId;
    public String toUserId;

    public int getType() { return type; }
}

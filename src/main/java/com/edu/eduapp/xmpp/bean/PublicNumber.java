package com.edu.eduapp.xmpp.bean;

/**
 * A subscription account as listed by PUBLIC_NUMBER.
 */
public class PublicNumber {
    public String userId;
    public String nickname;
    public int mpType;
    /** 1 已关注 */
    public int isFollowed;
}

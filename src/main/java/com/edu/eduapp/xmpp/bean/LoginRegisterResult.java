package com.edu.eduapp.xmpp.bean;

/**
 * The data of a successful IM login (USER_LOGIN).
 */
public class LoginRegisterResult {
    public String userId;
    public String nickName;
    public String access_token;
    /** seconds the access token stays valid */
    public long expires_in;
    public int login;
}

/*
 * Plain holder for the three WX values passed into EDUPush.register and on to PushInterface; the
 * fields are public and also have getters and setters.
 */
package com.edu.pushlib;

/**
 * 微信信息
 *
 */
public class EDUWXBean {

    public String WX_OPEN_ID; //微信OPEN_ID 个人编号
    public String WX_IP; //项目ID
    public String WX_SECRET; //项目秘钥

    public String getWX_OPEN_ID() {
        return WX_OPEN_ID;
    }

    public void setWX_OPEN_ID(String WX_OPEN_ID) {
        this.WX_OPEN_ID = WX_OPEN_ID;
    }

    public String getWX_IP() {
        return WX_IP;
    }

    public void setWX_IP(String WX_IP) {
        this.WX_IP = WX_IP;
    }

    public String getWX_SECRET() {
        return WX_SECRET;
    }

    public void setWX_SECRET(String WX_SECRET) {
        this.WX_SECRET = WX_SECRET;
    }
}

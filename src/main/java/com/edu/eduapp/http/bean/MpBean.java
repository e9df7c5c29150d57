/*
 * Holds the avatar, IM id, name and integer type of the account described in its class comment.
 * Each field has a plain getter and setter, and there is no other logic.
 */
package com.edu.eduapp.http.bean;

import java.io.Serializable;

/**
 * 公众号消息
 */
public class MpBean implements Serializable {

    public String avatar;
    public String mpImId;
    public String mpName;
    public int mpType;

    public String getAvatar() {
        return avatar;
    }

    public String getMpImId() {
        return mpImId;
    }

    public String getMpName() {
        return mpName;
    }

    public int getMpType() {
        return mpType;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setMpImId(String mpImId) {
        this.mpImId = mpImId;
    }

    public void setMpName(String mpName) {
        this.mpName = mpName;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }
}

/*
 * Plain data record of one like: the liker's userId, nickname and photo, a createTimeStamp, and
 * contentType, which tells real rows from the placeholder. Public fields and their getters and
 * setters read and write the same values. Serializable lets a whole record go through Java
 * serialization.
 */
package com.edu.eduapp.http.bean;

import java.io.Serializable;

/**
 * A like of a post; contentType 0 marks the empty row.
 */
public class DetailsPraise implements Serializable {

    public int contentType;
    public long userId;
    public String nickname;
    public String photo;
    public long createTimeStamp;

    public int getContentType() {
        return contentType;
    }

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public void setCreateTimeStamp(long createTimeStamp) {
        this.createTimeStamp = createTimeStamp;
    }
}

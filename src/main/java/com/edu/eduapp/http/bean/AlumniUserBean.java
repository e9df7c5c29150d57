package com.edu.eduapp.http.bean;

import java.io.Serializable;

/**
 * Profile of an alumni-feed user; roomId/roomJid are filled once a chat room with them exists.
 */
public class AlumniUserBean implements Serializable {

    public long userId;
    public String imId;
    public String nickName;
    public String sign;
    public String photo;
    public int isMessage;
    public int isAddFrends;
    public int mpType;
    public String roomId;
    public String roomJid;
    /** Name of that chat room; empty until the room has one. */
    public String roomName;
    /** 0 for a personal user; any other value is a public account. */
    public int userType;
    /** Friend state with the viewer: 0 and 1 leave adding open; for a public account 0 means not followed. */
    public int isFrends;
    /** How many posts the user has published. */
    public int dynamicNumber;

    public void setIsFrends(int isFrends) {
        this.isFrends = isFrends;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getImId() {
        return imId;
    }

    public void setImId(String imId) {
        this.imId = imId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public int getIsMessage() {
        return isMessage;
    }

    public void setIsMessage(int isMessage) {
        this.isMessage = isMessage;
    }

    public int getIsAddFrends() {
        return isAddFrends;
    }

    public void setIsAddFrends(int isAddFrends) {
        this.isAddFrends = isAddFrends;
    }

    public int getMpType() {
        return mpType;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomJid() {
        return roomJid;
    }

    public void setRoomJid(String roomJid) {
        this.roomJid = roomJid;
    }
}

/*
 * Plain data pair that names a meeting room by its roomJid and the user who left it by userId,
 * both kept as strings.
 */
package com.edu.eduapp.http.bean;

/**
 * The meeting room a user has left.
 */
public class QuitMeetingBean {

    public String roomJid;
    public String userId;

    public String getRoomJid() {
        return roomJid;
    }

    public void setRoomJid(String roomJid) {
        this.roomJid = roomJid;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}

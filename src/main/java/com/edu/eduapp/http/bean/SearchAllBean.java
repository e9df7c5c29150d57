/*
 * Holds one chat-message search result: sender, room, content, send time and status, each behind a
 * plain getter/setter pair. The owning account id is not passed in but read from login preferences
 * under the "imAccount" key when each instance is constructed. Instances are Serializable, so they
 * can be passed whole between screens or persisted.
 */
package com.edu.eduapp.http.bean;

import com.edu.eduapp.base.MyApplication;

import app.util.prefs.LoginPrefs;

import java.io.Serializable;

public class SearchAllBean implements Serializable {



    /**
     * Runs as a field initializer on every construction, so MyApplication.appContext must already
     * be set before any instance is created; Java deserialization does not rerun it, so a
     * deserialized object keeps the stored ownerId.
     */
    public String ownerId = LoginPrefs.getString(MyApplication.appContext, "imAccount");
    public String sendID;
    public String sendUserName;
    public String userId;
    public int status;
    public long timeSend;
    public String nickName;
    public String content;
    public String roomId;

    /**
     * There is a getter but no setter; because the field is public, it can still be assigned
     * directly.
     */
    public String getOwnerId() {
        return ownerId;
    }

    //    消息类型
    public int mpType;
    public double chatRecordTimeOut;
    public int roomFlag;
    /**
     * Starts at 10 for every new instance until setViewType replaces it.
     */
    public int viewType = 10;



    public int getRoomFlag() {
        return roomFlag;
    }

    public void setRoomFlag(int roomFlag) {
        this.roomFlag = roomFlag;
    }

    public String getSendID() {
        return sendID;
    }

    public void setSendID(String sendID) {
        this.sendID = sendID;
    }

    public String getSendUserName() {
        return sendUserName;
    }

    public void setSendUserName(String sendUserName) {
        this.sendUserName = sendUserName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public int getMpType() {
        return mpType;
    }

    public void setMpType(int mpType) {
        this.mpType = mpType;
    }

    public double getChatRecordTimeOut() {
        return chatRecordTimeOut;
    }

    public void setChatRecordTimeOut(double chatRecordTimeOut) {
        this.chatRecordTimeOut = chatRecordTimeOut;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }






}

/*
 * Holds the extra data of one push notification, which PushReceiver builds by parsing the
 * notification's JSON with Gson and then reads through the getters. The string constants are the
 * type codes that PushReceiver compares with pushType to decide which screen a tap opens. Gson
 * fills the public fields by matching their names to the JSON keys, so a field rename changes
 * which key it reads.
 */
package com.edu.eduapp.third.push;

import androidx.annotation.Keep;

/**
 * Keep stops shrinking from renaming or removing the class and its fields; Gson finds fields by
 * name, so renamed fields would stay null after parsing.
 */
@Keep
public class PushExtra {
    // 链接跳转
    public static final String URL = "102";
    // 同学圈消息
    public static final String ALUMNI = "105";
    // 新的朋友
    public static final String NEW = "104";
    // 群聊消息
    public static final String GROUP = "1032";
    // 单聊消息
    public static final String CHAT = "1031";
    // 公众号
    public static final String SUBSCRIBE = "1061";
    // 重要公众号的消息
    public static final String SUBSCRIBE_IMPT = "1062";

    // 推送内容
    public String msg;

    // 公众号头像
    public String img;

    // 推送id
    public String messageId;

    // 公众号名称
    public String mpNme;

    // 消息发送时间
    public String timeSend;

    // 公众号消息类型
    public String mpType;

    // 推送标题
    public String title;

    /**
     * Separate from pushType: the tap dispatch in PushReceiver switches on pushType only, and this
     * field is not read there.
     */
    public String type;
    // 地址
    public String url;
    // 推送副标题
    public String sub;
    // 自定义推送声音
    public String sound;
    public String regId;
    // 推送类型
    public String pushType;

    // 消息发送人 OR 群组消息发送人的id(userId)
    public String fromUser;
    // 群组id
    public String roomId;
    // 是群组消息,还是单聊消息
    public String isGroup;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSub() {
        return sub;
    }

    public void setSub(String sub) {
        this.sub = sub;
    }

    /**
     * PushReceiver uses this as the friend id when looking up the sender, and as the new friend's
     * userId when no stored entry exists.
     */
    public String getFromUser() {
        return fromUser;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSound() {
        return sound;
    }

    public void setSound(String sound) {
        this.sound = sound;
    }

    public String getRegId() {
        return regId;
    }

    /**
     * Holds one of the type constants above; PushReceiver also compares it against the literal
     * "1032", the same value as GROUP.
     */
    public String getPushType() {
        return pushType;
    }

    /**
     * Stored as the room id only when PushReceiver creates a new group entry for an unknown
     * sender.
     */
    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getIsGroup() {
        return isGroup;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    /**
     * PushReceiver reads this for important subscription messages and keeps it in its static
     * lastMessageId.
     */
    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMpNme() {
        return mpNme;
    }

    public void setMpNme(String mpNme) {
        this.mpNme = mpNme;
    }

    public String getMpType() {
        return mpType;
    }

    public void setMpType(String mpType) {
        this.mpType = mpType;
    }

    public String getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(String timeSend) {
        this.timeSend = timeSend;
    }

    public String getMsg() {
        return msg;
    }
}

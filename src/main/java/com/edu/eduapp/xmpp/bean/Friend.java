/*
 * Maps one conversation partner of one owner to a row of tb_friend through ORMLite annotations.
 * status holds one of the STATUS_ constants, and roomFlag tells single chats from group chats.
 * Besides identity and profile fields, the row carries the message-list summary and
 * per-conversation settings such as topTime, offlineNoPushMsg and the group state. getShowName
 * picks the label the screens display.
 */
package com.edu.eduapp.xmpp.bean;

import android.text.TextUtils;

import app.view.model.EmptyViewConfig;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One conversation partner of the logged-in user (ownerId): a friend or stranger (roomFlag 0), a
 * group (roomFlag 1, userId = room jid), a subscription account (status 8) or a system account.
 * The row also holds the conversation summary shown in the message list (content, timeSend,
 * unReadNum).
 */
@DatabaseTable(tableName = "tb_friend")
public class Friend extends EmptyViewConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    /** 黑名单 */
    public static final int STATUS_BLACKLIST = -1;
    /** 陌生人 */
    public static final int STATUS_UNKNOW = 0;
    /** 单方关注 */
    public static final int STATUS_ATTENTION = 1;
    /** 好友 */
    public static final int STATUS_FRIEND = 2;
    /** 公众号 */
    public static final int STATUS_SYSTEM = 8;

    /**
     * ORMLite fills _id on insert; an instance not yet stored holds 0.
     */
    @DatabaseField(generatedId = true)
    public int _id;
    /**
     * Non-null, indexed columns: storing a Friend without ownerId or userId fails at the database.
     */
    @DatabaseField(canBeNull = false, index = true)
    public String ownerId;
    @DatabaseField(canBeNull = false, index = true)
    public String userId;
    @DatabaseField
    public String nickName;
    @DatabaseField
    public String remarkName;
    @DatabaseField
    public String description;
    @DatabaseField
    public String roomId;
    @DatabaseField
    public String roomCreateUserId;
    @DatabaseField
    public String roomMyNickName;
    /** 群成员数 */
    @DatabaseField
    public int roomNum;
    /** 0 单聊, 1 群聊 */
    @DatabaseField
    public int roomFlag;
    /**
     * Holds one of the STATUS_ constants, from -1 (blacklist) through 0, 1 and 2 up to 8
     * (subscription account).
     */
    @DatabaseField
    public int status;
    @DatabaseField
    public int type;
    @DatabaseField
    public int mpType;
    @DatabaseField
    public long timeCreate;
    /** 最后一条消息的时间，秒 */
    @DatabaseField
    public long timeSend;
    /** 最后一条消息的摘要 */
    @DatabaseField
    public String content;
    @DatabaseField
    public int unReadNum;
    @DatabaseField
    public long topTime;
    @DatabaseField
    public int offlineNoPushMsg;
    @DatabaseField
    public double chatRecordTimeOut;
    /** 群禁言截止时间，秒 */
    @DatabaseField
    public int roomTalkTime;
    /** 1 被移出群 2 群已解散 */
    @DatabaseField
    public int groupStatus;
    @DatabaseField
    public int isAtMe;
    @DatabaseField
    public int isDevice;
    @DatabaseField
    public String depeName;
    /** 角色标签，JSON 数组 */
    @DatabaseField
    public String roleList;
    @DatabaseField
    public String accountSubject;

    /**
     * Prefers a non-empty remark over the nickname: remarkName "" with nickName "nick" gives
     * "nick". If the remark is null or empty and the nickname is null, the result is null, so
     * callers must handle that.
     */
    public String getShowName() {
        return TextUtils.isEmpty(remarkName) ? nickName : remarkName;
    }

    public int get_id() { return _id; }
    public String getOwnerId() { return ownerId; }
    public void setOwnerId(String ownerId) { this.ownerId = ownerId; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getNickName() { return nickName; }
    public void setNickName(String nickName) { this.nickName = nickName; }
    public String getRemarkName() { return remarkName; }
    public void setRemarkName(String remarkName) { this.remarkName = remarkName; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getRoomId() { return roomId; }
    public void setRoomId(String roomId) { this.roomId = roomId; }
    public int getRoomFlag() { return roomFlag; }
    public void setRoomFlag(int roomFlag) { this.roomFlag = roomFlag; }
    public int getStatus() { return status; }
    public void setStatus(int status) { this.status = status; }
    public int getType() { return type; }
    public int getMpType() { return mpType; }
    public void setTimeCreate(long timeCreate) { this.timeCreate = timeCreate; }
    public long getTimeSend() { return timeSend; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public int getUnReadNum() { return unReadNum; }
    public long getTopTime() { return topTime; }
    public void setTopTime(long topTime) { this.topTime = topTime; }
    public int getOfflineNoPushMsg() { return offlineNoPushMsg; }
    public void setOfflineNoPushMsg(int offlineNoPushMsg) { this.offlineNoPushMsg = offlineNoPushMsg; }
    public void setChatRecordTimeOut(double chatRecordTimeOut) { this.chatRecordTimeOut = chatRecordTimeOut; }
    public String getDepeName() { return depeName; }
    public String getRoleList() { return roleList; }
    public String getAccountSubject() { return accountSubject; }
}

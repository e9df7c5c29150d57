/*
 * Carries one chat message in three forms: an ORMLite row of tb_chat_message, the JSON body
 * exchanged with the server, and an Android parcel. The JSON constructor and toJsonString mirror
 * each other, map the wire keys messageId, timeSend and fileName to packetId, doubleTimeSend and
 * fileTypeName, and leave out zero or null values, so a round trip restores every carried field.
 * Local state such as filePath, isMySend, isRead, the upload and download flags and messageState
 * never enters the JSON. clone rebuilds through JSON and copies some of that state back, while
 * parcelling goes through Java serialization and keeps every field.
 */
package com.edu.eduapp.xmpp.bean.message;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * One chat message. It is stored per conversation (ownerId = logged-in user, conversationId =
 * friend id or room jid) and travels as the JSON body of an XMPP message (toJsonString /
 * ChatMessage(String)); the IM server returns the same body in its history records.
 * <p>
 * type: 1 text, 2 image, 3 voice, 4 location, 5 gif, 6 video, 8 card, 9 file, 10 tip, 26 read
 * receipt, 84 shake, 94 reply, 100-141 calls and meetings, 201 typing, 202 withdraw,
 * 500-515 friend operations, 900-935 group operations.
 */
@DatabaseTable(tableName = "tb_chat_message")
public class ChatMessage implements Serializable, Parcelable {
    /**
     * Parcelling relies on Java serialization, so this fixed id decides which serialized streams
     * readSerializable accepts.
     */
    private static final long serialVersionUID = 1L;

    /**
     * ORMLite assigns _id on insert; copies from clone or the JSON constructor hold 0, so storing
     * them adds a new row.
     */
    @DatabaseField(generatedId = true)
    public int _id;
    @DatabaseField(index = true)
    public String ownerId;
    @DatabaseField(index = true)
    public String conversationId;
    /**
     * Carried on the wire under the key messageId.
     */
    @DatabaseField(index = true)
    public String packetId;
    @DatabaseField
    public int type;
    @DatabaseField
    public String content;
    @DatabaseField
    public String fromUserId;
    @DatabaseField
    public String fromUserName;
    @DatabaseField
    public String toUserId;
    @DatabaseField
    public int toUserType;
    /** 发送时间，秒（带小数） */
    @DatabaseField(index = true)
    public double doubleTimeSend;
    @DatabaseField
    public String objectId;
    @DatabaseField
    public String filePath;
    @DatabaseField
    public int fileSize;
    /**
     * Carried on the wire under the key fileName.
     */
    @DatabaseField
    public String fileTypeName;
    @DatabaseField
    public int timeLen;
    @DatabaseField
    public String location_x;
    @DatabaseField
    public String location_y;
    /**
     * Local only, like the flags below up to messageState: none of them is written to the JSON
     * body.
     */
    @DatabaseField
    public boolean isMySend;
    @DatabaseField
    public boolean isRead;
    @DatabaseField
    public boolean sendRead;
    @DatabaseField
    public int readPersons;
    @DatabaseField
    public boolean isUpload;
    @DatabaseField
    public int uploadSchedule;
    @DatabaseField
    public boolean isDownload;
    /** 0 发送中 1 成功 2 失败 */
    @DatabaseField
    public int messageState;
    /**
     * Only the value 1 makes getIsReadDel true.
     */
    @DatabaseField
    public int isReadDel;
    @DatabaseField
    public int isEncrypt;
    /** 过期时间，秒；0 或 -1 表示不过期 */
    @DatabaseField
    public long deleteTime;
    @DatabaseField
    public int reSendCount;
    @DatabaseField
    public String fromId;
    @DatabaseField
    public String toId;
    /**
     * Set by the JSON constructor only when the body has a roomJid key; toJsonString writes
     * roomJid only while this is true.
     */
    @DatabaseField
    public boolean isGroup;
    @DatabaseField
    public boolean isShowMucRead;
    @DatabaseField
    public String meetingRoomId;
    @DatabaseField
    public String meetingRoomJid;
    @DatabaseField
    public String meetingRoomName;
    @DatabaseField
    public String geographicStr;

    /** 群消息所属房间，只在内存中 */
    public String roomJid;
    /**
     * Memory only, like the three flags below; it starts at 1 and is not carried by JSON, so a
     * clone always starts again at 1.
     */
    public int newMessageCount = 1;
    public boolean isNeedChangeMsgTableSave;
    public boolean forwarding;
    public boolean isMoreSelected;

    /**
     * ORMLite needs a no-argument constructor to build instances from rows.
     */
    public ChatMessage() {
    }

    /** Parcelled whole through its Serializable form, so the preview screens get every field. */
    @Override
    public int describeContents() {
        // 0 because the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes the whole object as one serialized blob, including the memory-only fields.
        dest.writeSerializable(this);
    }

    public static final Creator<ChatMessage> CREATOR = new Creator<ChatMessage>() {
        @Override
        public ChatMessage createFromParcel(Parcel source) {
            // Returns a new deserialized instance, not the one that was written.
            return (ChatMessage) source.readSerializable();
        }

        @Override
        public ChatMessage[] newArray(int size) {
            return new ChatMessage[size];
        }
    };

    /**
     * Builds a message from a JSON body. A body that is not JSON becomes the text content.
     */
    public ChatMessage(String json) {
        // Null or empty input leaves every field at its default, so type stays 0.
        if (TextUtils.isEmpty(json)) {
            return;
        }
        JSONObject o;
        try {
            // Any exception from parsing, such as for plain text that is not JSON, goes to the
            // text fallback below.
            o = JSON.parseObject(json);
        } catch (Exception e) {
            // For example, the body hello becomes a type 1 message with content hello and every
            // other field at its default.
            type = 1;
            content = json;
            return;
        }
        // A null parse result leaves the defaults, as for empty input.
        if (o == null) {
            return;
        }
        // Missing numeric keys read as 0 and missing string keys as null, which matches the values
        // toJsonString leaves out.
        type = o.getIntValue("type");
        content = o.getString("content");
        fromUserId = o.getString("fromUserId");
        fromUserName = o.getString("fromUserName");
        toUserId = o.getString("toUserId");
        toUserType = o.getIntValue("toUserType");
        // Seconds with a fraction, read from the wire key timeSend.
        doubleTimeSend = o.getDoubleValue("timeSend");
        packetId = o.getString("messageId");
        objectId = o.getString("objectId");
        fileSize = o.getIntValue("fileSize");
        fileTypeName = o.getString("fileName");
        timeLen = o.getIntValue("timeLen");
        location_x = o.getString("location_x");
        location_y = o.getString("location_y");
        isReadDel = o.getIntValue("isReadDel");
        isEncrypt = o.getIntValue("isEncrypt");
        deleteTime = o.getLongValue("deleteTime");
        fromId = o.getString("fromId");
        toId = o.getString("toId");
        meetingRoomId = o.getString("meetingRoomId");
        meetingRoomJid = o.getString("meetingRoomJid");
        meetingRoomName = o.getString("meetingRoomName");
        geographicStr = o.getString("geographicStr");
        // The key's presence alone marks a group message; a roomJid whose value is null still sets
        // isGroup.
        if (o.containsKey("roomJid")) {
            roomJid = o.getString("roomJid");
            isGroup = true;
        }
    }

    /**
     * The body sent over XMPP and stored by the IM server.
     */
    public String toJsonString() {
        // The ordered JSONObject keeps keys in the order they are put.
        JSONObject o = new JSONObject(true);
        // type and timeSend are always written, even when 0; the other fields are written only
        // when non-null or non-zero.
        o.put("type", type);
        putIfSet(o, "content", content);
        putIfSet(o, "fromUserId", fromUserId);
        putIfSet(o, "fromUserName", fromUserName);
        putIfSet(o, "toUserId", toUserId);
        if (toUserType != 0) o.put("toUserType", toUserType);
        o.put("timeSend", doubleTimeSend);
        putIfSet(o, "messageId", packetId);
        putIfSet(o, "objectId", objectId);
        if (fileSize != 0) o.put("fileSize", fileSize);
        putIfSet(o, "fileName", fileTypeName);
        if (timeLen != 0) o.put("timeLen", timeLen);
        putIfSet(o, "location_x", location_x);
        putIfSet(o, "location_y", location_y);
        if (isReadDel != 0) o.put("isReadDel", isReadDel);
        if (isEncrypt != 0) o.put("isEncrypt", isEncrypt);
        if (deleteTime != 0) o.put("deleteTime", deleteTime);
        putIfSet(o, "fromId", fromId);
        putIfSet(o, "toId", toId);
        putIfSet(o, "meetingRoomId", meetingRoomId);
        putIfSet(o, "meetingRoomJid", meetingRoomJid);
        putIfSet(o, "meetingRoomName", meetingRoomName);
        putIfSet(o, "geographicStr", geographicStr);
        // roomJid is sent only for group messages, so a single-chat copy drops it from its body.
        if (isGroup) putIfSet(o, "roomJid", roomJid);
        return o.toJSONString();
    }

    /**
     * Skips null but keeps an empty string, so "" survives a round trip while null stays absent.
     */
    private static void putIfSet(JSONObject o, String key, String value) {
        if (value != null) {
            o.put(key, value);
        }
    }

    /**
     * A copy without database id, marked as group or single message.
     */
    public ChatMessage clone(boolean isGroup) {
        // Rebuilding from JSON drops _id, ownerId, conversationId and every local-only field,
        // which go back to their defaults; the lines below copy back a chosen few.
        ChatMessage m = new ChatMessage(toJsonString());
        m.filePath = filePath;
        m.isMySend = isMySend;
        m.isUpload = isUpload;
        m.isDownload = isDownload;
        m.messageState = messageState;
        // roomJid is copied even for a single-chat copy, though the copy's toJsonString omits it
        // once isGroup is false.
        m.roomJid = roomJid;
        // Overrides what the JSON set: cloning a group message with false gives a single-chat copy
        // even though its JSON carried roomJid.
        m.isGroup = isGroup;
        return m;
    }

    /**
     * Short text of a message, as shown in a reply preview or a conversation summary.
     */
    public static String getReplaySimpleContent(Context context, ChatMessage message) {
        // A null message gives an empty string.
        if (message == null) {
            return "";
        }
        // Media types get a fixed label, for example type 3 gives [语音]; text, tips, replies and
        // every other type return the raw content.
        switch (message.type) {
            case 2:
                return "[图片]";
            case 3:
                return "[语音]";
            case 4:
                return "[位置]";
            case 5:
                return "[动画表情]";
            case 6:
                return "[视频]";
            case 8:
                return "[名片]";
            case 9:
                return "[文件]";
            case 84:
                return "[戳一戳]";
            default:
                // Null content gives "" rather than null.
                return message.content == null ? "" : message.content;
        }
    }

    public int get_id() { return _id; }
    public String getPacketId() { return packetId; }
    public void setPacketId(String packetId) { this.packetId = packetId; }
    public int getType() { return type; }
    public void setType(int type) { this.type = type; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getFromUserId() { return fromUserId; }
    public void setFromUserId(String fromUserId) { this.fromUserId = fromUserId; }
    public String getFromUserName() { return fromUserName; }
    public void setFromUserName(String fromUserName) { this.fromUserName = fromUserName; }
    public String getToUserId() { return toUserId; }
    public void setToUserId(String toUserId) { this.toUserId = toUserId; }
    public void setToUserType(int toUserType) { this.toUserType = toUserType; }
    /**
     * Drops the fraction: 12.9 gives 12.
     */
    public long getTimeSend() { return (long) doubleTimeSend; }
    public double getDoubleTimeSend() { return doubleTimeSend; }
    public void setDoubleTimeSend(double doubleTimeSend) { this.doubleTimeSend = doubleTimeSend; }
    public String getFilePath() { return filePath; }
    public void setFilePath(String filePath) { this.filePath = filePath; }
    public int getFileSize() { return fileSize; }
    public void setFileTypeName(String fileTypeName) { this.fileTypeName = fileTypeName; }
    public int getTimeLen() { return timeLen; }
    public void setTimeLen(int timeLen) { this.timeLen = timeLen; }
    public void setLocation_x(String location_x) { this.location_x = location_x; }
    public void setLocation_y(String location_y) { this.location_y = location_y; }
    public boolean isMySend() { return isMySend; }
    public void setMySend(boolean mySend) { isMySend = mySend; }
    public boolean isSendRead() { return sendRead; }
    public void setSendRead(boolean sendRead) { this.sendRead = sendRead; }
    public boolean isUpload() { return isUpload; }
    public void setUpload(boolean upload) { isUpload = upload; }
    public void setUploadSchedule(int uploadSchedule) { this.uploadSchedule = uploadSchedule; }
    public boolean isDownload() { return isDownload; }
    public void setDownload(boolean download) { isDownload = download; }
    public int getMessageState() { return messageState; }
    public void setMessageState(int messageState) { this.messageState = messageState; }
    /**
     * Only 1 counts as true; 2 or -1 read as false.
     */
    public boolean getIsReadDel() { return isReadDel == 1; }
    public void setIsReadDel(int isReadDel) { this.isReadDel = isReadDel; }
    public int getIsEncrypt() { return isEncrypt; }
    public void setIsEncrypt(int isEncrypt) { this.isEncrypt = isEncrypt; }
    public long getDeleteTime() { return deleteTime; }
    public String getFromId() { return fromId; }
    public String getObjectId() { return objectId; }
    public void setObjectId(String objectId) { this.objectId = objectId; }
    public boolean isGroup() { return isGroup; }
    public void setGroup(boolean group) { isGroup = group; }
    public String getRoomJid() { return roomJid; }
    public int getNewMessageCount() { return newMessageCount; }
    public void setNewMessageCount(int newMessageCount) { this.newMessageCount = newMessageCount; }
    public boolean getIsNeedChangeMsgTableSave() { return isNeedChangeMsgTableSave; }
    public void setIsNeedChangeMsgTableSave(boolean value) { isNeedChangeMsgTableSave = value; }
    public void setForwarding(boolean forwarding) { this.forwarding = forwarding; }
    public void setMeetingRoomId(String meetingRoomId) { this.meetingRoomId = meetingRoomId; }
    public void setMeetingRoomJid(String meetingRoomJid) { this.meetingRoomJid = meetingRoomJid; }
    public void setMeetingRoomName(String meetingRoomName) { this.meetingRoomName = meetingRoomName; }
    public void setGeographicStr(String geographicStr) { this.geographicStr = geographicStr; }
}

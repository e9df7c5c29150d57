/*
 * Stores a friend operation as an ORMLite row in tb_new_friend and converts it to and from the
 * JSON body of a chat message. The JSON constructor reads the wire fields and copies the sender
 * into userId and nickName, and toJsonString writes the same fields back. Every
 * createWillSendMessage overload leads to the string-id variant, which stamps a fresh packet id
 * and the current time and flags the row as the owner's own. ownerId never travels in the JSON, so
 * a parsed message gets it from the caller.
 */
package com.edu.eduapp.xmpp.bean.message;

import android.text.TextUtils;

import app.view.model.EmptyViewConfig;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.util.TimeUtils;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.UUID;

/**
 * A friend operation between the logged-in user (ownerId) and another user (userId, nickName),
 * sent and received as an XMPP chat message of type 500-516 and kept as the latest entry per user
 * in the "new friends" list.
 * <p>
 * type: 500 打招呼, 501 同意加好友, 502 回话, 505 删除好友, 507 拉黑, 508 直接成为好友,
 * 509 取消拉黑, 510 关注.
 * state: 10 等待验证, 11 对方请求添加, 12 已是好友, 13 对方同意, 16 取消关注公众号,
 * 19 已拉黑, 21/22 关注公众号.
 */
@DatabaseTable(tableName = "tb_new_friend")
public class NewFriendMessage extends EmptyViewConfig implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(generatedId = true)
    public int _id;
    @DatabaseField(index = true)
    public String ownerId;
    @DatabaseField(index = true)
    public String userId;
    @DatabaseField
    public String nickName;
    @DatabaseField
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
    /** 秒 */
    @DatabaseField
    public long timeSend;
    @DatabaseField
    public int state;
    @DatabaseField
    public int mpType;
    @DatabaseField
    public boolean isRead;
    @DatabaseField
    public boolean isMySend;

    public NewFriendMessage() {
    }

    /**
     * A received friend message: the sender becomes userId, the receiver (ownerId) is set by the
     * caller.
     */
    public NewFriendMessage(String json) {
        // When parsing yields null, the constructor returns early and every field keeps its
        // default: type 0 and null ids.
        JSONObject o = JSON.parseObject(json);
        if (o == null) {
            return;
        }
        type = o.getIntValue("type");
        content = o.getString("content");
        fromUserId = o.getString("fromUserId");
        fromUserName = o.getString("fromUserName");
        toUserId = o.getString("toUserId");
        packetId = o.getString("messageId");
        // timeSend may arrive as a fractional number of seconds, and the cast truncates it, so
        // 12.9 becomes 12.
        timeSend = (long) o.getDoubleValue("timeSend");
        mpType = o.getIntValue("mpType");
        // In a received message the sender is the other party, so the row is keyed to them.
        userId = fromUserId;
        nickName = fromUserName;
    }

    public String toJsonString() {
        // The true argument makes the object keep insertion order, so keys are written in the
        // order they are put.
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        if (content != null) o.put("content", content);
        o.put("fromUserId", fromUserId);
        o.put("fromUserName", fromUserName);
        o.put("toUserId", toUserId);
        // Only whole seconds go out, because the field is a long.
        o.put("timeSend", timeSend);
        o.put("messageId", packetId);
        // A zero mpType is left out, and the JSON constructor reads a missing mpType back as 0, so
        // a round trip keeps the value.
        if (mpType != 0) o.put("mpType", mpType);
        return o.toJSONString();
    }

    public static NewFriendMessage createWillSendMessage(User self, int type, String content, String userId, String nickName) {
        NewFriendMessage message = new NewFriendMessage();
        // With a null self, ownerId, fromUserId and fromUserName stay null.
        if (self != null) {
            message.ownerId = self.userId;
            message.fromUserId = self.userId;
            message.fromUserName = self.nickName;
        }
        message.type = type;
        message.content = content;
        message.userId = userId;
        message.nickName = nickName;
        message.toUserId = userId;
        // A random UUID with its hyphens removed gives 32 hex characters, which go out as
        // messageId.
        message.packetId = UUID.randomUUID().toString().replace("-", "");
        message.timeSend = TimeUtils.sk_time_current_time();
        // A message built here is one the owner writes, so it is flagged as sent by them and
        // already read.
        message.isMySend = true;
        message.isRead = true;
        return message;
    }

    public static NewFriendMessage createWillSendMessage(User self, int type, String content, User other) {
        NewFriendMessage message = createWillSendMessage(self, type, content, other.userId, other.nickName);
        message.mpType = other.mpType;
        return message;
    }

    public static NewFriendMessage createWillSendMessage(User self, int type, String content, Friend other) {
        // Uses remarkName when nickName is null or empty.
        NewFriendMessage message = createWillSendMessage(self, type, content, other.userId,
                TextUtils.isEmpty(other.nickName) ? other.remarkName : other.nickName);
        message.mpType = other.mpType;
        return message;
    }

    public static NewFriendMessage createWillSendMessage(User self, int type, String content, NewFriendMessage other) {
        // Unlike the User and Friend overloads, this one does not copy mpType.
        return createWillSendMessage(self, type, content, other.userId, other.nickName);
    }

    public String getUserId() { return userId; }
    public int getType() { return type; }
}

package com.edu.eduapp.xmpp.db.dao;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.http.bean.FriendListBean;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.MessageRecords;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.bean.message.MucRoom;
import com.edu.eduapp.xmpp.sp.UserSp;
import com.edu.eduapp.xmpp.util.TimeUtils;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Conversations and contacts of each logged-in user (table tb_friend).
 */
public class FriendDao {
    /** 新的朋友 */
    public static final String ID_NEW_FRIEND = "10001";
    /** 文件传输助手 */
    public static final String ID_FILE_HELPER = "30001";
    /** 已被对方拉黑 */
    public static final int STATUS_BLACKLIST_TO_ME = 19;

    private static volatile FriendDao instance;
    private final Dao<Friend, Integer> dao;

    private FriendDao() {
        dao = BaseDao.open(Friend.class);
    }

    public static FriendDao getInstance() {
        if (instance == null) {
            synchronized (FriendDao.class) {
                if (instance == null) {
                    instance = new FriendDao();
                }
            }
        }
        return instance;
    }

    static String currentOwner() {
        return UserSp.getInstance(MyApplication.appContext).getUserId();
    }

    private static SelectArg arg(Object value) {
        return new SelectArg(value);
    }

    private Where<Friend, Integer> ownerAndUser(QueryBuilder<Friend, Integer> qb, String ownerId, String userId) throws SQLException {
        return qb.where().eq("ownerId", arg(ownerId)).and().eq("userId", arg(userId));
    }

    public Friend getFriend(String ownerId, String userId) {
        if (ownerId == null || userId == null) {
            return null;
        }
        try {
            QueryBuilder<Friend, Integer> qb = dao.queryBuilder();
            ownerAndUser(qb, ownerId, userId);
            return qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    private List<Friend> query(String ownerId, Filter filter) {
        try {
            QueryBuilder<Friend, Integer> qb = dao.queryBuilder();
            Where<Friend, Integer> where = qb.where().eq("ownerId", arg(ownerId));
            filter.apply(qb, where);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    private interface Filter {
        void apply(QueryBuilder<Friend, Integer> qb, Where<Friend, Integer> where) throws SQLException;
    }

    /** Applies change to the row of (ownerId, userId); false when there is none. */
    private boolean change(String ownerId, String userId, Change change) {
        Friend friend = getFriend(ownerId, userId);
        if (friend == null) {
            return false;
        }
        change.apply(friend);
        try {
            return dao.update(friend) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    private interface Change {
        void apply(Friend friend);
    }

    /** Stores the row of (ownerId, userId); a missing nickname becomes the user id. */
    public boolean createOrUpdateFriend(Friend friend) {
        if (TextUtils.isEmpty(friend.nickName)) {
            friend.nickName = friend.userId;
        }
        try {
            Friend old = getFriend(friend.ownerId, friend.userId);
            if (old != null) {
                friend._id = old._id;
                return dao.update(friend) == 1;
            }
            return dao.create(friend) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * The stranger a message was exchanged with, as a conversation of the logged-in user (the
     * sender, or the receiver when the user sent it from another device).
     */
    public void createNewFriend(ChatMessage message) {
        Friend friend = new Friend();
        friend.ownerId = currentOwner();
        boolean mine = friend.ownerId.equals(message.fromUserId);
        friend.userId = mine ? message.toUserId : message.fromUserId;
        friend.nickName = mine ? null : message.fromUserName;
        friend.status = Friend.STATUS_UNKNOW;
        friend.timeCreate = System.currentTimeMillis();
        createOrUpdateFriend(friend);
    }

    /** The two system conversations every user has: new friends and the file transfer helper. */
    public void checkNewFriend(String ownerId) {
        if (TextUtils.isEmpty(ownerId)) {
            return;
        }
        if (getFriend(ownerId, ID_NEW_FRIEND) == null) {
            Friend friend = new Friend();
            friend.ownerId = ownerId;
            friend.userId = ID_NEW_FRIEND;
            friend.nickName = "新的朋友";
            friend.status = Friend.STATUS_SYSTEM;
            friend.timeCreate = System.currentTimeMillis();
            createOrUpdateFriend(friend);
        }
        if (getFriend(ownerId, ID_FILE_HELPER) == null) {
            Friend friend = new Friend();
            friend.ownerId = ownerId;
            friend.userId = ID_FILE_HELPER;
            friend.nickName = "文件传输助手";
            friend.status = 101; // what ChatActivity reads as the file transfer assistant
            friend.timeCreate = System.currentTimeMillis();
            createOrUpdateFriend(friend);
        }
    }

    public void deleteFriend(String ownerId, String userId) {
        try {
            dao.delete(dao.query(dao.queryBuilder().where().eq("ownerId", arg(ownerId)).and().eq("userId", arg(userId)).prepare()));
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** A followed subscription account. */
    public void createPublicFriend(User user, String ownerId) {
        Friend friend = getFriend(ownerId, user.userId);
        if (friend == null) {
            friend = new Friend();
            friend.ownerId = ownerId;
            friend.userId = user.userId;
            friend.timeCreate = System.currentTimeMillis();
        }
        friend.nickName = user.nickName;
        friend.description = user.description;
        friend.accountSubject = user.accountSubject;
        friend.mpType = user.mpType;
        friend.status = Friend.STATUS_SYSTEM;
        createOrUpdateFriend(friend);
    }

    /** Puts a tip into the conversation with a just followed account. */
    public void addAttTip(String ownerId, String userId) {
        ChatMessage tip = new ChatMessage();
        tip.type = 10;
        tip.content = "已关注，可以开始接收消息了";
        tip.fromUserId = userId;
        tip.toUserId = ownerId;
        tip.packetId = UUID.randomUUID().toString().replace("-", "");
        tip.doubleTimeSend = TimeUtils.sk_time_current_time_double();
        tip.isMySend = true;
        ChatMessageDao.getInstance().saveNewSingleChatMessage(ownerId, userId, tip);
    }

    /** Empties the conversation summary (after its history was cleared). */
    public void clearFriend(String ownerId, String userId) {
        change(ownerId, userId, f -> {
            f.content = null;
            f.type = 0;
            f.unReadNum = 0;
        });
    }

    public void updateTopFriend(String userId, long topTime) {
        change(currentOwner(), userId, f -> f.topTime = topTime);
    }

    public void resetTopFriend(String userId) {
        change(currentOwner(), userId, f -> f.topTime = 0);
    }

    /** Shows message as the latest of the conversation. */
    public void updateLastChatMessage(String ownerId, String userId, ChatMessage message) {
        change(ownerId, userId, f -> {
            f.content = ChatMessage.getReplaySimpleContent(null, message);
            f.type = message.type;
            f.timeSend = message.getTimeSend();
        });
    }

    public void updateFriendContent(String ownerId, String userId, String content, int type, long timeSend) {
        change(ownerId, userId, f -> {
            f.content = content;
            f.type = type;
            f.timeSend = timeSend;
        });
    }

    /** Group summary: "sender: text". */
    public void updateMucContent(String ownerId, String roomJid, String fromUserName, String fromUserId,
                                 String content, int type, long timeSend) {
        String sender = TextUtils.isEmpty(fromUserName) ? fromUserId : fromUserName;
        updateFriendContent(ownerId, roomJid, TextUtils.isEmpty(sender) ? content : sender + ": " + content, type, timeSend);
    }

    /** Adds unread messages to a conversation. */
    void addUnRead(String ownerId, String userId, int count) {
        change(ownerId, userId, f -> f.unReadNum = Math.max(0, f.unReadNum + count));
    }

    public void updateNickName(String ownerId, String userId, String nickName) {
        change(ownerId, userId, f -> f.nickName = nickName);
    }

    public void updateOfflineNoPushMsgStatus(String userId, int offlineNoPushMsg) {
        change(currentOwner(), userId, f -> f.offlineNoPushMsg = offlineNoPushMsg);
    }

    public void updateFriendStatus(String ownerId, String userId, int status) {
        change(ownerId, userId, f -> f.status = status);
    }

    public void updateFriendGroupStatus(String ownerId, String roomJid, int groupStatus) {
        change(ownerId, roomJid, f -> f.groupStatus = groupStatus);
    }

    public void updateRoomCreateUserId(String ownerId, String roomJid, String creatorId) {
        change(ownerId, roomJid, f -> f.roomCreateUserId = creatorId);
    }

    public void updateRoomTalkTime(String ownerId, String roomJid, int talkTime) {
        change(ownerId, roomJid, f -> f.roomTalkTime = talkTime);
    }

    public int getRoomTalkTime(String ownerId, String roomJid) {
        Friend friend = getFriend(ownerId, roomJid);
        return friend == null ? 0 : friend.roomTalkTime;
    }

    public void updateChatAndName(String roomJid, double chatRecordTimeOut, String name) {
        change(currentOwner(), roomJid, f -> {
            f.chatRecordTimeOut = chatRecordTimeOut;
            f.nickName = name;
        });
    }

    public void updateAtMeStatus(String roomJid, int isAtMe) {
        change(currentOwner(), roomJid, f -> f.isAtMe = isAtMe);
    }

    public void markUserMessageRead(String ownerId, String userId) {
        change(ownerId, userId, f -> f.unReadNum = 0);
    }

    /** Unfollowing a subscription account leaves its conversation as a stranger's. */
    public void resetSubFriend(String userId) {
        change(currentOwner(), userId, f -> f.status = Friend.STATUS_UNKNOW);
    }

    /** The user is no longer a friend; the conversation stays. */
    public void removeFriend(String ownerId, String userId) {
        change(ownerId, userId, f -> f.status = Friend.STATUS_UNKNOW);
    }

    /** Friendship established with userId: the row becomes a friend and says so. */
    public void passFriendMsg(CoreManager coreManager, String userId, String nickName) {
        if (coreManager == null || coreManager.getSelf() == null || userId == null) {
            return;
        }
        String ownerId = coreManager.getSelf().userId;
        Friend friend = getFriend(ownerId, userId);
        if (friend == null) {
            friend = new Friend();
            friend.ownerId = ownerId;
            friend.userId = userId;
            friend.timeCreate = System.currentTimeMillis();
        }
        if (!TextUtils.isEmpty(nickName)) {
            friend.nickName = nickName;
        }
        friend.status = Friend.STATUS_FRIEND;
        friend.content = "我们已经是好友了，开始聊天吧";
        friend.type = 10;
        friend.timeSend = TimeUtils.sk_time_current_time();
        createOrUpdateFriend(friend);
    }

    /** Users who put the owner on their blacklist. */
    public List<Friend> getBlacklistsToMe(String ownerId) {
        return query(ownerId, (qb, w) -> w.and().eq("status", arg(STATUS_BLACKLIST_TO_ME)));
    }

    /** All rooms the owner is in, for joining them. */
    public List<Friend> getAllRooms(String ownerId) {
        return query(ownerId, (qb, w) -> w.and().eq("roomFlag", arg(1)));
    }

    /** Rooms to list: those the owner was not removed from and that still exist. */
    public List<Friend> getRooms(String ownerId) {
        return query(ownerId, (qb, w) -> {
            w.and().eq("roomFlag", arg(1)).and().eq("groupStatus", arg(0));
            qb.orderBy("timeCreate", false);
        });
    }

    /** Friends (status 2), system conversations excluded. */
    public List<Friend> getAllFriends(String ownerId) {
        return query(ownerId, (qb, w) -> w.and().eq("roomFlag", arg(0)).and().eq("status", arg(Friend.STATUS_FRIEND))
                .and().ne("userId", arg(ID_NEW_FRIEND)).and().ne("userId", arg(ID_FILE_HELPER)));
    }

    /** Conversations that have messages, newest first. */
    public List<Friend> getNearlyFriendMsg(String ownerId) {
        return query(ownerId, (qb, w) -> {
            w.and().isNotNull("content").and().ne("status", arg(Friend.STATUS_BLACKLIST));
            qb.orderBy("timeSend", false);
        });
    }

    /** Conversations that have messages, pinned ones first, then newest first. */
    public List<Friend> getNearlyFriendMsgNew(String ownerId) {
        return query(ownerId, (qb, w) -> {
            w.and().isNotNull("content").and().ne("status", arg(Friend.STATUS_BLACKLIST));
            qb.orderBy("topTime", false).orderBy("timeSend", false);
        });
    }

    /** Unread messages of all conversations that are not muted. */
    public int getMsgUnReadNumTotal(String ownerId) {
        int total = 0;
        for (Friend friend : query(ownerId, (qb, w) -> w.and().gt("unReadNum", arg(0)))) {
            if (friend.offlineNoPushMsg != 1) {
                total += friend.unReadNum;
            }
        }
        return total;
    }

    /** Clears the unread mark of a system conversation (e.g. new friends). */
    public void clearNewInfo(Context context, String userId) {
        markUserMessageRead(CoreManager.requireSelf(context).userId, userId);
    }

    /**
     * A subscription message was read: it is recorded once and taken off the account's unread
     * count.
     */
    public void readAMessage(Context context, String ownerId, String fromUserId, String messageId) {
        if (TextUtils.isEmpty(messageId) || MessageRecordDao.getInstance().queryMessage(ownerId, messageId, fromUserId)) {
            return;
        }
        MessageRecords record = new MessageRecords();
        record.userId = ownerId;
        record.messageId = messageId;
        record.fromUserId = fromUserId;
        try {
            MessageRecordDao.getInstance().recordsDao.create(record);
        } catch (SQLException e) {
            e.printStackTrace();
            return;
        }
        addUnRead(ownerId, fromUserId, -1);
    }

    /** The subscription account's messages were all seen. */
    public void readAMessage(Context context, String ownerId, String fromUserId) {
        markUserMessageRead(ownerId, fromUserId);
    }

    /**
     * Stores the rooms of the IM server off the calling thread; the listener is called through
     * handler.
     */
    public void addRooms(Handler handler, String ownerId, List<MucRoom> rooms, OnSaveProgressListener listener) {
        List<MucRoom> list = rooms == null ? new ArrayList<>() : new ArrayList<>(rooms);
        new Thread(() -> {
            for (int i = 0; i < list.size(); i++) {
                MucRoom room = list.get(i);
                Friend friend = getFriend(ownerId, room.jid);
                if (friend == null) {
                    friend = new Friend();
                    friend.ownerId = ownerId;
                    friend.userId = room.jid;
                    friend.timeCreate = System.currentTimeMillis();
                    friend.status = Friend.STATUS_FRIEND;
                }
                friend.nickName = room.name;
                friend.description = room.desc;
                friend.roomId = room.id;
                friend.roomCreateUserId = room.userId;
                friend.roomFlag = 1;
                friend.roomNum = room.userSize;
                friend.groupStatus = 0;
                friend.chatRecordTimeOut = room.chatRecordTimeOut;
                if (room.member != null) {
                    friend.offlineNoPushMsg = room.member.offlineNoPushMsg;
                    friend.roomTalkTime = room.member.talkTime;
                    friend.roomMyNickName = room.member.nickName;
                }
                createOrUpdateFriend(friend);
                int done = i + 1;
                if (listener != null) {
                    handler.post(() -> listener.onLoading(done, list.size()));
                }
            }
            if (listener != null) {
                handler.post(listener::onCompleted);
            }
        }).start();
    }

    /** Stores the friend list of the portal as the owner's friends. */
    public void addAttentionUsers(String ownerId, List<FriendListBean.DataBean> friends, OnSaveProgressListener listener) {
        List<FriendListBean.DataBean> list = friends == null ? new ArrayList<>() : friends;
        for (int i = 0; i < list.size(); i++) {
            FriendListBean.DataBean bean = list.get(i);
            String userId = bean.baseInfo != null && !TextUtils.isEmpty(bean.baseInfo.imId) ? bean.baseInfo.imId : bean.toUserId;
            if (TextUtils.isEmpty(userId)) {
                continue;
            }
            Friend friend = getFriend(ownerId, userId);
            if (friend == null) {
                friend = new Friend();
                friend.ownerId = ownerId;
                friend.userId = userId;
                friend.timeCreate = bean.createTime;
            }
            friend.nickName = bean.baseInfo != null && !TextUtils.isEmpty(bean.baseInfo.name) ? bean.baseInfo.name : bean.toNickname;
            if (friend.status != STATUS_BLACKLIST_TO_ME) {
                friend.status = bean.blacklist == 1 ? Friend.STATUS_BLACKLIST : Friend.STATUS_FRIEND;
            }
            friend.offlineNoPushMsg = bean.offlineNoPushMsg;
            friend.topTime = bean.openTopChatTime;
            friend.chatRecordTimeOut = bean.chatRecordTimeOut;
            if (bean.baseInfo != null) {
                friend.depeName = bean.baseInfo.depeName;
                friend.roleList = bean.baseInfo.roleList == null ? null : JSON.toJSONString(bean.baseInfo.roleList);
            }
            createOrUpdateFriend(friend);
            if (listener != null) {
                listener.onLoading(i + 1, list.size());
            }
        }
        if (listener != null) {
            listener.onCompleted();
        }
    }
}

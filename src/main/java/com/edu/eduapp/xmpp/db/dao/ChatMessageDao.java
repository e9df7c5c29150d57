package com.edu.eduapp.xmpp.db.dao;

import android.content.Context;
import android.text.TextUtils;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.http.bean.SearchAllBean;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * The messages of every conversation (table tb_chat_message, one conversation = ownerId +
 * conversationId, the friend id or room jid).
 */
public class ChatMessageDao {
    /** 已读回执 */
    public static final int TYPE_READ = 26;

    private static volatile ChatMessageDao instance;
    private final Dao<ChatMessage, Integer> dao;

    private ChatMessageDao() {
        dao = BaseDao.open(ChatMessage.class);
    }

    public static ChatMessageDao getInstance() {
        if (instance == null) {
            synchronized (ChatMessageDao.class) {
                if (instance == null) {
                    instance = new ChatMessageDao();
                }
            }
        }
        return instance;
    }

    private static SelectArg arg(Object value) {
        return new SelectArg(value);
    }

    /** How often a message of this type is sent again when the server did not confirm it. */
    public static int fillReCount(int type) {
        return type > 0 && type < 100 ? 5 : 0;
    }

    /** Whether a message of this type from the server history is kept locally. */
    public boolean roamingMessageFilter(int type) {
        return type > 0 && type < 100 && type != TYPE_READ;
    }

    /** Whether a message of this type shows in the conversation list. */
    private static boolean isShown(int type) {
        return type > 0 && type < 100 && type != TYPE_READ;
    }

    /** Rows of one conversation; filter adds conditions to the where clause (chain after and()). */
    private QueryBuilder<ChatMessage, Integer> conversation(String ownerId, String conversationId, Filter filter) throws SQLException {
        QueryBuilder<ChatMessage, Integer> qb = dao.queryBuilder();
        Where<ChatMessage, Integer> where = qb.where().eq("ownerId", arg(ownerId)).and().eq("conversationId", arg(conversationId));
        if (filter != null) {
            filter.apply(where);
        }
        return qb;
    }

    private interface Filter {
        void apply(Where<ChatMessage, Integer> where) throws SQLException;
    }

    public ChatMessage findMsgById(String ownerId, String conversationId, String packetId) {
        if (TextUtils.isEmpty(packetId)) {
            return null;
        }
        try {
            QueryBuilder<ChatMessage, Integer> qb = conversation(ownerId, conversationId, w -> w.and().eq("packetId", arg(packetId)));
            return qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Stores the message once per conversation; true when it was new. The conversation summary is
     * not touched.
     */
    boolean insertIfAbsent(String ownerId, String conversationId, ChatMessage message) throws SQLException {
        if (TextUtils.isEmpty(message.packetId)) {
            message.packetId = UUID.randomUUID().toString().replace("-", "");
        }
        ChatMessage old = findMsgById(ownerId, conversationId, message.packetId);
        if (old != null) {
            message._id = old._id;
            return false;
        }
        message.ownerId = ownerId;
        message.conversationId = conversationId;
        return dao.create(message) == 1;
    }

    /**
     * Stores a message of the conversation (once) and shows it as the conversation's latest; a
     * received message adds its newMessageCount to the unread count. False only when it could not
     * be stored.
     */
    public boolean saveNewSingleChatMessage(String ownerId, String conversationId, ChatMessage message) {
        if (ownerId == null || conversationId == null || message == null) {
            return false;
        }
        // The chat screens leave isMySend to the store: a message of the owner is its own send.
        message.isMySend |= ownerId.equals(message.fromUserId);
        try {
            insertIfAbsent(ownerId, conversationId, message);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
        if (isShown(message.type) || message.type == 10) {
            FriendDao friends = FriendDao.getInstance();
            String content = ChatMessage.getReplaySimpleContent(null, message);
            if (message.isGroup && !message.isMySend && message.type != 10) {
                friends.updateMucContent(ownerId, conversationId, message.fromUserName, message.fromUserId,
                        content, message.type, message.getTimeSend());
            } else {
                friends.updateFriendContent(ownerId, conversationId, content, message.type, message.getTimeSend());
            }
            boolean received = !message.isMySend && !ownerId.equals(message.fromUserId) && message.type != 10;
            // a message of the chat open on screen (MyApplication.defaultValue) is read there
            boolean open = conversationId.equals(MyApplication.Companion.getDefaultValue());
            if (received && !open && message.newMessageCount > 0) {
                friends.addUnRead(ownerId, conversationId, message.newMessageCount);
            }
        }
        return true;
    }

    /** A message of the server history: stored when new, true only then. */
    public boolean saveRoamingChatMessage(String ownerId, String conversationId, ChatMessage message) {
        try {
            return insertIfAbsent(ownerId, conversationId, message);
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteSingleChatMessage(String ownerId, String conversationId, String packetId) {
        ChatMessage message = findMsgById(ownerId, conversationId, packetId);
        if (message == null) {
            return false;
        }
        try {
            return dao.delete(message) == 1;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }

    public boolean deleteSingleChatMessage(String ownerId, String conversationId, ChatMessage message) {
        return message != null && deleteSingleChatMessage(ownerId, conversationId, message.packetId);
    }

    /** Deletes the whole history of a conversation. */
    public void deleteMessageTable(String ownerId, String conversationId) {
        try {
            dao.delete(conversation(ownerId, conversationId, null).query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void changeById(int id, Change change) {
        try {
            ChatMessage message = dao.queryForId(id);
            if (message != null) {
                change.apply(message);
                dao.update(message);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    private void changeByPacket(String ownerId, String conversationId, String packetId, Change change) {
        ChatMessage message = findMsgById(ownerId, conversationId, packetId);
        if (message != null) {
            change.apply(message);
            try {
                dao.update(message);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    private interface Change {
        void apply(ChatMessage message);
    }

    /** 0 sending, 1 sent, 2 failed */
    public void updateMessageSendState(String ownerId, String conversationId, int id, int state) {
        changeById(id, m -> m.messageState = state);
    }

    /** Marks a sent message by its packetId; used when the server confirms or a send fails. */
    public void updateMessageSendState(String ownerId, String conversationId, String packetId, int state) {
        changeByPacket(ownerId, conversationId, packetId, m -> m.messageState = state);
    }

    /** The peer has read the message. */
    public void updateMessageRead(String ownerId, String conversationId, String packetId) {
        changeByPacket(ownerId, conversationId, packetId, m -> m.sendRead = true);
    }

    /** The message's file is on the server at url, which becomes its content. */
    public void updateMessageUploaded(String ownerId, String conversationId, String packetId, String url) {
        changeByPacket(ownerId, conversationId, packetId, m -> {
            m.isUpload = true;
            m.uploadSchedule = 100;
            m.content = url;
        });
    }

    /** One more room member has read the message. */
    public void addReadPerson(String ownerId, String conversationId, String packetId) {
        changeByPacket(ownerId, conversationId, packetId, m -> m.readPersons++);
    }

    /** The message was withdrawn by name. */
    public void updateMessageBack(String ownerId, String conversationId, String packetId, String name) {
        changeByPacket(ownerId, conversationId, packetId, m -> {
            m.type = 10;
            m.content = name + "撤回了一条消息";
        });
    }

    /** The invitation message was confirmed (isDownload marks it). */
    public void updateGroupInvite(String ownerId, String conversationId, String packetId, boolean confirmed, String content) {
        changeByPacket(ownerId, conversationId, packetId, m -> {
            m.isDownload = confirmed;
            m.content = content;
        });
    }

    public void updateDeleteMessage(String ownerId, String conversationId, String packetId, long deleteTime) {
        changeByPacket(ownerId, conversationId, packetId, m -> m.deleteTime = deleteTime);
    }

    public void updateMessageDownloadState(String ownerId, String conversationId, int id, boolean downloaded, String filePath) {
        changeById(id, m -> {
            m.isDownload = downloaded;
            m.filePath = filePath;
        });
    }

    public void updateMessageLocationXY(ChatMessage message, String ownerId) {
        changeById(message._id, m -> {
            m.location_x = message.location_x;
            m.location_y = message.location_y;
        });
    }

    /** A page of history older than lastTime (seconds), newest first. */
    public List<ChatMessage> getSingleChatMessages(String ownerId, String conversationId, long lastTime, int pageSize) {
        return page(ownerId, conversationId, lastTime, pageSize);
    }

    public List<ChatMessage> getOneGroupChatMessages(String ownerId, String conversationId, double lastTime, int pageSize) {
        return page(ownerId, conversationId, lastTime, pageSize);
    }

    private List<ChatMessage> page(String ownerId, String conversationId, double lastTime, int pageSize) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = conversation(ownerId, conversationId, w -> w.and().lt("doubleTimeSend", arg(lastTime)).and().ne("type", arg(TYPE_READ)));
            qb.orderBy("doubleTimeSend", false).limit((long) pageSize);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** The messages from time (seconds) on, newest first, to open the history at a found message. */
    public List<ChatMessage> searchMessagesByTime(String ownerId, String conversationId, double time) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = conversation(ownerId, conversationId, w -> w.and().ge("doubleTimeSend", arg(time)).and().ne("type", arg(TYPE_READ)));
            qb.orderBy("doubleTimeSend", false);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public List<ChatMessage> queryChatMessageByType(String ownerId, String conversationId, int type) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = conversation(ownerId, conversationId, w -> w.and().eq("type", arg(type)));
            qb.orderBy("doubleTimeSend", false);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** The read receipts of one group message (at most limit). */
    public List<ChatMessage> queryFriendsByReadList(String ownerId, String roomJid, String packetId, int limit) {
        try {
            QueryBuilder<ChatMessage, Integer> qb = conversation(ownerId, roomJid, w -> w.and().eq("type", arg(TYPE_READ)).and().eq("content", arg(packetId)));
            qb.limit((long) limit);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Text messages of a conversation that contain keyword, as search results. */
    public List<SearchAllBean> queryMessageByContent(Friend friend, String keyword) {
        List<SearchAllBean> result = new ArrayList<>();
        if (friend == null || TextUtils.isEmpty(keyword)) {
            return result;
        }
        try {
            QueryBuilder<ChatMessage, Integer> qb = conversation(friend.ownerId, friend.userId, w -> w.and().in("type", arg(1), arg(94)).and().like("content", arg("%" + keyword + "%")));
            qb.orderBy("doubleTimeSend", false);
            for (ChatMessage message : qb.query()) {
                SearchAllBean bean = new SearchAllBean();
                bean.userId = friend.userId;
                bean.nickName = friend.getShowName();
                bean.status = friend.status;
                bean.roomFlag = friend.roomFlag;
                bean.roomId = friend.roomId;
                bean.mpType = friend.mpType;
                bean.chatRecordTimeOut = message.getDoubleTimeSend(); // the search screens hand it on as jilu_id, the time ChatActivity scrolls to
                bean.content = message.content;
                bean.timeSend = message.getTimeSend();
                bean.sendID = message.fromUserId;
                bean.sendUserName = message.fromUserName;
                result.add(bean);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * A subscription article was opened: it is recorded as read for the logged-in user and taken
     * off the account's unread count.
     */
    public void checkMsgReadStatus(Context context, String mpId, String messageId) {
        FriendDao.getInstance().readAMessage(context, FriendDao.currentOwner(), mpId, messageId);
    }
}

/*
 * Keeps one row per owner and other user in the new-friends table, and reads or edits the rows of
 * a given owner. Each public method is one ORMLite query, or a lookup by the owner/user pair
 * followed by an update, create or delete. SQL errors are printed and become a no-op, 0 or an
 * empty list. Methods that take only a userId work on the entry of FriendDao.currentOwner().
 * ascensionNewFriend writes no row here; it copies the entry into FriendDao's contacts.
 */
package com.edu.eduapp.xmpp.db.dao;

import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * The "new friends" list: the latest friend message per other user (table tb_new_friend).
 */
public class NewFriendDao {
    /**
     * Volatile so that the double-checked lazy creation in getInstance gives other threads a fully
     * built instance.
     */
    private static volatile NewFriendDao instance;
    private final Dao<NewFriendMessage, Integer> dao;

    private NewFriendDao() {
        dao = BaseDao.open(NewFriendMessage.class);
    }

    public static NewFriendDao getInstance() {
        if (instance == null) {
            synchronized (NewFriendDao.class) {
                if (instance == null) {
                    instance = new NewFriendDao();
                }
            }
        }
        return instance;
    }

    /**
     * Wraps a value as an ORMLite SelectArg, so it is bound as a statement argument instead of
     * being written into the SQL text.
     */
    private static SelectArg arg(Object value) {
        return new SelectArg(value);
    }

    /**
     * Returns the first row matching both ids, or null when there is none.
     */
    private NewFriendMessage find(String ownerId, String userId) throws SQLException {
        QueryBuilder<NewFriendMessage, Integer> qb = dao.queryBuilder();
        qb.where().eq("ownerId", arg(ownerId)).and().eq("userId", arg(userId));
        return qb.queryForFirst();
    }

    /** Keeps message as the latest entry for its user. */
    public void createOrUpdateNewFriend(NewFriendMessage message) {
        // Without an owner or a user the pair cannot be looked up, so such messages are dropped
        // without notice.
        if (message == null || message.ownerId == null || message.userId == null) {
            return;
        }
        try {
            NewFriendMessage old = find(message.ownerId, message.userId);
            if (old != null) {
                // Reusing the stored _id makes update overwrite the existing row instead of adding
                // a second row for the same pair.
                message._id = old._id;
                // A state of 0 keeps the stored state: an incoming state 0 over a stored 19 leaves
                // 19, while an incoming 2 replaces it.
                if (message.state == 0) {
                    message.state = old.state;
                }
                dao.update(message);
            } else {
                dao.create(message);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Sets the state of the logged-in user's entry for userId. */
    public void changeNewFriendState(String userId, int state) {
        try {
            // Nothing changes when the logged-in owner has no entry for userId.
            NewFriendMessage message = find(FriendDao.currentOwner(), userId);
            if (message != null) {
                message.state = state;
                dao.update(message);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The user of message becomes a contact of its owner with the given friend status (2 friend,
     * 0 stranger).
     */
    public void ascensionNewFriend(NewFriendMessage message, int friendStatus) {
        // message must be non-null. An existing contact keeps its timeCreate and other fields, and
        // only nickName and status are overwritten; a new contact is stamped with the current time
        // in milliseconds.
        FriendDao friends = FriendDao.getInstance();
        Friend friend = friends.getFriend(message.ownerId, message.userId);
        if (friend == null) {
            friend = new Friend();
            friend.ownerId = message.ownerId;
            friend.userId = message.userId;
            friend.timeCreate = System.currentTimeMillis();
        }
        friend.nickName = message.nickName;
        friend.status = friendStatus;
        friends.createOrUpdateFriend(friend);
    }

    /** Entries the owner has not seen yet. */
    public int getAllFriendUnRead(String ownerId) {
        try {
            QueryBuilder<NewFriendMessage, Integer> qb = dao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("isRead", arg(false));
            // countOf returns a long, which is narrowed to int; on a SQL error the count falls
            // back to 0.
            return (int) qb.countOf();
        } catch (SQLException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public void resetAllNewFriendUnRead(String ownerId) {
        try {
            QueryBuilder<NewFriendMessage, Integer> qb = dao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId)).and().eq("isRead", arg(false));
            // Rows are loaded and updated one at a time, so if one update throws, the rows after
            // it stay unread.
            for (NewFriendMessage message : qb.query()) {
                message.isRead = true;
                dao.update(message);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Users of the logged-in user's list who have put them on their blacklist (state 19). */
    public List<NewFriendMessage> getBlackList() {
        try {
            QueryBuilder<NewFriendMessage, Integer> qb = dao.queryBuilder();
            // Matches the state value FriendDao.STATUS_BLACKLIST_TO_ME exactly, for the current
            // owner only.
            qb.where().eq("ownerId", arg(FriendDao.currentOwner())).and().eq("state", arg(FriendDao.STATUS_BLACKLIST_TO_ME));
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /** Removes the logged-in user's entry for userId from the list. */
    public void deleteNewFriend(String userId) {
        try {
            NewFriendMessage old = find(FriendDao.currentOwner(), userId);
            if (old != null) {
                dao.delete(old);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The owner's list, newest first. */
    public List<NewFriendMessage> getAllNewFriendMsg(String ownerId) {
        try {
            QueryBuilder<NewFriendMessage, Integer> qb = dao.queryBuilder();
            qb.where().eq("ownerId", arg(ownerId));
            // false sorts timeSend in descending order, so the newest entry comes first.
            qb.orderBy("timeSend", false);
            return qb.query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}

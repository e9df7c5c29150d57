/*
 * Stores room members keyed by the pair of room id and user id, and changes or removes them one at
 * a time or per room. Every write first looks the member up with getSingleRoomMember and then
 * updates, creates or deletes it. SQL errors are only printed.
 */
package com.edu.eduapp.xmpp.db.dao;

import com.edu.eduapp.xmpp.bean.RoomMember;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.SelectArg;

import java.sql.SQLException;

/**
 * Members of rooms as last fetched (table tb_room_member), per room id.
 */
public class RoomMemberDao {
    private static volatile RoomMemberDao instance;
    private final Dao<RoomMember, Integer> dao;

    private RoomMemberDao() {
        dao = BaseDao.open(RoomMember.class);
    }

    public static RoomMemberDao getInstance() {
        if (instance == null) {
            synchronized (RoomMemberDao.class) {
                if (instance == null) {
                    instance = new RoomMemberDao();
                }
            }
        }
        return instance;
    }

    /**
     * SelectArg binds the value as a statement argument instead of placing it in the SQL text.
     */
    private static SelectArg arg(Object value) {
        return new SelectArg(value);
    }

    /**
     * Returns the first member row for the room/user pair, or null when none exists or when the
     * query fails.
     */
    public RoomMember getSingleRoomMember(String roomId, String userId) {
        try {
            QueryBuilder<RoomMember, Integer> qb = dao.queryBuilder();
            qb.where().eq("roomId", arg(roomId)).and().eq("userId", arg(userId));
            return qb.queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void saveSingleRoomMember(String roomId, RoomMember member) {
        try {
            // A failed lookup also yields null, so in that case the member is created as a new
            // row.
            RoomMember old = getSingleRoomMember(roomId, member.userId);
            // The roomId argument overrides whatever roomId the member object carried.
            member.roomId = roomId;
            if (old != null) {
                // Copying the stored _id makes update replace that row.
                member._id = old._id;
                dao.update(member);
            } else {
                dao.create(member);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public void updateRoomMemberRole(String roomId, String userId, int role) {
        RoomMember member = getSingleRoomMember(roomId, userId);
        // Unknown members are left alone; no row is created just to hold a role.
        if (member != null) {
            member.role = role;
            try {
                dao.update(member);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    public void deleteRoomMember(String roomId, String userId) {
        RoomMember member = getSingleRoomMember(roomId, userId);
        if (member != null) {
            try {
                dao.delete(member);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /** Forgets every member of the room. */
    public void deleteRoomMemberTable(String roomId) {
        try {
            QueryBuilder<RoomMember, Integer> qb = dao.queryBuilder();
            qb.where().eq("roomId", arg(roomId));
            // Loads the room's rows and deletes them as one collection.
            dao.delete(qb.query());
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

/*
 * Reads and writes user profiles keyed by userId. A new profile is merged over the stored one so
 * that missing credentials are kept, and SQL errors give null or false.
 */
package com.edu.eduapp.xmpp.db.dao;

import com.edu.eduapp.xmpp.bean.User;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;

/**
 * Profiles of the users who logged in on this device (table tb_user).
 */
public class UserDao {
    private static volatile UserDao instance;
    private final Dao<User, String> dao;

    private UserDao() {
        dao = BaseDao.open(User.class);
    }

    public static UserDao getInstance() {
        if (instance == null) {
            synchronized (UserDao.class) {
                if (instance == null) {
                    instance = new UserDao();
                }
            }
        }
        return instance;
    }

    public User getUserByUserId(String userId) {
        // A null or empty id returns null without touching the database.
        if (userId == null || userId.isEmpty()) {
            return null;
        }
        try {
            return dao.queryForId(userId);
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Stores the profile; the stored credentials stay when user carries none. */
    public boolean updateByUser(User user) {
        if (user == null || user.userId == null) {
            return false;
        }
        try {
            User old = dao.queryForId(user.userId);
            if (old != null) {
                // Only null counts as missing: an empty telephone or password replaces the stored
                // one.
                if (user.telephone == null) user.telephone = old.telephone;
                if (user.password == null) user.password = old.password;
            }
            // createOrUpdate inserts the row with this userId or overwrites it; true means the
            // call ran without a SQL error.
            dao.createOrUpdate(user);
            return true;
        } catch (SQLException e) {
            e.printStackTrace();
            return false;
        }
    }
}

/*
 * Checks whether a message has already been stored for a user, through one shared ORMLite data
 * access object for message records. getInstance creates the object on first use. The constructor
 * obtains the database helper and builds the DAO from its connection source. queryMessage then
 * filters stored records by user, message and sender.
 */
package com.edu.eduapp.xmpp.db.dao;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.bean.MessageRecords;
import com.edu.eduapp.xmpp.db.SQLiteHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.stmt.PreparedQuery;
import com.j256.ormlite.support.ConnectionSource;

import java.sql.SQLException;
import java.util.List;

public class MessageRecordDao {

    public static MessageRecordDao instance;
    public Dao<MessageRecords, Integer> recordsDao;
    public SQLiteHelper mHelper;

    public MessageRecordDao(){
        try {
            // OpenHelperManager counts each getHelper call, and finalize releases that count.
            mHelper = OpenHelperManager.getHelper(MyApplication.instance, SQLiteHelper.class);
            ConnectionSource connectionSource = mHelper.getConnectionSource();
            recordsDao = DaoManager.createDao(connectionSource, MessageRecords.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public final static MessageRecordDao getInstance() {
        if (instance == null) {
            // The lock is taken only while instance is null, so calls after creation skip it. The
            // inner check stops two threads that both saw null from each building an instance.
            synchronized (MessageRecordDao.class) {
                if (instance == null) {
                    instance = new MessageRecordDao();
                }
            }
        }
        return instance;
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
        OpenHelperManager.releaseHelper();
    }


    /**
     * @param userId          所属用户
     * @param messageId       消息ID
     * @param fromUserId      消息来源
     */
    public boolean queryMessage(String userId, String messageId, String fromUserId) {
        try {
            // The three conditions are joined with and, so a row matches only if user, message id
            // and sender are all equal.
            PreparedQuery<MessageRecords> preparedQuery =
                    recordsDao.queryBuilder().where().eq("userId", userId).and().eq("messageId", messageId).and().eq("fromUserId", fromUserId).prepare();
            List<MessageRecords> messages = recordsDao.query(preparedQuery);
            // Returns true for one or more matching rows.
            return messages != null && !messages.isEmpty();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        // Reached only after a SQLException, so a failed query reads as not found.
        return false;
    }
}

package com.edu.eduapp.xmpp.db.dao;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.db.SQLiteHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;

import java.sql.SQLException;

/**
 * Opens the DAO of one table of the chat database, the way MessageRecordDao does.
 */
final class BaseDao {
    private BaseDao() {
    }

    static <T, ID> Dao<T, ID> open(Class<T> table) {
        SQLiteHelper helper = OpenHelperManager.getHelper(MyApplication.appContext, SQLiteHelper.class);
        try {
            return DaoManager.createDao(helper.getConnectionSource(), table);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot open " + table.getSimpleName(), e);
        }
    }
}

package com.edu.eduapp.xmpp.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.MessageRecords;
import com.edu.eduapp.xmpp.bean.RoomMember;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.bean.VideoFile;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;
import com.edu.eduapp.xmpp.db.dao.login.MachineDao;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.sql.SQLException;

/**
 * The chat database (ORMLite over SQLite): users, conversations, messages, friend requests, room
 * members, recorded videos, read records and the user's other devices.
 */
public class SQLiteHelper extends OrmLiteSqliteOpenHelper {
    public static final String DATABASE_NAME = "eduapp_im.db";
    private static final int DATABASE_VERSION = 1;
    /** read-only constant data shipped in the app's assets, copied once next to the chat database */
    public static final String CONSTANT_DATABASE = "constant.db";

    private static final Class<?>[] TABLES = {
            User.class, Friend.class, ChatMessage.class, NewFriendMessage.class, RoomMember.class,
            VideoFile.class, MessageRecords.class, MachineDao.Machine.class
    };

    public SQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("cannot create the chat tables", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.dropTable(connectionSource, table, true);
            }
        } catch (SQLException e) {
            throw new IllegalStateException("cannot drop the chat tables", e);
        }
        onCreate(database, connectionSource);
    }

    /**
     * Copies the constant database from the assets into the app's database folder, once. Nothing
     * happens when the app ships none or the copy already exists.
     */
    public static void copyDatabaseFile(Context context) {
        File target = context.getDatabasePath(CONSTANT_DATABASE);
        if (target.exists()) {
            return;
        }
        try (InputStream in = context.getAssets().open(CONSTANT_DATABASE)) {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            File tmp = new File(target.getPath() + ".tmp");
            try (OutputStream out = new FileOutputStream(tmp)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            tmp.renameTo(target);
        } catch (java.io.IOException noAsset) {
            // no constant database shipped
        }
    }
}

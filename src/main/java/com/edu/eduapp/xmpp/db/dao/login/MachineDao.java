package com.edu.eduapp.xmpp.db.dao.login;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.db.SQLiteHelper;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.DaoManager;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

/**
 * The logged-in user's other devices (ios, pc, mac, web) and whether each is online; learnt from
 * the XMPP presence of the user's own other resources.
 */
public class MachineDao {
    private static volatile MachineDao instance;
    private final Dao<Machine, String> dao;

    @DatabaseTable(tableName = "tb_machine")
    public static class Machine {
        @DatabaseField(id = true)
        public String machineName;
        @DatabaseField
        public boolean isOnline;
        /** last time it came online, milliseconds */
        @DatabaseField
        public long loginTime;
    }

    private MachineDao() {
        SQLiteHelper helper = OpenHelperManager.getHelper(MyApplication.appContext, SQLiteHelper.class);
        try {
            dao = DaoManager.createDao(helper.getConnectionSource(), Machine.class);
        } catch (SQLException e) {
            throw new IllegalStateException("cannot open tb_machine", e);
        }
    }

    public static MachineDao getInstance() {
        if (instance == null) {
            synchronized (MachineDao.class) {
                if (instance == null) {
                    instance = new MachineDao();
                }
            }
        }
        return instance;
    }

    /** A device of the user came online (true) or went offline (false). */
    public void updateMachineOnLineStatus(String machineName, boolean isOnline) {
        try {
            Machine machine = dao.queryForId(machineName);
            if (machine == null) {
                machine = new Machine();
                machine.machineName = machineName;
            }
            machine.isOnline = isOnline;
            if (isOnline) {
                machine.loginTime = System.currentTimeMillis();
            }
            dao.createOrUpdate(machine);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** After logging out, no other device is known to be online. */
    public void resetMachineStatus() {
        try {
            for (Machine machine : dao.queryForAll()) {
                machine.isOnline = false;
                dao.update(machine);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}

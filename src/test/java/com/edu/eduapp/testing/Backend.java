package com.edu.eduapp.testing;

import android.app.Application;
import android.content.Context;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.ConfigBean;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.db.dao.MessageRecordDao;
import com.edu.eduapp.xmpp.db.dao.NewFriendDao;
import com.edu.eduapp.xmpp.db.dao.RoomMemberDao;
import com.edu.eduapp.xmpp.db.dao.UserDao;
import com.edu.eduapp.xmpp.db.dao.VideoFileDao;
import com.edu.eduapp.xmpp.db.dao.login.MachineDao;
import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.j256.ormlite.dao.DaoManager;

import app.state.StateHolder;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import server.CampusServer;

/**
 * The stand-in campus server, started once on a free port, and the app pointed at it the way
 * DebugActivity does it: COMB_URL / COMB_IM_URL in the DEBUG_INFO preferences, read by
 * MyApplication.loadServerUrls. Call connect() at the start of each test (Robolectric gives every
 * test a fresh Application).
 */
public final class Backend {

    private static CampusServer server;
    private static Application lastApp;

    private Backend() {
    }

    public static synchronized CampusServer connect() {
        if (server == null) {
            try {
                server = CampusServer.start(0);
            } catch (java.io.IOException e) {
                throw new IllegalStateException("the stand-in server did not start", e);
            }
        }
        Application app = RuntimeEnvironment.getApplication();
        if (app != lastApp) {
            lastApp = app;
            forgetChatDatabase();
        }
        app.getSharedPreferences("DEBUG_INFO", Context.MODE_PRIVATE).edit()
                .putString("COMB_URL", server.baseUrl())
                .putString("COMB_IM_URL", server.imBaseUrl())
                .commit();
        ((MyApplication) app).loadServerUrls();
        Device.prepare();
        // What SplashActivity records once its signing-certificate check has passed: screens opened
        // later return to the splash while it is unset. Tests start behind that check.
        StateHolder.instance.selectedId = 1;
        return server;
    }

    /**
     * connect() plus the chat server: the stand-in's prosody (its accounts are the data's IM users) started once, and
     * the IM config fetched from imApi/config as the splash does it (MyApplication.fetchClusterConfig). Returns the
     * XMPP port the config gave the app.
     */
    public static int connectChat() {
        CampusServer s = connect();
        int port;
        try {
            port = s.startXmpp();
        } catch (java.io.IOException e) {
            throw new IllegalStateException("the stand-in's XMPP server (prosody) did not start", e);
        }
        MyApplication.Companion.getInstance().fetchClusterConfig();
        CoreManager core = new CoreManager(RuntimeEnvironment.getApplication(), null);
        Session.waitFor("the IM config from imApi/config", () -> {
            ConfigBean bean = core.readConfigBean();
            return bean != null && bean.XMPPPort == port;
        }, 20_000);
        return port;
    }

    /**
     * Every test has a fresh Application and data directory, but the chat database's DAOs are process singletons
     * (as on a device) that would keep the previous test's database open: they are dropped, with ORMLite's helper, so
     * each test starts with an empty chat database, as after a fresh install.
     */
    private static void forgetChatDatabase() {
        try {
            for (Class<?> dao : new Class<?>[]{ChatMessageDao.class, FriendDao.class, NewFriendDao.class, RoomMemberDao.class,
                    UserDao.class, VideoFileDao.class, MachineDao.class, MessageRecordDao.class}) {
                Field instance = dao.getDeclaredField("instance");
                instance.setAccessible(true);
                instance.set(null, null);
            }
            Field helper = OpenHelperManager.class.getDeclaredField("helper");
            helper.setAccessible(true);
            for (int i = 0; i < 1000 && helper.get(null) != null; i++) {
                OpenHelperManager.releaseHelper();
            }
            DaoManager.clearCache();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}

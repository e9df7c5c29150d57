package com.edu.eduapp.testing;

import android.app.Application;
import android.content.Context;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.ConfigBean;

import app.state.StateHolder;

import org.robolectric.RuntimeEnvironment;

import server.CampusServer;

/**
 * The stand-in campus server, started once on a free port, and the app pointed at it the way
 * DebugActivity does it: COMB_URL / COMB_IM_URL in the DEBUG_INFO preferences, read by
 * MyApplication.loadServerUrls. Call connect() at the start of each test (Robolectric gives every
 * test a fresh Application).
 */
public final class Backend {

    private static CampusServer server;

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
        ChatUser.until(() -> {
            ConfigBean bean = core.readConfigBean();
            return bean != null && bean.XMPPPort == port;
        }, "the IM config from imApi/config");
        return port;
    }
}

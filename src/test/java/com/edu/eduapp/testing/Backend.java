package com.edu.eduapp.testing;

import android.app.Application;
import android.content.Context;

import com.edu.eduapp.base.MyApplication;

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
}

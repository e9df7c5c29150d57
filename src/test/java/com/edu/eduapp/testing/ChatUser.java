package com.edu.eduapp.testing;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Intent;

import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * A data user signed in to the chat the way the app does it: the portal login (Session), then MainActivity, whose
 * IM login (user/login, LoginHelper.setLoginUser) starts the chat core, which logs in to the XMPP server that the
 * IM config names. close() ends MainActivity, whose onDestroy leaves the XMPP server: the next user of the device
 * can then sign in.
 */
public final class ChatUser {

    public final MainActivity main;
    private final ActivityController<MainActivity> controller;

    private ChatUser(ActivityController<MainActivity> controller) {
        this.controller = controller;
        this.main = controller.get();
    }

    public static ChatUser open(String account, String password) {
        Backend.connectChat();
        Intent next = Session.login(account, password);
        assertTrue(account + " reaches MainActivity", Session.opensMain(next));
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class, next).setup();
        until(() -> c.get().coreManager != null && c.get().coreManager.isLogin(), "XMPP login of " + account);
        return new ChatUser(c);
    }

    /** The chat core as MainActivity holds it. */
    public CoreManager core() {
        return main.coreManager;
    }

    /** The user's IM id (the XMPP user name). */
    public String imId() {
        return core().getSelf().userId;
    }

    public void close() {
        controller.pause().stop().destroy();
        until(() -> !XmppConnectionManager.getInstance().isAuthenticated(), "XMPP logout");
    }

    /** Idles the main looper (the app's callbacks and timers, 50 ms a turn) while the network threads work, until ok holds. */
    public static void until(BooleanSupplier ok, String what) {
        long end = System.currentTimeMillis() + 20_000;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timeout: " + what);
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                fail("interrupted: " + what);
            }
        }
    }
}

package com.edu.eduapp.testing;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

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
        Session.waitFor("XMPP login of " + account, () -> c.get().coreManager != null && c.get().coreManager.isLogin(), 20_000);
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

    /** Back from a screen started over the home screen: the home screen stops behind it, then comes back before it stops. */
    public void back(ActivityController<? extends android.app.Activity> screen) {
        controller.pause().stop();
        screen.pause();
        controller.restart().resume();
        screen.stop().destroy();
    }

    public void close() {
        controller.pause().stop().destroy();
        Session.waitFor("XMPP logout", () -> !XmppConnectionManager.getInstance().isAuthenticated(), 20_000);
    }

    /** Idles the main looper while the network threads work, until ok holds (Session.waitFor; fails after 20 s). */
    public static void until(BooleanSupplier ok, String what) {
        Session.waitFor(what, ok, 20_000);
    }
}

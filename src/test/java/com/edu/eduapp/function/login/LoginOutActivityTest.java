/*
 * One test logs in with a password and calls goToLoginOut. It checks that the next start routes to
 * LoginOutActivity showing the saved account, and follows both of its buttons. It logs in again on
 * the password screen and opens the home. It then checks that a chat message arrives and that the
 * logout flag is stored false. Finally it destroys the home, waits for the chat logout and expects
 * a silent login on the next start.
 */
package com.edu.eduapp.function.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.chat.PeerPhone;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.ChatUser;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * After a logout: the splash routes to LoginOutActivity, which logs the saved account in again; that login is a full
 * one (chat, logout flag cleared, silent login on the next start).
 */
@RunWith(RobolectricTestRunner.class)
public class LoginOutActivityTest {

    @Test
    public void logoutThenLogInAgainOrSwitchAccount() throws Exception {
        // The chat backend is connected before the first login, so the home built later can sign
        // in to it.
        Backend.connectChat();
        assertTrue(Session.opensMain(Session.login("20210001", "Zxm@2021cs")));
        Application app = RuntimeEnvironment.getApplication();
        // goToLoginOut starts LoginOutActivity from the application context, so the started intent
        // is read from the application's shadow and not from an activity.
        MyApplication.getInstance().goToLoginOut();
        assertTrue(Session.opens(shadowOf(app).getNextStartedActivity(), LoginOutActivity.class));

        // A fresh start after the logout must also land on LoginOutActivity, so the logout state
        // persists across starts.
        Intent next = Session.start();
        assertTrue(String.valueOf(next), Session.opens(next, LoginOutActivity.class));
        LoginOutActivity out = Robolectric.buildActivity(LoginOutActivity.class, next).setup().get();
        assertEquals("20210001", ((TextView) out.findViewById(R.id.account)).getText().toString());

        // Changing the login way starts LoginActivity with close=true; the test only checks that
        // intent and stays on this screen.
        out.findViewById(R.id.changeLoginWay).performClick();
        Intent change = shadowOf(out).getNextStartedActivity();
        assertTrue(Session.opens(change, LoginActivity.class));
        assertTrue(change.getBooleanExtra("close", false));

        // The account button runs the account step again, which must lead to the password screen
        // for this account.
        out.findViewById(R.id.accountLogin).performClick();
        next = Session.waitForNextActivity(out);
        assertTrue(String.valueOf(next), Session.opens(next, PWLoginActivity.class));
        PWLoginActivity pw = Robolectric.buildActivity(PWLoginActivity.class, next).setup().get();
        ((EditText) pw.findViewById(R.id.edit_password)).setText("Zxm@2021cs");
        pw.findViewById(R.id.accountLogin).performClick();
        Intent main = Session.waitForNextActivity(pw);
        assertTrue(Session.opensMain(main));

        // signed in again: the home clears the logout flag and signs in to the chat, where 王磊's message arrives
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class, main).setup();
        ChatUser.until(() -> home.get().coreManager != null && home.get().coreManager.isLogin(), "the chat login");
        // The peer phone is closed once the message has been found in the local message store.
        try (PeerPhone wang = PeerPhone.wangLei()) {
            ChatMessage m = wang.send("10101", 1, "学长好");
            ChatUser.until(() -> ChatMessageDao.getInstance().findMsgById("10101", "10002", m.packetId) != null, "the message");
        }
        // The default passed is true, so the assertion passes only if the flag is stored as false.
        assertFalse(app.getSharedPreferences("login_user", Context.MODE_PRIVATE).getBoolean("is_login_out", true));
        home.pause().stop().destroy();
        // Destroying the home must end the chat session before the next start is checked.
        ChatUser.until(() -> !XmppConnectionManager.getInstance().isAuthenticated(), "the chat logout");
        // and the next start logs in silently
        assertTrue(Session.opensMain(Session.start()));
    }
}

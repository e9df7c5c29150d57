package com.edu.eduapp.function.chat;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.xmpp.sp.UserSp;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import com.edu.eduapp.testing.Backend;
import com.google.gson.JsonArray;

import org.junit.rules.ExternalResource;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the chat screens the way a user gets there: logs in through the password screen, lets
 * MainActivity log in to the chat server (IM user/login), then opens screens with the intents the
 * app sends and waits for their server answers.
 */
final class ChatDriver {

    private ChatDriver() {
    }

    /** Logs the data-file user in and returns MainActivity once it holds an IM session. */
    static MainActivity login(String account, String password) {
        Intent next = Session.login(account, password);
        assertTrue("login did not open MainActivity: " + next, Session.opensMain(next));
        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        until(() -> !TextUtils.isEmpty(UserSp.getInstance(main).getAccessToken()));
        return main;
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** The next screen the activity started. */
    static Intent next(Activity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Idles the main looper until the condition holds (requests answer on the main thread). */
    static void until(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met in time");
            }
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
        ShadowLooper.idleMainLooper();
    }

    /** Lets background requests finish for a while (to see that nothing comes). */
    static void settle(long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    /** The first shown TextView (or subclass) under root whose text equals text, or null. */
    static TextView textView(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return (TextView) root;
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = textView(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Puts back, after each test, the stand-in server's lists that chat actions change (the server
     * runs once for all tests of the run).
     */
    static final class ServerLists extends ExternalResource {
        private static final String[] LISTS = {"chatMessages", "friends", "friendRequests", "imReports"};
        private final Map<String, JsonArray> saved = new HashMap<>();
        server.CampusServer server;

        @Override
        protected void before() {
            server = Backend.connect();
            for (String name : LISTS) {
                saved.put(name, server.store().list(name).deepCopy());
            }
        }

        @Override
        protected void after() {
            for (String name : LISTS) {
                JsonArray live = server.store().list(name);
                while (live.size() > 0) {
                    live.remove(0);
                }
                live.addAll(saved.get(name));
            }
        }
    }
}

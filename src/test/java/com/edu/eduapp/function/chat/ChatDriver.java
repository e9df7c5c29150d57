package com.edu.eduapp.function.chat;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.home.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.ChatUser;
import com.edu.eduapp.testing.Session;


import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.rules.ExternalResource;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Drives the chat screens the way a user gets there: logs in through the password screen, lets
 * MainActivity log in to the chat server (IM user/login), then opens screens with the intents the
 * app sends and waits for their server answers.
 */
public final class ChatDriver {

    private ChatDriver() {
    }

    /**
     * Signs the data-file user in to the portal and the chat (ChatUser: MainActivity's IM and XMPP login) and returns
     * MainActivity. ServerLists signs the user out after the test.
     */
    public static MainActivity login(String account, String password) {
        return ServerLists.current.signIn(account, password).main;
    }

    /** Starts the screen an intent names, as the system would, and keeps its controller (to end it). */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> ActivityController<T> start(Intent intent) {
        assertNotNull("no screen was started", intent);
        try {
            Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
            ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
            ServerLists.current.screens.add(c);
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the screen an intent names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) {
        return (T) start(intent).get();
    }

    /** The chat with the IM user, opened from their profile (BasicInfoActivity's send message) as a user does it. */
    public static ChatActivity openChatFromProfile(Activity from, String otherImId) {
        BasicInfoActivity profile = open(new Intent(from, BasicInfoActivity.class).putExtra("otherImId", otherImId));
        until(() -> profile.findViewById(R.id.sendMsg).getVisibility() == View.VISIBLE);
        profile.findViewById(R.id.sendMsg).performClick();
        return open(next(profile));
    }

    /** Back from the screen to the home screen, which stops while it shows and then comes back. */
    public static void back(ActivityController<? extends Activity> screen) {
        ServerLists.current.user.back(screen);
    }

    /** The next screen the activity started. */
    public static Intent next(Activity activity) {
        ShadowLooper.idleMainLooper();
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Idles the main looper (Session.waitFor) until the condition holds. */
    public static void until(BooleanSupplier condition) {
        Session.waitFor("the condition", condition);
    }

    /** Lets background requests finish for a while (to see that nothing comes). */
    public static void settle(long millis) {
        Session.waitFor(() -> null, millis);
    }

    /** From the messages tab: contacts → groups → the group named name; its chat once the room's settings came. */
    public static MucChatActivity openGroup(MainActivity home, String name) {
        home.findViewById(com.edu.eduapp.R.id.rb_mail_list).performClick();
        settle(200);
        home.findViewById(com.edu.eduapp.R.id.msgContacts).performClick();
        Activity contacts = open(com.edu.eduapp.testing.Session.waitForNextActivity(home));
        androidx.viewpager.widget.ViewPager pager = contacts.findViewById(com.edu.eduapp.R.id.viewPager);
        pager.setCurrentItem(1);
        settle(500);
        androidx.recyclerview.widget.RecyclerView groups =
                ((ViewGroup) pager.getChildAt(1)).findViewById(com.edu.eduapp.R.id.recyclerView);
        until(() -> com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts(groups).toString().contains(name));
        com.edu.eduapp.function.home.vmsg.MsgTab.rowWith(groups, name).performClick();
        MucChatActivity chat = open(com.edu.eduapp.testing.Session.waitForNextActivity(contacts));
        until(() -> chat.mucRoom != null);
        settle(300);
        return chat;
    }

    /** The first shown TextView (or subclass) under root whose text equals text, or null. */
    public static TextView textView(View root, String text) {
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
    public static final class ServerLists extends ExternalResource {
        private static final String[] LISTS = {"chatMessages", "friends", "friendRequests", "imReports"};
        static ServerLists current;
        private final Map<String, JsonArray> saved = new HashMap<>();
        final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
        private ChatUser user;
        public server.CampusServer server;

        /** Ends the screens and the chat session of the user signed in before, then signs account in. */
        ChatUser signIn(String account, String password) {
            signOut();
            user = ChatUser.open(account, password);
            return user;
        }

        /**
         * 陈刚's message of the given type carrying an uploaded file (url, size), sent a minute ago to the room
         * "2026级新生交流群" (xinsheng2026): a message of the room's history.
         */
        public void fileSentToTheNewStudentsRoom(int type, String url, long fileSize, String packetId) {
            double now = System.currentTimeMillis() / 1000.0 - 60;
            JsonObject body = new JsonObject();
            body.addProperty("type", type);
            body.addProperty("content", url);
            body.addProperty("fromUserId", "30101");
            body.addProperty("fromUserName", "陈刚");
            body.addProperty("toUserId", "xinsheng2026");
            body.addProperty("roomJid", "xinsheng2026");
            body.addProperty("fileSize", fileSize);
            body.addProperty("timeSend", now);
            body.addProperty("messageId", packetId);
            JsonObject m = new JsonObject();
            m.addProperty("messageId", packetId);
            m.addProperty("sender", "30101");
            m.addProperty("receiver", "xinsheng2026");
            m.addProperty("body", body.toString());
            m.addProperty("timeSend", now);
            server.store().list("chatMessages").add(m);
        }

        void signOut() {
            for (int i = screens.size() - 1; i >= 0; i--) {
                ActivityController<? extends Activity> c = screens.get(i);
                if (!c.get().isDestroyed()) {
                    c.pause().stop().destroy();
                }
            }
            screens.clear();
            if (user != null) {
                user.close();
                user = null;
            }
        }

        @Override
        protected void before() {
            current = this;
            server = Backend.connect();
            for (String name : LISTS) {
                saved.put(name, server.store().list(name).deepCopy());
            }
        }

        @Override
        protected void after() {
            signOut();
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

package com.edu.eduapp.third.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.login.SplashActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A tap on a push notification ("com.edu.app.push.onclick" with its myJson) routed by pushType. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    static Intent tap(Application app, String json) {
        shadowOf(app).clearNextStartedActivities();
        new PushReceiver().onReceive(app, new Intent("com.edu.app.push.onclick").putExtra("myJson", json));
        ShadowLooper.idleMainLooper();
        return shadowOf(app).getNextStartedActivity();
    }

    static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void tapsWaitForTheStartThenOpenTheirScreens() {
        Backend.connect();
        Intent main = Session.login("20210001", "Zxm@2021cs");
        assertTrue(Session.opensMain(main));
        Application app = RuntimeEnvironment.getApplication();

        // Before MainActivity has run its checks, a tap starts the app from the splash and is kept.
        Intent early = tap(app, "{\"pushType\":\"105\",\"fromUser\":\"10002\",\"title\":\"同学圈\"}");
        assertEquals(SplashActivity.class.getName(), className(early));

        // MainActivity replays the kept alumni tap.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, main).setup().get();
        Intent replayed = Session.waitFor(() -> {
            Intent next = shadowOf(home).getNextStartedActivity();
            while (next != null && !className(next).endsWith("MsgNtfActivity")) {
                next = shadowOf(home).getNextStartedActivity();
            }
            return next;
        });
        assertTrue(className(replayed).endsWith("MsgNtfActivity"));

        // Now taps open their screens at once.
        assertTrue(className(tap(app, "{\"pushType\":\"104\",\"fromUser\":\"10003\"}")).endsWith("NewFriendActivity"));
        assertTrue(className(tap(app, "{\"pushType\":\"105\",\"fromUser\":\"10002\"}")).endsWith("MsgNtfActivity"));
        // Unknown types and malformed payloads are ignored.
        assertEquals(null, tap(app, "{\"pushType\":\"999\",\"fromUser\":\"10002\"}"));
        assertEquals(null, tap(app, "{not json"));
    }
}

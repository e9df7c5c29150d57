package com.edu.eduapp.third.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.chat.SeeMoreInfoActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vfx.message.MsgNtfActivity;
import com.edu.eduapp.function.home.vmsg.contact.add.NewFriendActivity;
import com.edu.eduapp.function.login.SplashActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.pushlib.HmsPushActivity;
import com.edu.pushlib.MeiZuMessageReceiver;
import com.edu.pushlib.OppoPushActivity;
import com.edu.pushlib.honor.HonorMsgActivity;
import com.meizu.cloud.pushsdk.handler.MzPushMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.util.prefs.LoginPrefs;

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

    /** Huawei, Honor, OPPO and Meizu rebroadcast the tap as the code does; PushReceiver opens the screen of its type. */
    @Test
    public void vendorEntryPointsHandTheTapOnByPushType() {
        HomeScreen.open("20210001", "Zxm@2021cs");
        Application app = RuntimeEnvironment.getApplication();
        drain();
        // Huawei: the payload is the push extra itself; a chat from 李文静 (IM 20001) opens that chat
        Intent chat = tapVia(HmsPushActivity.class, "pushdata", "{\"pushType\":\"1031\",\"fromUser\":\"20001\",\"title\":\"李文静\"}");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", ((Friend) chat.getSerializableExtra("friend")).getUserId());
        assertTrue(chat.getBooleanExtra("is_notification_bar_coming", false));
        // Honor: the extra arrives under myJson; a group chat opens the group under the push title
        Intent group = tapVia(HonorMsgActivity.class, "myJson",
                "{\"pushType\":\"1032\",\"fromUser\":\"room-cs2021\",\"roomId\":\"r-2021\",\"title\":\"计科2021级\"}");
        assertEquals(MucChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("room-cs2021", group.getStringExtra("userId"));
        assertEquals("计科2021级", group.getStringExtra("nickName"));
        // OPPO on another brand: pushdata as with Huawei
        assertEquals(NewFriendActivity.class.getName(),
                tapVia(OppoPushActivity.class, "pushdata", "{\"pushType\":\"104\",\"fromUser\":\"20001\"}").getComponent().getClassName());
        // Meizu: the receiver hands on the self-defined content
        new MeiZuMessageReceiver().onNotificationClicked(app, new MzPushMessage("{\"pushType\":\"105\",\"fromUser\":\"20001\"}"));
        assertEquals(MsgNtfActivity.class.getName(), next().getComponent().getClassName());
        // a subscription article without link opens its summary
        Intent article = tapVia(HmsPushActivity.class, "pushdata", "{\"pushType\":\"1061\",\"fromUser\":\"gh_jwc\",\"title\":\"选课通知\","
                + "\"mpNme\":\"教务处\",\"mpType\":\"1\",\"timeSend\":\"1797390000\",\"sub\":\"第二轮选课开始\",\"messageId\":\"m-77\"}");
        assertEquals(SeeMoreInfoActivity.class.getName(), article.getComponent().getClassName());
        // chat not signed in (IM status other than 1): the home screen instead of the chat
        LoginPrefs.putInt(app, "imStatus", 0);
        assertEquals(MainActivity.class.getName(),
                tapVia(HmsPushActivity.class, "pushdata", "{\"pushType\":\"1031\",\"fromUser\":\"20001\"}").getComponent().getClassName());
    }

    private static Intent tapVia(Class<? extends Activity> entry, String key, String payload) {
        Application app = RuntimeEnvironment.getApplication();
        Activity a = Robolectric.buildActivity(entry, new Intent(app, entry).putExtra(key, payload)).setup().get();
        assertTrue(a.isFinishing());
        return next();
    }

    private static Intent next() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowLooper.idleMainLooper();
        Intent started;
        while ((started = shadowOf(app).getNextStartedActivity()) != null) {
            // the vendor entry points themselves were started by the test
            if (!started.getComponent().getClassName().startsWith("com.edu.pushlib")) {
                return started;
            }
        }
        return null;
    }

    private static void drain() {
        ShadowLooper.idleMainLooper();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens the home screen opened itself
        }
    }
}

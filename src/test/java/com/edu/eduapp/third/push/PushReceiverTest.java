package com.edu.eduapp.third.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.chat.SeeMoreInfoActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vfx.message.MsgNtfActivity;
import com.edu.eduapp.function.home.vmsg.contact.add.NewFriendActivity;
import com.edu.eduapp.function.login.SplashActivity;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.pushlib.HmsPushActivity;
import app.util.prefs.LoginPrefs;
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

/** A tap on a push notification: the vendor entry point rebroadcasts it, PushReceiver opens the screen of its pushType. */
@RunWith(RobolectricTestRunner.class)
public class PushReceiverTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void notificationTapsOpenTheScreenOfTheirPushType() {
        HomeScreen.open("20210001", "Zxm@2021cs");
        drain();
        // Huawei: the payload is the push extra itself; a chat from 李文静 (IM 20001) opens that chat
        Intent chat = tap(HmsPushActivity.class, "pushdata", "{\"pushType\":\"1031\",\"fromUser\":\"20001\",\"title\":\"李文静\"}");
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("20001", ((Friend) chat.getSerializableExtra("friend")).getUserId());
        assertTrue(chat.getBooleanExtra("is_notification_bar_coming", false));
        // Honor: the extra arrives under myJson; a group chat opens the group under the push title
        Intent group = tap(HonorMsgActivity.class, "myJson",
                "{\"pushType\":\"1032\",\"fromUser\":\"room-cs2021\",\"roomId\":\"r-2021\",\"title\":\"计科2021级\"}");
        assertEquals(MucChatActivity.class.getName(), group.getComponent().getClassName());
        assertEquals("room-cs2021", group.getStringExtra("userId"));
        assertEquals("计科2021级", group.getStringExtra("nickName"));
        // OPPO on another brand: pushdata as with Huawei
        assertEquals(NewFriendActivity.class.getName(),
                tap(OppoPushActivity.class, "pushdata", "{\"pushType\":\"104\",\"fromUser\":\"20001\"}").getComponent().getClassName());
        // Meizu: the receiver hands on the self-defined content
        new MeiZuMessageReceiver().onNotificationClicked(app, new MzPushMessage("{\"pushType\":\"105\",\"fromUser\":\"20001\"}"));
        assertEquals(MsgNtfActivity.class.getName(), next().getComponent().getClassName());
        // a subscription article without link opens its summary
        Intent article = tap(HmsPushActivity.class, "pushdata", "{\"pushType\":\"1061\",\"fromUser\":\"gh_jwc\",\"title\":\"选课通知\","
                + "\"mpNme\":\"教务处\",\"mpType\":\"1\",\"timeSend\":\"1797390000\",\"sub\":\"第二轮选课开始\",\"messageId\":\"m-77\"}");
        assertEquals(SeeMoreInfoActivity.class.getName(), article.getComponent().getClassName());
        // unknown types and malformed payloads are ignored
        tap(HmsPushActivity.class, "pushdata", "{\"pushType\":\"999\",\"fromUser\":\"20001\"}");
        tap(HmsPushActivity.class, "pushdata", "not json");
        assertNull(next());
        // chat not signed in (IM status other than 1): the home screen instead of the chat
        LoginPrefs.putInt(app, "imStatus", 0);
        assertEquals(MainActivity.class.getName(),
                tap(HmsPushActivity.class, "pushdata", "{\"pushType\":\"1031\",\"fromUser\":\"20001\"}").getComponent().getClassName());
        // before the app has run its start checks the tap goes to the splash, which replays it later
        MyApplication.instance.isUpdateChecked = false;
        Intent splash = tap(HmsPushActivity.class, "pushdata", "{\"pushType\":\"1031\",\"fromUser\":\"20001\"}");
        assertEquals(SplashActivity.class.getName(), splash.getComponent().getClassName());
    }

    private Intent tap(Class<? extends Activity> entry, String key, String payload) {
        Activity a = Robolectric.buildActivity(entry, new Intent(app, entry).putExtra(key, payload)).setup().get();
        assertTrue(a.isFinishing());
        return next();
    }

    private Intent next() {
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

    private void drain() {
        ShadowLooper.idleMainLooper();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens the home screen opened itself
        }
    }
}

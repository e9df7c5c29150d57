/*
 * Checks the MainActivity shell. Bottom-bar switching hides the previous tab's fragment and keeps
 * it alive, and Back sends the app to the launcher instead of finishing. The IM login records the
 * device model on the server and starts the chat service, and a push token from the device
 * vendor's service is registered with the backend. The unread badge follows the message database,
 * and a login whose account lacks a phone number shows a safety dialog. The tab and until helpers
 * work as in HomeTabsTest, with a shorter settle.
 */
package com.edu.eduapp.function.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Build;
import android.view.KeyEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.vinfo.FragmentInfo;
import com.edu.eduapp.function.home.vmsg.FragmentMsg;
import com.edu.eduapp.function.home.vmy.FragmentUser;
import com.edu.eduapp.function.home.vservice.main.FragmentMainService;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.xmpp.CoreService;
import com.edu.eduapp.xmpp.xmpp.XChatTimer;
import com.edu.pushlib.EDUPush;
import com.edu.pushlib.honor.MyHonorMsgService;

import app.config.ApiUrls;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;

import server.CampusServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private static Fragment tab(MainActivity main, int id) {
        main.findViewById(id).performClick();
        Views.settle(300);
        return main.getSupportFragmentManager().findFragmentByTag(String.valueOf(id));
    }

    private static boolean until(java.util.function.BooleanSupplier condition) {
        return Session.waitFor(() -> condition.getAsBoolean() ? Boolean.TRUE : null) != null;
    }

    @Test
    public void bottomBarShowsEachTabsFragmentAndHidesTheLast() {
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        Fragment service = main.getSupportFragmentManager().findFragmentByTag(String.valueOf(R.id.mainService));
        assertTrue(service instanceof FragmentMainService);
        assertTrue(tab(main, R.id.rb_mail_list) instanceof FragmentMsg);
        // Showing another tab hides the service fragment rather than removing it, which is why it
        // can come back as the same instance.
        assertTrue(service.isHidden());
        assertTrue(tab(main, R.id.rb_message) instanceof FragmentInfo);
        Fragment user = tab(main, R.id.rb_my);
        assertTrue(user instanceof FragmentUser);
        assertNotNull(tab(main, R.id.rb_alumni));
        assertTrue(user.isHidden());
        // back on the first tab: the same fragment again, shown
        assertEquals(service, tab(main, R.id.mainService));
        assertFalse(service.isHidden());
        // Back leaves for the home screen instead of closing
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(main).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));
        assertFalse(main.isFinishing());
    }

    @Test
    public void startsTheImSessionAndRegistersPush() {
        // The manufacturer is set before push is initialised, so initPush sets up for the vendor
        // whose message service the test drives later.
        ShadowBuild.setManufacturer("HONOR");
        CampusServer server = Backend.connect();
        // what the splash does once its checks passed
        EDUPush.initPush(RuntimeEnvironment.getApplication(), ApiUrls.portalBaseUrl, false);
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        // IM login at the IM API with the device, then the chat service
        assertEquals(Build.MODEL, server.store().findUser("20210001")
                .getAsJsonObject("imSettings").get("lastModel").getAsString());
        // getNextStartedService returns the earliest started service not yet read, so CoreService
        // must be the first service the login starts.
        assertEquals(CoreService.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
        // the vendor hands its push token to the app: the user is registered with the push server
        Robolectric.setupService(MyHonorMsgService.class).onNewToken("honor-token-1001");
        // Registration happens asynchronously after onNewToken, so the test polls the server's
        // registrations for this user and token.
        assertTrue(until(() -> registered(server, "1001", "honor-token-1001")));
    }

    /**
     * Linear scan that returns true at the first entry whose userId and reginId both match; an
     * empty list gives false.
     */
    private static boolean registered(CampusServer server, String userId, String token) {
        for (JsonElement e : server.store().list("pushRegistrations")) {
            JsonObject o = e.getAsJsonObject();
            if (userId.equals(o.get("userId").getAsString()) && token.equals(o.get("reginId").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void unreadBadgeFollowsUnreadChatMessages() {
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        View badge = main.findViewById(R.id.mTvMessageNum);
        // Right after login there are no unread messages, so the badge is expected to be hidden.
        assertTrue(until(() -> badge.getVisibility() == View.GONE));
        // a chat message from 李文静 (IM 20001) arrives as the XMPP listener hands it on
        ChatMessage m = new ChatMessage("{\"type\":1,\"content\":\"明天上午的课调到3教\",\"fromUserId\":\"20001\","
                + "\"fromUserName\":\"李文静\",\"toUserId\":\"10101\",\"messageId\":\"p-badge-1\",\"timeSend\":"
                + System.currentTimeMillis() / 1000.0 + "}");
        XChatTimer.getInstance().receiveMessage("10101", m, false, false, "");
        XChatTimer.getInstance().startTimer();
        assertTrue(until(() -> badge.getVisibility() == View.VISIBLE));
        // One unread message for user 10101 makes the stored total exactly 1.
        assertEquals(1, FriendDao.getInstance().getMsgUnReadNumTotal("10101"));
        // read: the count goes, the badge with it
        FriendDao.getInstance().markUserMessageRead("10101", "20001");
        // Marking the message read changes only the stored count; the broadcast tells the screen
        // to count again, and then the badge hides.
        com.edu.eduapp.xmpp.broadcast.MsgBroadcast.broadcastMsgNumReset(main);
        assertTrue(until(() -> badge.getVisibility() == View.GONE));
    }

    @Test
    public void accountSafetyPromptWhenTheServerSaysSo() {
        // 赵敏 has no phone number and the policy makes binding one compulsory
        HomeScreen.open("G20230042", "Zm2023@grad");
        assertTrue(until(() -> ShadowDialog.getLatestDialog() != null));
        // The texts of every view in the dialog's window are joined so one contains() can find the
        // phone-number wording wherever it sits.
        String shown = String.join("|", Views.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        assertTrue(shown, shown.contains("手机号"));
    }
}

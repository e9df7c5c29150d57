/*
 * Opens the notices list from the home screen, follows a notice's account name to
 * LookSubscribeActivity and checks the account page's header and messages. It then works the
 * status dialog: pinning, muting and unfollowing, each checked in the server store's per-user
 * settings or subscriber list, and following again from the header. openStatus reopens the dialog
 * through the title menu and returns a fresh instance each time, while setting, subscribers and
 * account read the store's subscriptions list.
 */
package com.edu.eduapp.function.home.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.dialog.NoTitleDialog;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.HomeScreen;
import com.edu.eduapp.testing.MyBioUi;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.testing.Views;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import server.CampusServer;

/** A subscription account's page, opened from a notice's account name: its messages, pin, mute and follow. */
@RunWith(RobolectricTestRunner.class)
public class LookSubscribeActivityTest {

    @Test
    public void accountPageListsItsMessagesAndPinsMutesAndUnfollowsThroughTheStatusDialog() {
        CampusServer server = Backend.connect();
        MainActivity main = HomeScreen.open("20210001", "Zxm@2021cs").get();
        NoticeActivity notices = Robolectric.buildActivity(NoticeActivity.class, HomeScreen.clickNoticeCard(main)).setup().get();
        RecyclerView list = notices.findViewById(R.id.recyclerview);
        assertTrue(MyBioUi.idleUntil(() -> Views.texts(list).contains("英语四六级考试报名通知")));
        // the notice's account name opens the account's page
        View row = null;
        // Takes the row whose own texts hold the notice title; the wait above ensures such a row
        // is in the list, so row is set before its account name is tapped.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Views.texts(list.getChildAt(i)).contains("英语四六级考试报名通知")) {
                row = list.getChildAt(i);
            }
        }
        row.findViewById(R.id.bm).performClick();
        Intent page = Session.waitForNextActivity(notices);
        assertEquals(LookSubscribeActivity.class.getName(), page.getComponent().getClassName());
        LookSubscribeActivity sub = Robolectric.buildActivity(LookSubscribeActivity.class, page).setup().get();
        RecyclerView rows = sub.findViewById(R.id.recyclerView);
        assertTrue(MyBioUi.idleUntil(() -> Views.texts(rows).contains("英语四六级考试报名通知")));
        // Joining the texts with "|" keeps their order, so startsWith checks that the header comes
        // first: the account name, then its type.
        String shown = String.join("|", Views.texts(rows));
        // the header of 教务处 (a department account, followed), its messages for a student only
        assertTrue(shown, shown.startsWith("教务处|部门号|") && shown.contains("进入公众号") && !shown.contains("期中教学检查"));

        // pin: the dialog offers it, the server keeps it, the dialog then offers to undo it
        SubscribeStatusDialog status = openStatus(sub, null);
        assertEquals("置顶公众号", text(status, R.id.topStatus));
        assertEquals("取消关注", text(status, R.id.attStatus));
        status.requireView().findViewById(R.id.topStatus).performClick();
        // setting gives 0 until a pin time is stored, so any positive value means the server
        // recorded the pin.
        assertTrue(MyBioUi.idleUntil(() -> setting(server, "90002", "openTopChatTime") > 0));
        // Lets the screen settle after the pin before the title menu is opened again.
        Views.settle(800);
        status = openStatus(sub, status);
        assertEquals("取消置顶", text(status, R.id.topStatus));
        // mute: the title shows the no-disturb icon once the page reloads the account
        status.requireView().findViewById(R.id.tipStatus).performClick();
        TextView title = sub.findViewById(R.id.title);
        // The no-disturb icon may sit at either end of the title: index 2 is the right drawable
        // and index 0 the left one.
        assertTrue(MyBioUi.idleUntil(() -> title.getCompoundDrawables()[2] != null || title.getCompoundDrawables()[0] != null));
        assertEquals(1, setting(server, "90002", "offlineNoPushMsg"));
        // unfollow after confirming; the header then offers to follow, which follows again
        status = openStatus(sub, status);
        status.requireView().findViewById(R.id.attStatus).performClick();
        MyBioUi.dialog(sub, NoTitleDialog.class).requireView().findViewById(R.id.define).performClick();
        // subscribers is the array's JSON text, so the id is matched with its quotes, as "1001",
        // and not as part of a longer id.
        assertTrue(MyBioUi.idleUntil(() -> !subscribers(server, "90002").contains("\"1001\"")));
        assertTrue(MyBioUi.idleUntil(() -> Views.texts(rows).contains("关注")));
        // The first row is the header, whose join_or_sub button now offers to follow.
        rows.getChildAt(0).findViewById(R.id.join_or_sub).performClick();
        assertTrue(MyBioUi.idleUntil(() -> subscribers(server, "90002").contains("\"1001\"")));
    }

    /** Taps the title's menu button and waits for a new status dialog. */
    private static SubscribeStatusDialog openStatus(LookSubscribeActivity sub, SubscribeStatusDialog old) {
        sub.findViewById(R.id.right_image).performClick();
        // A one-element array lets the lambda hand back the dialog it finds.
        SubscribeStatusDialog[] found = new SubscribeStatusDialog[1];
        MyBioUi.idleUntil(() -> {
            for (Fragment f : sub.getSupportFragmentManager().getFragments()) {
                // Passing the previous dialog as old keeps it from being returned again, and a
                // dialog without a view is passed over until it is created.
                if (f instanceof SubscribeStatusDialog && f != old && f.getView() != null) {
                    found[0] = (SubscribeStatusDialog) f;
                }
            }
            return found[0] != null;
        });
        assertNotNull("the status dialog shows", found[0]);
        return found[0];
    }

    private static String text(SubscribeStatusDialog dialog, int id) {
        return ((TextView) dialog.requireView().findViewById(id)).getText().toString();
    }

    private static JsonObject account(CampusServer server, String imId) {
        for (JsonElement e : server.store().list("subscriptions")) {
            if (imId.equals(e.getAsJsonObject().get("mpImId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /**
     * Reads one value from the account's settings for user 1001; missing settings, a missing user
     * entry or a missing key all give 0.
     */
    private static int setting(CampusServer server, String imId, String key) {
        JsonObject settings = account(server, imId).getAsJsonObject("settings");
        JsonObject mine = settings == null ? null : settings.getAsJsonObject("1001");
        return mine == null || !mine.has(key) ? 0 : mine.get(key).getAsInt();
    }

    private static String subscribers(CampusServer server, String imId) {
        // Returns the subscribers array as JSON text for the substring checks above.
        return account(server, imId).get("subscribers").toString();
    }
}

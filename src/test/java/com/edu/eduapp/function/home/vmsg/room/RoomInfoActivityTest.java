/*
 * Has the owner 陈刚 run through the settings of room R002: rename it, post a notice, ban 王磊 (server
 * id 1002) for the first offered time and remove him. Every action is checked first in the server
 * store's room JSON through room(), which searches the store again on each call, and then on
 * screen. The editor screens are started by hand from intents captured with
 * Session.waitForNextActivity, and the rename's result is handed back through the Robolectric
 * shadow. restoreTheRoom runs after the test and restores the name, 1002's membership and his ban
 * fields.
 */
package com.edu.eduapp.function.home.vmsg.room;

import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static com.edu.eduapp.function.home.vmsg.MsgTab.shownWindowView;
import static com.edu.eduapp.function.home.vmsg.MsgTab.text;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.chat.info.ChangeRoomNameActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.Session;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomInfoActivityTest {

    /**
     * Searches the store's room list for R002 on each call and throws an AssertionError naming
     * R002 when it is absent.
     */
    private static JsonObject room() {
        for (JsonElement e : Backend.connect().store().list("rooms")) {
            if (e.getAsJsonObject().get("roomId").getAsString().equals("R002")) {
                return e.getAsJsonObject();
            }
        }
        throw new AssertionError("R002");
    }

    /**
     * Returns "0" when memberSettings, the member's entry or its talkTime is missing, so the poll
     * below parses 0 until the ban is stored.
     */
    private static String memberTalkTime(String userId) {
        JsonObject settings = room().getAsJsonObject("memberSettings");
        JsonObject m = settings == null ? null : settings.getAsJsonObject(userId);
        return m == null || !m.has("talkTime") ? "0" : m.get("talkTime").getAsString();
    }

    /**
     * Runs after the test whether it passed or failed.
     */
    @After
    public void restoreTheRoom() {
        room().addProperty("name", "2026级新生交流群");
        // 1002 is added back only when absent, so a test that stopped before the removal leaves no
        // duplicate.
        if (!room().getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive("1002"))) {
            room().getAsJsonArray("members").add("1002");
        }
        // Clears both ban fields from 1002's settings entry.
        JsonObject wang = room().getAsJsonObject("memberSettings").getAsJsonObject("1002");
        wang.remove("talkTime");
        wang.remove("speakTimeSteamp");
    }

    /** The room's owner (陈刚) from the messages tab: rename the room, post a notice, ban a member for 30 minutes. */
    @Test
    public void ownerRenamesTheRoomPostsANoticeAndBansAMember() {
        MainActivity home = MsgTab.open("S2015007", "Cg@2015admin").get();
        RoomInfoActivity info = MsgTab.groupSettings(home, "2026级新生交流群");

        // rename: the server and the settings screen take the new name
        info.findViewById(R.id.changeRoomName).performClick();
        // The tap's intent is captured, and MsgTab.start opens the editor from it.
        Intent rename = Session.waitForNextActivity(info);
        ChangeRoomNameActivity editor = MsgTab.start(rename, ChangeRoomNameActivity.class);
        ((EditText) editor.findViewById(R.id.et_text)).setText("新生交流群");
        editor.findViewById(R.id.btn_commit).performClick();
        until(editor::isFinishing);
        // The server holds the new name before the settings screen is told.
        assertEquals("新生交流群", room().get("name").getAsString());
        // The editor's result intent is delivered to the settings screen as if the editor had
        // returned to it.
        shadowOf(info).receiveResult(rename, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        idle(200);
        assertEquals("新生交流群", ((TextView) info.findViewById(R.id.roomName)).getText().toString());

        // notice: the owner publishes one, the list shows it first
        NoticeListActivity notices = click(info, info.findViewById(R.id.roomAllNotify), NoticeListActivity.class).get();
        notices.findViewById(R.id.right_btn).performClick();
        Intent post = Session.waitForNextActivity(notices);
        ProclamationActivity editor2 = MsgTab.start(post, ProclamationActivity.class);
        ((EditText) editor2.findViewById(R.id.et_text)).setText("周六上午9点新生见面会");
        editor2.findViewById(R.id.right_btn).performClick();
        until(editor2::isFinishing);
        assertTrue(room().get("notices").toString(), room().get("notices").toString().contains("周六上午9点新生见面会"));
        // The notice list is reopened so it loads again, and the new notice is expected as its
        // first row.
        NoticeListActivity reopened = click(info, info.findViewById(R.id.roomAllNotify), NoticeListActivity.class).get();
        RecyclerView noticeList = reopened.findViewById(R.id.recyclerView);
        until(() -> rowTexts(noticeList).size() > 0 && rowTexts(noticeList).get(0).contains("周六上午9点新生见面会"));

        // ban 王磊 for the first offered time (30 minutes)
        ProhibitActivity ban = click(info, info.findViewById(R.id.roomProhibition), ProhibitActivity.class).get();
        RecyclerView members = ban.findViewById(R.id.recyclerView);
        until(() -> rowTexts(members).toString().contains("王磊"));
        // Seconds, the same unit as talkTime; if before is 1000000, talkTime should be about
        // 1001800 (30 × 60 seconds later), within 120 seconds.
        long before = System.currentTimeMillis() / 1000;
        rowWith(members, "王磊").performClick();
        idle(200);
        // Picks the first time offered in the popup, which the check below expects to be 30
        // minutes.
        shownWindowView(R.id.select).performClick();
        until(() -> Long.parseLong(memberTalkTime("1002")) > 0);
        long until = Long.parseLong(memberTalkTime("1002"));
        assertTrue(until + " ~ " + before, Math.abs(until - before - 30 * 60) < 120);
        // The member's row in the ban list is expected to show "已禁言" once the ban is stored.
        until(() -> text(rowWith(members, "王磊")).contains("已禁言"));

        // remove 王磊 from the member management list
        RoomManageActivity manage = click(info, info.findViewById(R.id.managerMember), RoomManageActivity.class).get();
        RecyclerView all = manage.findViewById(R.id.recyclerView);
        until(() -> rowTexts(all).toString().contains("王磊"));
        // The row's delete button asks for confirmation, which MsgTab.confirm accepts.
        rowWith(all, "王磊").findViewById(R.id.delete).performClick();
        MsgTab.confirm(manage.getSupportFragmentManager());
        // The server drops 1002 from members first; the list is then polled until 王磊's row is
        // gone.
        until(() -> !room().getAsJsonArray("members").contains(new com.google.gson.JsonPrimitive("1002")));
        until(() -> !rowTexts(all).toString().contains("王磊"));
    }
}

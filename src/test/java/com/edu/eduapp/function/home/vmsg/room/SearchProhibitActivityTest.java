/*
 * Robolectric test of banning one member from the ban list's search and then lifting the ban. The
 * ban is checked in three places: member 1002's entry under memberSettings in room R002 in the
 * test backend's store, the ban list itself, and the member's own group chat. The talkTime helper
 * reads the stored ban time, and restoreTheRoom deletes talkTime and speakTimeSteamp from that
 * entry after the test, so every run starts with the member not banned.
 */
package com.edu.eduapp.function.home.vmsg.room;

import static com.edu.eduapp.function.chat.ChatDriver.login;
import static com.edu.eduapp.function.chat.ChatDriver.openGroup;
import static com.edu.eduapp.function.chat.ChatDriver.textView;
import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static com.edu.eduapp.function.home.vmsg.MsgTab.shownWindowView;
import static com.edu.eduapp.function.home.vmsg.MsgTab.text;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static com.edu.eduapp.function.home.vmsg.room.RoomManageActivityTest.room;
import static com.edu.eduapp.function.home.vmsg.room.RoomManageActivityTest.roomInfo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatDriver.ServerLists;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SearchProhibitActivityTest {
    /**
     * JUnit applies the ServerLists rule from ChatDriver around each test.
     */
    @Rule
    public final ServerLists serverLists = new ServerLists();

    private static long talkTime(String userId) {
        JsonObject m = room("R002").getAsJsonObject("memberSettings").getAsJsonObject(userId);
        // A missing member entry and an entry without talkTime both read as 0, the same value as
        // "not banned".
        return m == null || !m.has("talkTime") ? 0 : m.get("talkTime").getAsLong();
    }

    @After
    public void restoreTheRoom() {
        // This expects member 1002 to have an entry; removing both fields leaves talkTime reading
        // 0 on the next run.
        JsonObject wang = room("R002").getAsJsonObject("memberSettings").getAsJsonObject("1002");
        wang.remove("talkTime");
        wang.remove("speakTimeSteamp");
    }

    /**
     * The owner finds 王磊 in the ban list's search and bans him for an hour (the list shows it when opened again), then
     * lifts the ban from the search row: 王磊's group chat shows the input again and what he writes reaches the room.
     */
    @Test
    public void ownerBansAMemberFoundBySearchAndLiftsTheBan() {
        MainActivity owner = login("S2015007", "Cg@2015admin");
        owner.findViewById(R.id.rb_mail_list).performClick();
        RoomInfoActivity info = roomInfo(owner, "2026级新生交流群");
        ProhibitActivity ban = click(info, info.findViewById(R.id.roomProhibition), ProhibitActivity.class).get();
        SearchProhibitActivity search = click(ban, ban.findViewById(R.id.searchLayout), SearchProhibitActivity.class).get();
        // the owner himself is left out of the results
        search.searchEdit.getEditText().setText("陈");
        // Searching the owner's own surname must end in the no-members view: the loading view
        // gains a child whose text is the no-results string.
        until(() -> search.loadingView.getChildCount() > 0 && text(search.loadingView).contains(search.getString(R.string.no_search_group_members)));
        search.searchEdit.getEditText().setText("王");
        RecyclerView found = search.recyclerView;
        // A second search then finds the member, and its list is used for the rest of the test.
        until(() -> rowTexts(found).toString().contains("王磊"));

        // Taken in seconds before the ban, so the end of the ban can be checked against it.
        long before = System.currentTimeMillis() / 1000;
        rowWith(found, "王磊").performClick();
        // The idle lets the duration picker's window show before its views are looked up.
        idle(200);
        // the picker's second entry: 1 hour
        com.edu.eduapp.widget.wheel.WheelView wheel = (com.edu.eduapp.widget.wheel.WheelView) shownWindowView(R.id.options1);
        wheel.setCurrentItem(1);
        // select confirms the duration chosen on the wheel.
        shownWindowView(R.id.select).performClick();
        until(() -> talkTime("1002") > 0);
        // Expects before plus 3600 s; for before = 1,000,000 the stored value must lie within 120
        // s of 1,003,600.
        assertTrue(talkTime("1002") + " ~ " + before, Math.abs(talkTime("1002") - before - 3600) < 120);
        // The search row's label changes to the banned state without a new search.
        until(() -> text(rowWith(found, "王磊")).contains("已禁言"));
        // the ban list opened again shows the ban the server keeps
        ProhibitActivity again = click(info, info.findViewById(R.id.roomProhibition), ProhibitActivity.class).get();
        RecyclerView members = again.findViewById(R.id.recyclerView);
        // Waits until the row is present and also carries the banned label, since the list loads
        // from the server.
        until(() -> rowTexts(members).toString().contains("王磊") && text(rowWith(members, "王磊")).contains("已禁言"));

        // The ban is lifted from the search row, which is still open, not from the ban list.
        rowWith(found, "王磊").findViewById(R.id.remove).performClick();
        // MsgTab.confirm accepts the dialog that asks to lift the ban.
        MsgTab.confirm(search.getSupportFragmentManager());
        // Lifting the ban must bring the stored talkTime back to 0, the same value a missing field
        // reads as.
        until(() -> talkTime("1002") == 0);
        until(() -> !text(rowWith(found, "王磊")).contains("已禁言"));
        // The row stays in the results after the change, and it is still the only match.
        assertEquals(1, rowTexts(found).size());

        // Signs in as the member and opens the group chat, to check the chat screen after the ban
        // is lifted.
        MucChatActivity chat = openGroup(login("20250315", "123456"), "2026级新生交流群");
        // The banned notice must be gone and the input must be shown again.
        assertNull(textView(chat.chatBottomView, chat.getString(R.string.edu_prohibit_me_group)));
        assertEquals(View.VISIBLE, chat.chatBottomView.getmChatEdit().getVisibility());
        chat.chatBottomView.getmChatEdit().setText("谢谢群主");
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();
        List<ChatMessage> shown = ((ChatContentView) chat.findViewById(R.id.chat_content_view)).chatMessages;
        // the room reflects it back: it went out to the members
        until(() -> "谢谢群主".equals(shown.get(shown.size() - 1).getContent()) && shown.get(shown.size() - 1).getMessageState() == 1);
    }
}

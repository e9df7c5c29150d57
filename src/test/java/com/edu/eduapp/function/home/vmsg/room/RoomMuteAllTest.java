/*
 * Robolectric test of the switch that mutes the whole group: the owner turns it on, a member's
 * chat then shows the muted notice in place of the input, and the owner turns it off again. The
 * state checked is the talkTime field of room R002 in the test backend's store, read through the
 * shared room helper, and restoreTheRoom puts it back to 0 after the test. The three sessions run
 * one after another, and each user is closed before the next one signs in.
 */
package com.edu.eduapp.function.home.vmsg.room;

import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static com.edu.eduapp.function.home.vmsg.MsgTab.text;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static com.edu.eduapp.function.home.vmsg.room.RoomManageActivityTest.room;
import static com.edu.eduapp.function.home.vmsg.room.RoomManageActivityTest.roomInfo;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity;
import com.edu.eduapp.testing.ChatUser;
import com.github.iielse.switchbutton.SwitchView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomMuteAllTest {

    /**
     * The value read here is compared with the current time in seconds, so it is an epoch time in
     * seconds, and 0 when nobody is muted.
     */
    private static long talkTime() {
        return room("R002").get("talkTime").getAsLong();
    }

    @After
    public void restoreTheRoom() {
        // Resetting to 0 lets the next run start with the switch off.
        room("R002").addProperty("talkTime", 0);
    }

    /** The owner mutes everyone for 15 days: a member's chat input gives way to the notice; turned off, it is back to 0. */
    @Test
    public void ownerMutesEveryoneAndAMemberCannotWrite() {
        ChatUser chen = ChatUser.open("S2015007", "Cg@2015admin");
        // Selects the tab that the roomInfo walk starts from.
        chen.main.findViewById(R.id.rb_mail_list).performClick();
        idle(200);
        RoomInfoActivity info = roomInfo(chen.main, "2026级新生交流群");
        SwitchView all = info.findViewById(R.id.allProhibitionBtn);
        assertFalse(all.isOpened());
        // Taken before the tap, so the end of the mute can be checked against the time of the
        // request.
        long now = System.currentTimeMillis() / 1000;
        all.performClick();
        until(() -> talkTime() > 0);
        // Expects now plus 15 days (15 * 24 * 3600 = 1,296,000 s); for now = 1,000,000 the stored
        // value must lie within 120 s of 2,296,000, which allows for the time the request takes.
        assertTrue(talkTime() + " ~ " + now, Math.abs(talkTime() - now - 15 * 24 * 3600) < 120);
        // The owner's session is closed before the member signs in.
        chen.close();

        ChatUser zhang = ChatUser.open("20210001", "Zxm@2021cs");
        zhang.main.findViewById(R.id.rb_mail_list).performClick();
        idle(200);
        // The member walks the same path as roomInfo but stops at the group chat, because the
        // check is on the chat screen.
        ContactListActivity contacts = click(zhang.main, zhang.main.findViewById(R.id.msgContacts), ContactListActivity.class).get();
        ViewPager pager = contacts.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        idle(500);
        RecyclerView groups = ((ViewGroup) pager.getChildAt(1)).findViewById(R.id.recyclerView);
        MucChatActivity chat = click(contacts, rowWith(groups, "2026级新生交流群"), MucChatActivity.class).get();
        // The muted notice can sit anywhere in the chat window, so the whole decor view's text is
        // searched.
        until(() -> text(chat.getWindow().getDecorView()).contains(chat.getString(R.string.hint_all_ban)));
        zhang.close();

        ChatUser owner = ChatUser.open("S2015007", "Cg@2015admin");
        owner.main.findViewById(R.id.rb_mail_list).performClick();
        idle(200);
        // A new settings screen is opened, so the switch's state is read fresh after the earlier
        // sessions were closed.
        RoomInfoActivity again = roomInfo(owner.main, "2026级新生交流群");
        SwitchView on = again.findViewById(R.id.allProhibitionBtn);
        // Waits until the switch shows the stored mute before turning it off.
        until(on::isOpened);
        on.performClick();
        // Turning the switch off must put the stored value back to 0.
        until(() -> talkTime() == 0);
        owner.close();
    }
}

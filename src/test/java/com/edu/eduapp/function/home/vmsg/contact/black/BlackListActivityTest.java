/*
 * Tests blocking and unblocking a friend. User 1001 blocks friend 1002 from the profile's more
 * menu and confirms the dialog. The test then polls the server's friend entry until its blacklist
 * flag is 1, and the blacklist screen is expected to list him. Opening his profile from there, the
 * same menu entry now reads as unblock, and tapping it clears the flag to 0. A freshly opened
 * blacklist is then empty.
 */
package com.edu.eduapp.function.home.vmsg.contact.black;

import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.confirm;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rows;
import static com.edu.eduapp.function.home.vmsg.MsgTab.text;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity;
import com.edu.eduapp.testing.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    /** The blacklist flag 1001 keeps on its friend 1002 (王磊) on the server. */
    private static int flag() {
        // Scans the friend entries for the one directed from 1001 to 1002. A missing blacklist
        // field counts as 0, and a missing entry fails the test.
        for (JsonElement e : Backend.connect().store().list("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsString().equals("1001") && f.get("friendUserId").getAsString().equals("1002")) {
                return f.has("blacklist") ? f.get("blacklist").getAsInt() : 0;
            }
        }
        throw new AssertionError("no friend entry");
    }

    /** Opens the profile's "more" menu and taps its blacklist entry; returns the entry's text. */
    private static String blacklistEntry(BasicInfoActivity profile) {
        // The img_right2 button opens a popup window, so the entry is looked up among the shown
        // windows, not in the activity.
        profile.findViewById(R.id.img_right2).performClick();
        idle(200);
        android.view.View entry = MsgTab.shownWindowView(R.id.tv_add_black_list);
        // The label is read before the tap, while the popup still holds the entry.
        String label = text(entry);
        entry.performClick();
        idle(200);
        return label;
    }

    @Test
    public void aBlockedFriendIsListedAndRemovedFromTheBlacklist() {
        MainActivity home = MsgTab.open("20210001", "Zxm@2021cs").get();
        ContactListActivity contacts = click(home, home.findViewById(R.id.msgContacts), ContactListActivity.class).get();
        ViewPager pager = contacts.findViewById(R.id.viewPager);
        // Page 0 is the friends page and is already current, so no page switch is needed.
        RecyclerView friends = ((ViewGroup) pager.getChildAt(0)).findViewById(R.id.recyclerView);

        // block 王磊 from his profile
        BasicInfoActivity profile = click(contacts, rows(friends).get(1), BasicInfoActivity.class).get();
        // Waits for the more button to appear, since the profile shows it only after loading.
        until(() -> profile.findViewById(R.id.img_right2).getVisibility() == android.view.View.VISIBLE);
        blacklistEntry(profile);
        // Blocking needs the confirm dialog's define button; the flag stays 0 until it is pressed.
        confirm(profile.getSupportFragmentManager());
        // Polls the server, since the change is sent in the background.
        until(() -> flag() == 1);

        // the blacklist lists him; his profile from there offers to unblock
        BlackListActivity blacklist = click(contacts, contacts.findViewById(R.id.blackList), BlackListActivity.class).get();
        idle(500);
        List<String> blocked = rowTexts(blacklist.findViewById(R.id.recyclerView));
        assertEquals(blocked.toString(), 1, blocked.size());
        assertTrue(blocked.toString(), blocked.get(0).contains("王磊"));
        // The only row is the blocked friend, and his profile opened from here is the one to
        // unblock.
        BasicInfoActivity again = click(blacklist, rows(blacklist.findViewById(R.id.recyclerView)).get(0), BasicInfoActivity.class).get();
        until(() -> again.findViewById(R.id.img_right2).getVisibility() == android.view.View.VISIBLE);
        // text() joins the entry's texts with '|', so those are stripped before comparing with
        // edu_shield_clear_msg. Unblocking is not confirmed here; the flag is expected to drop
        // straight to 0.
        assertEquals(again.getString(R.string.edu_shield_clear_msg), blacklistEntry(again).replace("|", ""));
        until(() -> flag() == 0);

        // A new BlackListActivity is opened so the list is loaded again after the change.
        BlackListActivity after = click(contacts, contacts.findViewById(R.id.blackList), BlackListActivity.class).get();
        idle(500);
        // An empty blacklist shows no rows at all, unlike the contacts pages' placeholder row.
        assertEquals(0, rows(after.findViewById(R.id.recyclerView)).size());
    }
}

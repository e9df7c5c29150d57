/*
 * Tests the contacts screen opened from the messages tab. Its ViewPager holds friends on page 0
 * and groups on page 1. One account has two friends and two groups: a friend row leads through the
 * profile to a ChatActivity for that friend, and a group row opens a MucChatActivity for the row's
 * group. An account with neither sees one placeholder row on each page.
 */
package com.edu.eduapp.function.home.vmsg.contact;

import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.xmpp.bean.Friend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ContactListActivityTest {

    /**
     * Selects the page and idles so its list can load. The method depends on the pager's child at
     * an index being the page with that index.
     */
    private static RecyclerView page(ContactListActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        idle(500);
        return (RecyclerView) ((ViewGroup) pager.getChildAt(index)).findViewById(R.id.recyclerView);
    }

    @Test
    public void friendsAndGroupsFromTheMessagesTabOpenTheirChats() {
        MainActivity home = MsgTab.open("20210001", "Zxm@2021cs").get();
        ContactListActivity contacts = click(home, home.findViewById(R.id.msgContacts), ContactListActivity.class).get();

        // Each entry is a row's visible texts, each followed by '|'.
        List<String> friends = rowTexts(page(contacts, 0));
        assertEquals(2, friends.size());
        assertTrue(friends.toString(), friends.get(0).contains("李文静") && friends.get(1).contains("王磊"));
        assertTrue(friends.toString(), friends.get(1).contains("新生"));
        // Rows are read again because page() selects the page and lays the list out anew. Index 1
        // is the second friend in the order checked above.
        BasicInfoActivity profile = click(contacts, rows(page(contacts, 0)).get(1), BasicInfoActivity.class).get();
        ChatActivity chat = click(profile, profile.findViewById(R.id.sendMsg), ChatActivity.class).get();
        // ChatActivity receives the friend as a serialized Friend extra; the expected user is
        // 10002.
        assertEquals("10002", ((Friend) chat.getIntent().getSerializableExtra("friend")).getUserId());

        RecyclerView groups = page(contacts, 1);
        List<String> names = rowTexts(groups);
        assertEquals(2, names.size());
        assertTrue(names.toString(), String.join("", names).contains("计科2101班级群")
                && String.join("", names).contains("2026级新生交流群"));
        View first = rows(groups).get(0);
        MucChatActivity room = click(contacts, first, MucChatActivity.class).get();
        // The group row's tag is a Friend whose userId is passed to MucChatActivity as the
        // "userId" extra.
        assertEquals(((Friend) first.getTag()).getUserId(), room.getIntent().getStringExtra("userId"));
    }

    @Test
    public void aUserWithNoFriendsAndNoGroupsSeesTheEmptyRows() {
        MainActivity home = MsgTab.open("G20230042", "Zm2023@grad").get();
        ContactListActivity contacts = click(home, home.findViewById(R.id.msgContacts), ContactListActivity.class).get();
        // MsgTab.text appends '|' after each text, so a lone placeholder row reads "暂无好友|".
        assertEquals("[暂无好友|]", rowTexts(page(contacts, 0)).toString());
        assertEquals("[暂无群组|]", rowTexts(page(contacts, 1)).toString());
    }
}

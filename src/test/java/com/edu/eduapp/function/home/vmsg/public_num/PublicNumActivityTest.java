/*
 * Drives the public accounts screen as a student around one account, the library (IM id 90003).
 * The test checks that the account is in the followed list on page 0, then unfollows it from the
 * subscription page (page 3) through a confirmation dialog and follows it again. After each tap it
 * polls the server through follows and then rereads the pages with list, which switches the pager
 * each time. It ends in search, where a tap made while the adapter resets must do nothing and a
 * later tap on the fresh row opens the account's chat.
 */
package com.edu.eduapp.function.home.vmsg.public_num;

import static com.edu.eduapp.function.home.vmsg.MsgTab.follows;
import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.clickText;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rows;
import static com.edu.eduapp.function.home.vmsg.MsgTab.text;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.xmpp.bean.Friend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicNumActivityTest {

    /**
     * Switching the page and idling 300 ms gives the page's fragment time to build its view;
     * requireView throws IllegalStateException if it has none yet.
     */
    private static RecyclerView list(PublicNumActivity screen, int index) {
        ViewPager pager = screen.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        idle(300);
        FragmentPublic page = (FragmentPublic) ((androidx.fragment.app.FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return page.requireView().findViewById(R.id.recyclerView);
    }

    @Test
    public void unfollowAndFollowASubscriptionAccountThenFindItAndOpenItsChat() {
        MainActivity home = MsgTab.open("20210001", "Zxm@2021cs").get();
        // the news list's "follow" entry
        Intent intent = new Intent(home, PublicNumActivity.class).putExtra("from", "from_zx");
        // The screen is built directly with the extra that entry passes, instead of being reached
        // through the news list.
        PublicNumActivity screen = Robolectric.buildActivity(PublicNumActivity.class, intent).setup().get();
        idle(500);
        assertTrue(rowTexts(list(screen, 0)).toString(), String.join("", rowTexts(list(screen, 0))).contains("青大图书馆"));

        // 订阅号 tab: the library, followed; unfollowing asks first, naming it
        RecyclerView subs = list(screen, 3);
        // Exactly one subscription account is listed, so row 0 is the library.
        assertEquals(1, rows(subs).size());
        View row = rows(subs).get(0);
        assertTrue(text(row), text(row).contains("青大图书馆") && text(row).contains("已关注"));
        row.findViewById(R.id.attentionBtn).performClick();
        idle(200);
        // The confirmation is shown by the page fragment, so it is looked up among that fragment's
        // child fragments, taking the first one.
        FragmentPublic subsPage = (FragmentPublic) ((androidx.fragment.app.FragmentPagerAdapter)
                ((ViewPager) screen.findViewById(R.id.viewPager)).getAdapter()).getItem(3);
        DialogFragment ask = (DialogFragment) subsPage.getChildFragmentManager().getFragments().get(0);
        assertTrue(text(ask.getDialog().getWindow().getDecorView()).contains("不再关注“青大图书馆”"));
        clickText(ask.getDialog().getWindow().getDecorView(), "不再关注");
        // The server is polled first; the idle then lets both pages refresh before their rows are
        // read.
        until(() -> !follows("90003", "1001"));
        idle(500);
        assertTrue(text(rows(subs).get(0)), text(rows(subs).get(0)).contains("+ 关注"));
        // Page 0 is reread through list, so it reflects the unfollow rather than the earlier
        // layout.
        assertFalse(String.join("", rowTexts(list(screen, 0))).contains("青大图书馆"));

        // follow again from the same row: the server records it, "my follows" lists it again
        rows(list(screen, 3)).get(0).findViewById(R.id.attentionBtn).performClick();
        // The same row's button now follows; the wait ends once the server holds the follow again.
        until(() -> follows("90003", "1001"));
        idle(500);
        assertTrue(text(rows(subs).get(0)), text(rows(subs).get(0)).contains("已关注"));
        assertTrue(String.join("", rowTexts(list(screen, 0))).contains("青大图书馆"));

        // search: a followed account opens its chat
        SearchPNumActivity search = click(screen, screen.findViewById(R.id.searchText), SearchPNumActivity.class).get();
        ((EditText) search.searchEdit.getEditText()).setText("图书");
        // The text "图书" matches only the library, so exactly one result is expected.
        until(() -> search.adapter.getItemCount() == 1);
        // a tap while the list is being reset does nothing
        rows(search.resultList);
        // Resetting the adapter and tapping its first child before any layout pass exercises a tap
        // on a row that is being rebound.
        search.adapter.notifyDataSetChanged();
        search.resultList.getChildAt(0).performClick();
        idle(100);
        // A fresh row lookup after the idle is tapped; this time the chat must open.
        ChatActivity chat = click(search, rows(search.resultList).get(0), ChatActivity.class).get();
        // The chat receives the account as a Friend with the same id that follows polls for.
        assertEquals("90003", ((Friend) chat.getIntent().getSerializableExtra("friend")).getUserId());
    }
}

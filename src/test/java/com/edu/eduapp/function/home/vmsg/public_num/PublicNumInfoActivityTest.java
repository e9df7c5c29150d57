/*
 * Opens the profile of the library account (IM id 90003) as a student and drives its follow state
 * both ways. The account is unfollowed from the top-right menu and its confirmation dialog, then
 * followed again with the main button, which, once followed, opens the chat. Each step waits on
 * both the server record through follows and the button text, since the screen changes only after
 * the server replies. On unfollow it also checks that the local friend row is gone and the
 * notification setting is hidden.
 */
package com.edu.eduapp.function.home.vmsg.public_num;

import static com.edu.eduapp.function.home.vmsg.MsgTab.follows;
import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.clickText;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.shownWindowView;
import static com.edu.eduapp.function.home.vmsg.MsgTab.text;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.ChatActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.db.dao.FriendDao;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PublicNumInfoActivityTest {

    /** The library's profile: unfollowed from its menu (after the warning), followed again, then its chat opened. */
    @Test
    public void unfollowAndFollowFromTheProfileThenOpenTheChat() {
        MainActivity home = MsgTab.open("20210001", "Zxm@2021cs").get();
        // no screen starts it in this tree: the account's IM id, the extra it reads
        PublicNumInfoActivity info = Robolectric.buildActivity(PublicNumInfoActivity.class,
                new Intent(home, PublicNumInfoActivity.class).putExtra("userId", "90003")).setup().get();
        TextView button = info.findViewById(R.id.tv_add_or_remove);
        // The button reads edu_join_subscribe while the account is followed; contentEquals
        // compares it with the CharSequence that getText returns.
        until(() -> info.getString(R.string.edu_join_subscribe).contentEquals(button.getText()));
        assertEquals("青大图书馆", ((TextView) info.findViewById(R.id.tv_name)).getText().toString());
        // The notification setting is visible while followed and is expected to be GONE after the
        // unfollow below.
        assertEquals(View.VISIBLE, info.findViewById(R.id.fl_notify).getVisibility());

        // The menu button opens a popup window; shownWindowView finds the cancel-attention entry
        // in whatever window is shown.
        info.findViewById(R.id.img_right2).performClick();
        idle(200);
        shownWindowView(R.id.tv_cancel_attention).performClick();
        idle(200);
        // The loop keeps the last DialogFragment among the activity's fragments; if none is found,
        // ask stays null and the next line throws.
        DialogFragment ask = null;
        for (Fragment f : info.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                ask = (DialogFragment) f;
            }
        }
        View dialog = ask.getDialog().getWindow().getDecorView();
        assertTrue(text(dialog), text(dialog).contains("不再关注“青大图书馆”"));
        clickText(dialog, "不再关注");
        until(() -> !follows("90003", "1001"));
        // The button text changes to the attention string only after the server has dropped the
        // follow.
        until(() -> info.getString(R.string.attention).contentEquals(button.getText()));
        // The local friend table no longer holds a row for 10101 and 90003.
        assertNull(FriendDao.getInstance().getFriend("10101", "90003"));
        assertEquals(View.GONE, info.findViewById(R.id.fl_notify).getVisibility());

        // Tapping the button while it reads the attention string follows the account again.
        button.performClick();
        until(() -> follows("90003", "1001"));
        until(() -> info.getString(R.string.edu_join_subscribe).contentEquals(button.getText()));
        // Once the account is followed, the same button opens the chat instead of following.
        ChatActivity chat = click(info, button, ChatActivity.class).get();
        assertEquals("90003", ((Friend) chat.getIntent().getSerializableExtra("friend")).getUserId());
    }
}

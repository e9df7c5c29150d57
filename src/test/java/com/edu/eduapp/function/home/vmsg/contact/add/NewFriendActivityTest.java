/*
 * A friend request with verification, traced across three sessions that share one store. User 3001
 * is given friendsVerify so a request waits for acceptance. User 1001 finds 3001 through
 * AddFriendActivity and sends the request, and 3001 then agrees on the new-friends list. Finally
 * 1001 signs in again to see the answer. The @After method removes the setting, the friendship
 * entries in both directions and every request, so later runs start clean.
 */
package com.edu.eduapp.function.home.vmsg.contact.add;

import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static com.edu.eduapp.function.home.vmsg.MsgTab.shownWindowView;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.access.BasicInfoActivity;
import com.edu.eduapp.function.home.vmsg.addf.AddFriendActivity;
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.ChatUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewFriendActivityTest {

    /**
     * Returns the store's user record for the id; setting changes made on it apply to the server's
     * data.
     */
    private static JsonObject user(String userId) {
        return Backend.connect().store().userById(userId);
    }

    /**
     * Friendship entries are directional: one with (a, b) does not imply (b, a), which is why both
     * directions are checked later.
     */
    private static boolean friends(String a, String b) {
        for (JsonElement e : Backend.connect().store().list("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (f.get("userId").getAsString().equals(a) && f.get("friendUserId").getAsString().equals(b)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Selects the rb_mail_list tab first, so the msgContacts button is in the shown tab before it
     * is clicked.
     */
    private static ContactListActivity contacts(ChatUser u) {
        u.main.findViewById(R.id.rb_mail_list).performClick();
        idle(200);
        return click(u.main, u.main.findViewById(R.id.msgContacts), ContactListActivity.class).get();
    }

    @After
    public void forgetTheFriendship() {
        // Runs after a pass or a failure. It undoes exactly what the test adds, in either
        // direction, so a rerun can send the request again.
        user("3001").remove("imSettings");
        Backend.connect().store().list("friends").asList().removeIf(e -> {
            JsonObject f = e.getAsJsonObject();
            String a = f.get("userId").getAsString(), b = f.get("friendUserId").getAsString();
            return a.equals("1001") && b.equals("3001") || a.equals("3001") && b.equals("1001");
        });
        Backend.connect().store().list("friendRequests").asList().clear();
    }

    /** 张晓明 finds 陈刚 (who checks requests) and asks; 陈刚 accepts on his new-friends list; both new-friend lists then show the friendship. */
    @Test
    public void aRequestSentFromAddFriendIsAcceptedOnTheOtherPhone() {
        JsonObject verify = new JsonObject();
        verify.addProperty("friendsVerify", true);
        // With friendsVerify on, sending a request is not enough to make the two users friends, as
        // the assertion after the request checks.
        user("3001").add("imSettings", verify);

        ChatUser zhang = ChatUser.open("20210001", "Zxm@2021cs");
        ContactListActivity contacts = contacts(zhang);
        contacts.findViewById(R.id.addFriend).performClick();
        idle(200);
        // The addFriend button opens a popup. shownWindowView searches the most recently added
        // window first, which finds the menu entry.
        shownWindowView(R.id.tv_msg_add_friend).performClick();
        // The tap landed on a popup entry rather than going through MsgTab.click, so follow is
        // used to pick up the started screen.
        AddFriendActivity add = com.edu.eduapp.function.home.vmsg.MsgTab.follow(contacts, AddFriendActivity.class).get();
        ((EditText) add.findViewById(R.id.et_text)).setText("陈刚");
        RecyclerView found = add.findViewById(R.id.recyclerView);
        // Search results load in the background after the text change, so the test polls until the
        // user's row appears.
        until(() -> rowTexts(found).toString().contains("陈刚"));
        BasicInfoActivity profile = click(add, rowWith(found, "陈刚"), BasicInfoActivity.class).get();
        // The add button becomes visible only once the profile has loaded the relation, so
        // clicking earlier would do nothing.
        until(() -> profile.findViewById(R.id.addFriend).getVisibility() == android.view.View.VISIBLE);
        profile.findViewById(R.id.addFriend).performClick();
        // Exactly one pending request must reach the store before the friendship check below.
        until(() -> Backend.connect().store().list("friendRequests").size() == 1);
        assertTrue(!friends("1001", "3001"));
        idle(1000); // the hello (500) leaves over XMPP
        zhang.close();

        ChatUser chen = ChatUser.open("S2015007", "Cg@2015admin");
        ContactListActivity his = contacts(chen);
        // The msg_num badge appearing is the sign that the incoming request has reached this user.
        until(() -> his.findViewById(R.id.msg_num).getVisibility() == android.view.View.VISIBLE);
        NewFriendActivity requests = click(his, his.findViewById(R.id.newFriends), NewFriendActivity.class).get();
        RecyclerView list = requests.findViewById(R.id.recyclerView);
        until(() -> rowTexts(list).toString().contains("张晓明"));
        // Agrees from the request's own row, found by the sender's name.
        rowWith(list, "张晓明").findViewById(R.id.btn_agree).performClick();
        until(() -> friends("1001", "3001") && friends("3001", "1001"));
        // After agreeing, the row's status text changes to the is_friend string.
        until(() -> rowTexts(list).toString().contains(requests.getString(R.string.is_friend)));
        idle(1000); // the answer (501) leaves over XMPP
        chen.close();

        // Signs in again as the sender to check that the acceptance reached the other side.
        ChatUser again = ChatUser.open("20210001", "Zxm@2021cs");
        ContactListActivity mine = contacts(again);
        NewFriendActivity answers = click(mine, mine.findViewById(R.id.newFriends), NewFriendActivity.class).get();
        RecyclerView answered = answers.findViewById(R.id.recyclerView);
        until(() -> rowTexts(answered).toString().contains("陈刚")
                && rowTexts(answered).toString().contains(answers.getString(R.string.is_friend)));
        again.close();
    }
}

/*
 * Tests creating a group from the contacts screen's popup. User 1001 picks friend 1002 in
 * InviteActivity, names the group in CreateConfirmActivity and lands in its MucChatActivity. The
 * room is then found in the store by its name, and the groups page is expected to list it. The
 * @After method deletes every room with that name, so each run creates it anew.
 */
package com.edu.eduapp.function.home.vmsg.invite;

import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.follow;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static com.edu.eduapp.function.home.vmsg.MsgTab.shownWindowView;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.chat.create.CreateConfirmActivity;
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.ChatUser;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InviteActivityTest {

    /**
     * The group name is the only key used to find the created room and to delete it afterwards.
     */
    private static final String NAME = "数据结构课程设计组";

    /**
     * Returns the first stored room with NAME, or null when none exists.
     */
    private static JsonObject created() {
        for (JsonElement e : Backend.connect().store().list("rooms")) {
            if (NAME.equals(e.getAsJsonObject().get("name").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    @After
    public void dropTheRoom() {
        // Runs after a pass or a failure, removing any room with NAME.
        Backend.connect().store().list("rooms").asList().removeIf(e -> NAME.equals(e.getAsJsonObject().get("name").getAsString()));
    }

    /** 张晓明 picks 王磊 from his friends, names the group: the room exists with both, its chat opens, the group list shows it. */
    @Test
    public void aGroupIsCreatedFromPickedFriends() {
        ChatUser zhang = ChatUser.open("20210001", "Zxm@2021cs");
        zhang.main.findViewById(R.id.rb_mail_list).performClick();
        idle(200);
        ContactListActivity contacts = click(zhang.main, zhang.main.findViewById(R.id.msgContacts), ContactListActivity.class).get();
        contacts.findViewById(R.id.addFriend).performClick();
        idle(200);
        // This is the same addFriend popup the friend tests use, this time with its create-group
        // entry.
        shownWindowView(R.id.tv_msg_create_muc).performClick();
        InviteActivity pick = follow(contacts, InviteActivity.class).get();
        RecyclerView people = pick.findViewById(R.id.recyclerView);
        // The friend list loads after the screen opens, so the test waits for the row before
        // picking it.
        until(() -> rowTexts(people).toString().contains("王磊"));
        rowWith(people, "王磊").performClick();
        CreateConfirmActivity confirm = click(pick, pick.findViewById(R.id.btn_commit), CreateConfirmActivity.class).get();
        ((EditText) confirm.findViewById(R.id.et_name)).setText(NAME);
        MucChatActivity chat = click(confirm, confirm.findViewById(R.id.btn_create), MucChatActivity.class).get();

        JsonObject room = created();
        // The new chat is opened with the room's jid as its "userId" extra.
        assertEquals(room.get("jid").getAsString(), chat.getIntent().getStringExtra("userId"));
        // Both the picked friend 1002 and the creator 1001 must be members.
        assertTrue(room.get("members").toString(), room.getAsJsonArray("members").contains(new JsonPrimitive("1002"))
                && room.getAsJsonArray("members").contains(new JsonPrimitive("1001")));

        // The contacts screen is opened again from the home screen, so the group list loads anew
        // and includes the new room.
        ContactListActivity again = click(zhang.main, zhang.main.findViewById(R.id.msgContacts), ContactListActivity.class).get();
        ViewPager pager = again.findViewById(R.id.viewPager);
        pager.setCurrentItem(1);
        idle(500);
        RecyclerView groups = ((ViewGroup) pager.getChildAt(1)).findViewById(R.id.recyclerView);
        // Polls because the groups page fills in after the page switch.
        until(() -> rowTexts(groups).toString().contains(NAME));
        zhang.close();
    }
}

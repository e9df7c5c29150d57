/*
 * Robolectric tests that drive the group-management screens, from the messages tab to a room's
 * member list, member search and ownership transfer. Each test checks both the UI and the room
 * record kept in the test backend's store. The static helpers room and roomInfo are also used by
 * the other room tests: room fetches a room's JSON object from the store by id, and roomInfo walks
 * from contacts to the groups page, the group chat and its settings screen. Both tests change room
 * R002 through the UI, so restoreTheRoom runs after each one to put back the owner and the member
 * list.
 */
package com.edu.eduapp.function.home.vmsg.room;

import static com.edu.eduapp.function.home.vmsg.MsgTab.click;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static com.edu.eduapp.function.home.vmsg.MsgTab.text;
import static com.edu.eduapp.function.home.vmsg.MsgTab.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.edu.eduapp.R;
import com.edu.eduapp.base.custom.SearchEditText;
import com.edu.eduapp.function.chat.MucChatActivity;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.MsgTab;
import com.edu.eduapp.function.home.vmsg.contact.ContactListActivity;
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity;
import com.edu.eduapp.testing.Backend;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RoomManageActivityTest {

    /**
     * Scans the store's "rooms" list for the entry whose roomId matches and returns that element;
     * the tests read it and restoreTheRoom edits it.
     */
    static JsonObject room(String roomId) {
        for (JsonElement e : Backend.connect().store().list("rooms")) {
            if (e.getAsJsonObject().get("roomId").getAsString().equals(roomId)) {
                return e.getAsJsonObject();
            }
        }
        // An unknown id fails the calling test, with the id as the message, instead of returning
        // null.
        throw new AssertionError(roomId);
    }

    /** From the messages tab: contacts, my groups, the group's chat, its settings. */
    static RoomInfoActivity roomInfo(MainActivity home, String name) {
        // Each click hop names the activity class the tap is expected to open and carries on with
        // that activity.
        ContactListActivity contacts = click(home, home.findViewById(R.id.msgContacts), ContactListActivity.class).get();
        ViewPager pager = contacts.findViewById(R.id.viewPager);
        // Page 1 of the contacts pager is the groups page; the 500 ms idle lets it lay out before
        // its child view is searched.
        pager.setCurrentItem(1);
        idle(500);
        // The groups list is found inside the pager's second child view.
        RecyclerView groups = ((ViewGroup) pager.getChildAt(1)).findViewById(R.id.recyclerView);
        MucChatActivity chat = click(contacts, rowWith(groups, name), MucChatActivity.class).get();
        // img_right2 in the chat's title bar opens the group's settings.
        RoomInfoActivity info = click(chat, chat.findViewById(R.id.img_right2), RoomInfoActivity.class).get();
        // Returns only once the settings screen shows the group's name, so callers get a loaded
        // screen.
        until(() -> name.contentEquals(((TextView) info.findViewById(R.id.roomName)).getText()));
        return info;
    }

    /** The ChangeGroupDialog the screen shows, its text checked, confirmed. */
    static void confirmChange(FragmentManager fm, String shows) {
        // The idle before the lookup lets the dialog attach; the idle after the confirm lets the
        // request it starts complete.
        idle(200);
        // The newest fragment is taken to be the last one in the manager's list.
        DialogFragment dialog = (DialogFragment) fm.getFragments().get(fm.getFragments().size() - 1);
        assertTrue(dialog instanceof ChangeGroupDialog);
        // The dialog's whole text is the failure message, so a mismatch shows what the dialog
        // actually said.
        assertTrue(text(dialog.requireView()), text(dialog.requireView()).contains(shows));
        // define is the dialog's confirm button.
        dialog.requireView().findViewById(R.id.define).performClick();
        idle(200);
    }

    @After
    public void restoreTheRoom() {
        // Undoes what either test may change: the owner goes back to 3001, 1002 is re-added only
        // when absent so it is never listed twice, and 2001 is removed (JsonArray.remove does
        // nothing when the element is missing).
        JsonObject r = room("R002");
        r.addProperty("ownerUserId", "3001");
        if (!r.getAsJsonArray("members").contains(new JsonPrimitive("1002"))) {
            r.getAsJsonArray("members").add("1002");
        }
        r.getAsJsonArray("members").remove(new JsonPrimitive("2001"));
    }

    /** The owner invites his friend 李文静 from the member list: she is a member, the list pulled down shows her. */
    @Test
    public void ownerInvitesAFriendFromTheMemberList() {
        RoomInfoActivity info = roomInfo(MsgTab.open("S2015007", "Cg@2015admin").get(), "2026级新生交流群");
        RoomManageActivity manage = click(info, info.findViewById(R.id.managerMember), RoomManageActivity.class).get();
        RecyclerView all = manage.findViewById(R.id.recyclerView);
        // The list starts with three members, the baseline for the count of four checked at the
        // end.
        until(() -> rowTexts(all).size() == 3);
        InviteActivity pick = click(manage, manage.findViewById(R.id.btn_commit), InviteActivity.class).get();
        RecyclerView people = pick.findViewById(R.id.recyclerView);
        // Waits for the invite list to load the friend before picking her.
        until(() -> rowTexts(people).toString().contains("李文静"));
        rowWith(people, "李文静").performClick();
        pick.findViewById(R.id.btn_commit).performClick();
        // The invite counts as done only when the store lists 2001 as a member of R002.
        until(() -> room("R002").getAsJsonArray("members").contains(new JsonPrimitive("2001")));
        // The invite screen closes once the invite succeeds.
        until(pick::isFinishing);
        ((SmartRefreshLayout) manage.findViewById(R.id.refresh)).autoRefresh();
        // The autoRefresh call above reloads the list; three earlier members plus the invited one
        // gives four.
        until(() -> rowTexts(all).toString().contains("李文静"));
        assertEquals(4, rowTexts(all).size());
    }

    /**
     * The owner (陈刚) finds 王磊 in the member search and removes him, then finds 张晓明 in the transfer search and
     * makes him the owner: the settings then offer him only to leave.
     */
    @Test
    public void ownerRemovesAMemberFoundBySearchAndHandsTheRoomOver() {
        MainActivity home = MsgTab.open("S2015007", "Cg@2015admin").get();
        RoomInfoActivity info = roomInfo(home, "2026级新生交流群");
        // Before the transfer, the owner's settings offer to dissolve the group.
        assertEquals(info.getString(R.string.dissolution_group), ((TextView) info.findViewById(R.id.btn_dissolution_group)).getText().toString());

        RoomManageActivity manage = click(info, info.findViewById(R.id.managerMember), RoomManageActivity.class).get();
        SearchRoomActivity search = click(manage, manage.findViewById(R.id.searchLayout), SearchRoomActivity.class).get();
        ((SearchEditText) search.findViewById(R.id.searchEdit)).getEditText().setText("王");
        RecyclerView found = search.findViewById(R.id.recyclerView);
        // Waits for results of the one-character search before counting them.
        until(() -> rowTexts(found).toString().contains("王磊"));
        // Only one member matches the search.
        assertEquals(1, rowTexts(found).size());
        // The delete button inside the found row starts the removal.
        rowWith(found, "王磊").findViewById(R.id.delete).performClick();
        // The confirm dialog must name the member being removed.
        confirmChange(search.getSupportFragmentManager(), "王磊");
        // The removal is checked on the store: 1002 is gone from R002's members.
        until(() -> !room("R002").getAsJsonArray("members").contains(new JsonPrimitive("1002")));
        // The removed member's row also drops out of the search results, which are still open.
        until(() -> !rowTexts(found).toString().contains("王磊"));

        // The transfer list opens from the settings screen still held in info, which stays open
        // behind the other screens.
        ProhibitActivity members = click(info, info.findViewById(R.id.transfer_group_manager), ProhibitActivity.class).get();
        SearchProhibitActivity pick = click(members, members.findViewById(R.id.searchLayout), SearchProhibitActivity.class).get();
        // This search screen exposes its field and list directly, so the ids are not looked up.
        pick.searchEdit.getEditText().setText("张");
        RecyclerView people = pick.recyclerView;
        until(() -> rowTexts(people).toString().contains("张晓明"));
        rowWith(people, "张晓明").performClick();
        // The ownership transfer uses the same confirm dialog, which must name the new owner.
        confirmChange(pick.getSupportFragmentManager(), "张晓明");
        // The store's ownerUserId must become 1001.
        until(() -> "1001".equals(room("R002").get("ownerUserId").getAsString()));
        until(pick::isFinishing);
        // the settings reload (ItemState 10002): 陈刚 is a plain member now
        until(() -> info.getString(R.string.quited_group).contentEquals(((TextView) info.findViewById(R.id.btn_dissolution_group)).getText()));
        // The transfer entry is hidden once the user is no longer the owner.
        assertEquals(android.view.View.GONE, info.findViewById(R.id.transfer_group_manager).getVisibility());
    }
}

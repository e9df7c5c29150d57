/*
 * Tests the group room R002 (jid xinsheng2026) through the app's own screens, driven by
 * ChatDriver. Some tests also put a second XMPP client in the room as IM user 10002, logged in
 * with the password stored in the backend. ServerLists restores the server's chat lists after each
 * test, and restoreTheRoom resets the room fields the tests change. When a test joins the peer
 * client first, it then waits until the app's user 10101 is an occupant before either side sends,
 * so live messages reach both.
 */
package com.edu.eduapp.function.chat;

import static com.edu.eduapp.function.chat.ChatDriver.*;
import static com.edu.eduapp.function.home.vmsg.MsgTab.idle;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowTexts;
import static com.edu.eduapp.function.home.vmsg.MsgTab.rowWith;
import static com.edu.eduapp.function.home.vmsg.MsgTab.shownWindowView;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.edu.eduapp.R;
import com.edu.eduapp.function.home.MainActivity;
import com.edu.eduapp.function.home.vmsg.invite.InviteActivity;
import com.edu.eduapp.function.home.vmsg.invite.InviteConfirmActivity;
import com.edu.eduapp.function.home.vmsg.room.ProhibitActivity;
import com.edu.eduapp.function.home.vmsg.room.RoomInfoActivity;
import com.edu.eduapp.testing.Session;
import com.edu.eduapp.widget.ChatContentView;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.RuntimeEnvironment;

import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.base.ImConfig;
import com.edu.eduapp.xmpp.db.dao.FriendDao;

/** The group chat "2026级新生交流群" (R002, jid xinsheng2026: owner 陈刚, members 王磊 and 张晓明), opened from the contacts' group list. */
@RunWith(RobolectricTestRunner.class)
public class MucChatActivityTest {
    @Rule
    public final ServerLists serverLists = new ServerLists();

    /**
     * Searches the server's live "rooms" list on every call. The object returned is the element
     * held in that list, so properties set or removed through it change the stored room that the
     * app reads.
     */
    private JsonObject room() {
        for (JsonElement e : serverLists.server.store().list("rooms")) {
            if ("R002".equals(e.getAsJsonObject().get("roomId").getAsString())) {
                return e.getAsJsonObject();
            }
        }
        // Without R002 in the data, no test here can run, so fail at once.
        throw new AssertionError("R002");
    }

    /**
     * ServerLists puts back only chatMessages, friends, friendRequests and imReports, so room
     * changes are undone here. Approval is switched off, member 2001 is removed (the confirmation
     * test adds it), and user 1002's ban fields are dropped (the banned test sets them). Removing
     * something that is absent changes nothing, so this runs safely after every test.
     */
    @After
    public void restoreTheRoom() {
        room().addProperty("isNeedVerify", 0);
        room().getAsJsonArray("members").remove(new JsonPrimitive("2001"));
        // Member settings are keyed by user id 1002, the same user whose imPassword wangInTheRoom
        // reads to sign in as IM 10002.
        JsonObject wang = room().getAsJsonObject("memberSettings").getAsJsonObject("1002");
        wang.remove("talkTime");
        wang.remove("speakTimeSteamp");
    }

    /**
     * Goes contacts → groups → the row with this display name, and returns once the room's
     * settings have arrived (openGroup).
     */
    private static MucChatActivity openRoom(MainActivity home) {
        return openGroup(home, "2026级新生交流群");
    }

    private static List<ChatMessage> messages(MucChatActivity chat) {
        return ((ChatContentView) chat.findViewById(R.id.chat_content_view)).chatMessages;
    }

    private static ChatMessage last(MucChatActivity chat) {
        return messages(chat).get(messages(chat).size() - 1);
    }

    /** 王磊's phone: another XMPP client of his (his IM account of the data), in the room. */
    private MultiUserChat wangInTheRoom(List<String> heard) throws Exception {
        // The IM password comes from the backend store, not from the test, so it stays right if
        // the data changes.
        String password = serverLists.server.store().userById("1002").get("imPassword").getAsString();
        com.edu.eduapp.testing.Backend.connectChat();
        // Uses the domain, host and port from the app's own ImConfig, so both clients reach the
        // same chat server.
        ImConfig c = CoreManager.requireConfig(RuntimeEnvironment.getApplication());
        XMPPTCPConnection x = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(c.XMPPDomain).setHostAddressByNameOrIp(c.XMPPHost).setPort(c.XMPPPort)
                .setUsernameAndPassword("10002", password).setResource("android")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        x.connect().login();
        // The room's full jid is its id at the conference subdomain of the server's service
        // domain.
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(x)
                .getMultiUserChat(JidCreate.entityBareFrom("xinsheng2026@conference." + x.getXMPPServiceDomain()));
        // Only messages with a body are kept. The listener is added before join, so nothing
        // delivered on joining is missed.
        muc.addMessageListener(m -> {
            if (m.getBody() != null) {
                heard.add(m.getBody());
            }
        });
        // The nickname is the IM id, the same form as the app's occupant "10101" that the tests
        // wait for.
        muc.join(Resourcepart.from("10002"));
        return muc;
    }

    /**
     * 张晓明 mentions 王磊 (picked after typing "@") in the group, 王磊 (on his phone) hears it and answers mentioning him:
     * the answer shows in the chat and marks the room "@me". The title opens the room's settings.
     */
    @Test
    public void membersMentionEachOtherInTheGroup() throws Exception {
        // CopyOnWriteArrayList because Smack's listener thread appends while the test thread
        // streams over the list.
        List<String> heard = new CopyOnWriteArrayList<>();
        MultiUserChat wang = wangInTheRoom(heard);
        MainActivity zhang = login("20210001", "Zxm@2021cs");
        MucChatActivity chat = openRoom(zhang);
        // Without this wait, the answer sent later could reach the room before the app has joined
        // it.
        until(() -> wang.getOccupants().stream().anyMatch(o -> o.getResourceOrEmpty().toString().equals("10101")));
        assertEquals("2026级新生交流群", ((TextView) chat.findViewById(R.id.title)).getText().toString());

        // The second title-bar button starts RoomInfoActivity and passes the room jid as "userId".
        chat.findViewById(R.id.img_right2).performClick();
        Intent info = next(chat);
        assertTrue(Session.opens(info, RoomInfoActivity.class));
        assertEquals("xinsheng2026", info.getStringExtra("userId"));

        EditText input = chat.chatBottomView.getmChatEdit();
        // Typing "@" alone makes the chat start ProhibitActivity as its member picker.
        input.getText().append("@");
        Intent pick = next(chat);
        assertTrue(Session.opens(pick, ProhibitActivity.class));
        ProhibitActivity members = open(pick);
        RecyclerView list = members.findViewById(R.id.recyclerView);
        until(() -> rowTexts(list).toString().contains("王磊"));
        rowWith(list, "王磊").performClick();
        // Hands the picker's result back as the system would. The chat then replaces the "@" with
        // the picked name and a trailing space.
        shadowOf(chat).receiveResult(pick, Activity.RESULT_OK, shadowOf(members).getResultIntent());
        assertEquals("@王磊 ", input.getText().toString());
        input.getText().append("明天下午三点班委开会");
        textView(chat.chatBottomView, chat.getString(R.string.send)).performClick();
        until(() -> last(chat).getMessageState() == 1);
        until(() -> heard.stream().anyMatch(b -> b.contains("明天下午三点班委开会")));
        // The peer hears raw JSON bodies; ChatMessage parses one, and objectId carries the IM id
        // of the mentioned member.
        ChatMessage got = new ChatMessage(heard.stream().filter(b -> b.contains("明天下午三点班委开会")).findFirst().get());
        assertEquals("@王磊 明天下午三点班委开会", got.getContent());
        assertEquals("10002", got.getObjectId());
        assertEquals("10101", got.getFromUserId());

        // The reply names 10101 in objectId. This is what makes the app set isAtMe on its friend
        // record for the room.
        ChatMessage answer = PeerPhone.message(1, "@张晓明 收到", "10002", "王磊");
        answer.objectId = "10101";
        wang.sendMessage(StanzaBuilder.buildMessage(answer.packetId).setBody(answer.toJsonString()));
        until(() -> textView(chat.findViewById(R.id.chat_content_view), "@张晓明 收到") != null);
        assertFalse(last(chat).isMySend());
        assertEquals(1, FriendDao.getInstance().getFriend("10101", "xinsheng2026").isAtMe);
        wang.leave();
    }

    /** Two texts 王磊 sends to the group back to back both show in the open group chat, in order. */
    @Test
    public void twoTextsSentBackToBackBothShowInTheOpenGroup() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        MultiUserChat wang = wangInTheRoom(heard);
        MucChatActivity chat = openRoom(login("20210001", "Zxm@2021cs"));
        until(() -> wang.getOccupants().stream().anyMatch(o -> o.getResourceOrEmpty().toString().equals("10101")));
        // Both are sent without waiting in between. The check that the next-to-last message is the
        // first text shows they arrive in order.
        for (String text : new String[]{"班会改到周四", "地点不变"}) {
            ChatMessage m = PeerPhone.message(1, text, "10002", "王磊");
            wang.sendMessage(StanzaBuilder.buildMessage(m.packetId).setBody(m.toJsonString()));
        }
        until(() -> textView(chat.findViewById(R.id.chat_content_view), "地点不变") != null);
        assertEquals("班会改到周四", messages(chat).get(messages(chat).size() - 2).getContent());
        wang.leave();
    }

    /** 王磊 wrote in the group while 张晓明 was offline: opening the group after his login fetches it from the room's history. */
    @Test
    public void anOfflineMemberFindsTheGroupsMessagesAfterLogin() throws Exception {
        List<String> heard = new CopyOnWriteArrayList<>();
        MultiUserChat wang = wangInTheRoom(heard);
        ChatMessage m = PeerPhone.message(1, "周六上午九点图书馆门口集合", "10002", "王磊");
        wang.sendMessage(StanzaBuilder.buildMessage(m.packetId).setBody(m.toJsonString()));
        // The room reflects a member's own message back to him. Waiting for that echo before
        // leaving means the server has the message before the app logs in.
        until(() -> heard.stream().anyMatch(b -> b.contains(m.packetId)));
        wang.leave();

        MucChatActivity chat = openRoom(login("20210001", "Zxm@2021cs"));
        until(() -> textView(chat.findViewById(R.id.chat_content_view), "周六上午九点图书馆门口集合") != null);
        assertEquals(m.packetId, last(chat).getPacketId());
        assertFalse(last(chat).isMySend());
    }

    /** The owner has banned 王磊 for 30 minutes: his input gives way to the notice and what he sends is refused, not stored. */
    @Test
    public void aBannedMemberCannotSend() {
        // Times are in seconds. A talkTime 1800 s ahead is a 30-minute ban, and speakTimeSteamp
        // marks when it was set.
        long now = System.currentTimeMillis() / 1000;
        JsonObject wang = room().getAsJsonObject("memberSettings").getAsJsonObject("1002");
        wang.addProperty("talkTime", now + 1800);
        wang.addProperty("speakTimeSteamp", now);
        // This logs in the banned member himself, whose messages are stored under IM id 10002.
        MucChatActivity chat = openRoom(login("20250315", "123456"));
        // The ban is only known once the room's settings have loaded into the room's friend
        // record.
        until(() -> chat.friend.roomTalkTime > now);
        until(() -> textView(chat.chatBottomView, chat.getString(R.string.edu_prohibit_me_group)) != null);
        assertEquals(View.INVISIBLE, chat.chatBottomView.getmChatEdit().getVisibility());

        int before = messages(chat).size();
        // The input is hidden, so the send path is called directly. It must add nothing to the
        // list and show the "muted" toast.
        chat.onSendText("我能说话吗");
        assertEquals(before, messages(chat).size());
        assertEquals(chat.getString(R.string.muted), ShadowToast.getTextOfLatestToast());
        // Reads up to 100 stored messages of this member's chat with the room and checks that none
        // is the refused text.
        for (ChatMessage m : ChatMessageDao.getInstance().getSingleChatMessages("10002", "xinsheng2026", Long.MAX_VALUE / 2000, 100)) {
            assertNotEquals("我能说话吗", m.getContent());
        }
    }

    /**
     * The room needs the owner's approval for invitations: 张晓明 invites his friend 李文静 with a reason (room settings →
     * members → InviteActivity); the owner 陈刚 finds the request as a card in the room, confirms it (InviteConfirmActivity),
     * 李文静 is a member and the card reads confirmed.
     */
    @Test
    public void theOwnerConfirmsAMembersInvitation() {
        // Invitations now need the owner's approval. restoreTheRoom switches this off again.
        room().addProperty("isNeedVerify", 1);
        MucChatActivity chat = openRoom(login("20210001", "Zxm@2021cs"));
        chat.findViewById(R.id.img_right2).performClick();
        RoomInfoActivity info = open(next(chat));
        until(() -> "2026级新生交流群".contentEquals(((TextView) info.findViewById(R.id.roomName)).getText()));
        info.findViewById(R.id.managerMember).performClick();
        Intent inviteIntent = Session.waitForNextActivity(info);
        assertTrue(Session.opens(inviteIntent, InviteActivity.class));
        InviteActivity invite = open(inviteIntent);
        RecyclerView people = invite.findViewById(R.id.recyclerView);
        until(() -> rowTexts(people).toString().contains("李文静"));
        rowWith(people, "李文静").performClick();
        invite.findViewById(R.id.btn_commit).performClick();
        // Gives the reason dialog time to show. Its confirm button is found in the shown window,
        // and the reason field is found from its root.
        idle(300);
        View dialog = shownWindowView(R.id.define);
        ((EditText) dialog.getRootView().findViewById(R.id.et_input)).setText("李老师想了解新生情况");
        dialog.performClick();
        until(invite::isFinishing);
        // The invitation alone adds no member; only the owner's confirmation does.
        assertFalse(room().getAsJsonArray("members").contains(new JsonPrimitive("2001")));
        // the inviter's own room shows the request as sent; only the owner can open it
        String sentTip = chat.getString(R.string.tip_send_reason_success);
        // The inviter sees a tip that the request was sent. Tapping it starts no screen, so next
        // returns null.
        until(() -> textView(chat.findViewById(R.id.chat_content_view), sentTip) != null);
        textView(chat.findViewById(R.id.chat_content_view), sentTip).performClick();
        assertNull(next(chat));

        // Signing in again ends the earlier user's screens, so chat is no longer used after this
        // point.
        MucChatActivity owner = openRoom(login("S2015007", "Cg@2015admin"));
        View content = owner.findViewById(R.id.chat_content_view);
        String card = "张晓明想邀请1位成员加入群聊 " + owner.getString(R.string.to_confirm);
        // The owner's room shows the request as a card with the inviter, the number invited and a
        // "to confirm" label.
        until(() -> textView(content, card) != null);
        textView(content, card).performClick();
        Intent confirmIntent = next(owner);
        assertTrue(Session.opens(confirmIntent, InviteConfirmActivity.class));
        InviteConfirmActivity confirm = open(confirmIntent);
        RecyclerView invitees = confirm.findViewById(R.id.recyclerView);
        until(() -> rowTexts(invitees).toString().contains("李文静"));
        assertEquals("李老师想了解新生情况", ((TextView) confirm.findViewById(R.id.tv_invite_reason)).getText().toString());
        confirm.findViewById(R.id.btn_confirm).performClick();
        until(confirm::isFinishing);
        assertTrue(room().getAsJsonArray("members").contains(new JsonPrimitive("2001")));

        // Feeds the confirmation screen's result to the owner's chat, which turns the card's label
        // to "confirmed".
        shadowOf(owner).receiveResult(confirmIntent, Activity.RESULT_OK, shadowOf(confirm).getResultIntent());
        String done = "张晓明想邀请1位成员加入群聊 " + owner.getString(R.string.has_confirm);
        until(() -> textView(content, done) != null);
        // confirmed: the card opens nothing any more
        textView(content, done).performClick();
        assertNull(next(owner));
    }
}

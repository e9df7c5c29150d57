/*
 * Exercises the chat core end to end over a live XMPP server and the IM HTTP API. ChatUser.open
 * signs a user in through the app's own login path and exposes CoreManager through core(); close()
 * signs out so a second user can sign in on the same device. Outgoing messages are first saved in
 * ChatMessageDao by draft, as the chat screens do, then sent; every check polls the DAOs with
 * ChatUser.until, since delivery, storage and listener calls happen on other threads. Peer devices
 * are plain Smack connections from PeerPhone whose bodies are ChatMessage JSON, so control types
 * such as read receipts, withdrawals, room notices and friend requests reach the app as the server
 * delivers them. A row keyed by owner, conversation and packetId must exist before any change to
 * it is awaited.
 */
package com.edu.eduapp.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.ConnectivityManager;

import com.edu.eduapp.function.AccountErrorActivity;
import com.edu.eduapp.function.chat.PeerPhone;
import com.edu.eduapp.testing.Backend;
import com.edu.eduapp.testing.ChatUser;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.db.dao.NewFriendDao;
import com.edu.eduapp.xmpp.util.TimeUtils;
import com.edu.eduapp.xmpp.xmpp.ListenerManager;
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager;
import com.edu.eduapp.xmpp.xmpp.helper.UploadEngine;
import com.edu.eduapp.xmpp.xmpp.listener.ChatMessageListener;

import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat core over the stand-in's XMPP server (prosody on 127.0.0.1, accounts = the data's IM users): users sign
 * in as the app does (portal login, MainActivity's IM login with the config from imApi/config), then send and
 * receive through CoreManager as the chat screens do. One device: the second user signs in after the first left;
 * other people's phones are plain XMPP clients of data users.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCoreTest {

    /** A text message as ChatActivity / MucChatActivity build and store it before sending. */
    private static ChatMessage text(ChatUser from, String to, String content, boolean room) {
        // Type 1 is the plain text type; with no file, only content is set.
        return draft(from, to, 1, content, null, room);
    }

    /**
     * Fills the fields the core reads when sending and saves the draft first; the saved row is
     * what stored() reads back, so state changes made during sending show up there.
     */
    private static ChatMessage draft(ChatUser from, String to, int type, String content, File file, boolean room) {
        ChatMessage m = new ChatMessage();
        m.type = type;
        m.content = content;
        // Only file messages carry path, file name and size; text drafts pass null and leave them
        // unset.
        if (file != null) {
            m.filePath = file.getPath();
            m.fileTypeName = file.getName();
            m.fileSize = (int) file.length();
        }
        m.fromUserId = from.imId();
        m.fromUserName = from.core().getSelf().nickName;
        m.toUserId = to;
        m.isMySend = true;
        // A random UUID without dashes, 32 hex characters; it keys the stored row and is what the
        // peer and the DAO lookups match on.
        m.packetId = UUID.randomUUID().toString().replace("-", "");
        // Send time in seconds as a double.
        m.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        m.setGroup(room);
        // Fails fast if the row was not written, since every later check reads this row back.
        assertTrue(ChatMessageDao.getInstance().saveNewSingleChatMessage(from.imId(), to, m));
        return m;
    }

    /**
     * Looks a message up in the owner's conversation with a user or room; null until it arrives,
     * which the until conditions wait on.
     */
    private static ChatMessage stored(String owner, String conversation, String packetId) {
        return ChatMessageDao.getInstance().findMsgById(owner, conversation, packetId);
    }

    @Test
    public void messageGoesToTheOtherUserAndCountsUnread() {
        ChatUser a = ChatUser.open("20210001", "Zxm@2021cs");
        String aId = a.imId();
        ChatMessage m = text(a, "30101", "明天的实验课改到下午", false);
        a.core().sendChatMessage("30101", m);
        // messageState 1 marks the send as confirmed; the sender signs out before the receiver
        // signs in, so the receiver only gets the message at its own login.
        ChatUser.until(() -> stored(aId, "30101", m.packetId).messageState == 1, "sent state stored");
        a.close();

        List<ChatMessage> shown = new CopyOnWriteArrayList<>();
        // Registered before the receiver signs in, so a message delivered during login still
        // reaches it.
        ListenerManager.getInstance().addChatMessageListener(new ChatMessageListener() {
            public void onMessageSendStateChange(int state, String packetId) {
            }

            public boolean onNewMessage(String from, ChatMessage message, boolean group) {
                shown.add(message);
                return false;
            }
        });
        ChatUser b = ChatUser.open("S2015007", "Cg@2015admin");
        // The login name S2015007 maps to IM id 30101, the address the message was sent to.
        assertEquals("30101", b.imId());
        ChatUser.until(() -> stored("30101", aId, m.packetId) != null, "message stored for the receiver");
        ChatUser.until(() -> !shown.isEmpty(), "message shown");
        assertEquals("明天的实验课改到下午", stored("30101", aId, m.packetId).content);
        Friend conversation = FriendDao.getInstance().getFriend("30101", aId);
        // One message gives one unread on the conversation, the conversation's preview text and
        // the user's total unread count.
        assertEquals(1, conversation.unReadNum);
        assertEquals("明天的实验课改到下午", conversation.content);
        assertEquals(1, FriendDao.getInstance().getMsgUnReadNumTotal("30101"));
        b.close();
    }

    @Test
    public void roomIsCreatedJoinedAndCarriesMessages() {
        // One minute before the room exists, so joining with this time asks for history that
        // includes the first message.
        long since = TimeUtils.sk_time_current_time() - 60;
        ChatUser a = ChatUser.open("20210001", "Zxm@2021cs");
        String aId = a.imId();
        // CreateConfirmActivity: the XMPP room first, its jid then goes to room/add
        String room = a.core().createMucRoom("数据结构实验小组");
        assertNotNull(room);
        // The room's local part has the same shape as packet ids: 32 lowercase hex characters.
        assertTrue(room.matches("[0-9a-f]{32}"));
        ChatMessage hello = text(a, room, "实验报告周五交", true);
        a.core().sendMucChatMessage(room, hello);
        // a room message counts as sent when the room reflects it
        ChatUser.until(() -> stored(aId, room, hello.packetId).messageState == 1, "room echo");
        a.close();

        ChatUser b = ChatUser.open("S2015007", "Cg@2015admin");
        // RoomListCallback: each stored room is entered with the time of its last message
        b.core().joinMucChat(room, since);
        ChatUser.until(() -> stored("30101", room, hello.packetId) != null, "room history stored for the member");
        ChatMessage got = stored("30101", room, hello.packetId);
        assertEquals("实验报告周五交", got.content);
        // The replayed message keeps the original sender's IM id, not the room's.
        assertEquals(aId, got.fromUserId);
        ChatMessage reply = text(b, room, "收到", true);
        b.core().sendMucChatMessage(room, reply);
        // The member's own message also counts as sent only when the room reflects it back.
        ChatUser.until(() -> stored("30101", room, reply.packetId).messageState == 1, "member's message reflected");
        b.close();
    }

    /** Another XMPP client of a data user (a peer's phone, or the same user's other phone), on the server the app uses. */
    private static XMPPTCPConnection client(String imId, String password) throws Exception {
        // The connection data is set up first; logging in with the app's resource makes this
        // client look like another phone running the app.
        Backend.connectChat();
        return PeerPhone.login(imId, password, XmppConnectionManager.RESOURCE);
    }

    private static void send(XMPPTCPConnection from, String to, ChatMessage m) throws Exception {
        // The ChatMessage JSON is the body of a chat stanza whose id is the packetId, addressed to
        // the bare JID to@domain; the app reads the body, not the stanza fields.
        from.sendStanza(StanzaBuilder.buildMessage(m.packetId).to(JidCreate.entityBareFrom(to + "@" + from.getXMPPServiceDomain()))
                .ofType(Message.Type.chat).setBody(m.toJsonString()).build());
    }

    private static ChatMessage control(int type, String content, String to) {
        // Messages from 30101 with its nickname; a null to leaves toUserId unset, as room messages
        // here need.
        ChatMessage m = PeerPhone.message(type, content, "30101", "陈刚");
        m.toUserId = to;
        return m;
    }

    @Test
    public void peersReadReceiptAndWithdrawalChangeTheStoredMessages() throws Exception {
        ChatUser a = ChatUser.open("20210001", "Zxm@2021cs");
        String aId = a.imId();
        XMPPTCPConnection peer = client("30101", "908c9a564a86426585b29f5335b619bc");
        List<String> arrived = new CopyOnWriteArrayList<>();
        // Collects stanza ids of chat messages at the peer; the app's send is matched by its
        // packetId.
        peer.addAsyncStanzaListener(st -> arrived.add(st.getStanzaId()), MessageTypeFilter.CHAT);
        ChatMessage m = text(a, "30101", "下午三点开会", false);
        a.core().sendChatMessage("30101", m);
        ChatUser.until(() -> arrived.contains(m.packetId), "message at the peer");
        // Before any receipt the sender's row is not marked read.
        assertFalse(stored(aId, "30101", m.packetId).sendRead);
        // 26: the peer read it (content = the read message's id)
        send(peer, aId, control(26, m.packetId, aId));
        // The receipt only flips sendRead; content stays as sent.
        ChatUser.until(() -> stored(aId, "30101", m.packetId).sendRead, "read receipt stored");
        assertEquals("下午三点开会", stored(aId, "30101", m.packetId).content);
        // 202: the peer takes back a message it sent
        ChatMessage wrong = control(1, "发错群了", aId);
        send(peer, aId, wrong);
        // The peer's message must be stored before its withdrawal, which changes that row.
        ChatUser.until(() -> stored(aId, "30101", wrong.packetId) != null, "peer's message stored");
        send(peer, aId, control(202, wrong.packetId, aId));
        // Type 10 is the tip that replaces a withdrawn message; its text is built from the
        // sender's nickname.
        ChatUser.until(() -> stored(aId, "30101", wrong.packetId).type == 10, "withdrawal stored");
        assertEquals("陈刚撤回了一条消息", stored(aId, "30101", wrong.packetId).content);
        peer.disconnect();
        a.close();
    }

    @Test
    public void ownRoomMessageWithdrawnFromTheUsersOtherPhoneBecomesATip() throws Exception {
        ChatUser a = ChatUser.open("20210001", "Zxm@2021cs");
        String aId = a.imId();
        String room = a.core().createMucRoom("数据结构实验小组");
        ChatMessage hello = text(a, room, "实验报告周五交", true);
        a.core().sendMucChatMessage(room, hello);
        ChatUser.until(() -> stored(aId, room, hello.packetId).messageState == 1, "room echo");
        // the user's other phone, in the same room, takes the message back as MucChatActivity does (202)
        XMPPTCPConnection other = PeerPhone.login(aId, "b8c37e33defde51cf91e1e03e51657da", "phone");
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(other)
                .getMultiUserChat(JidCreate.entityBareFrom(room + "@conference." + other.getXMPPServiceDomain()));
        muc.join(Resourcepart.from(aId));
        // Withdrawal 202 names the withdrawn message by its packetId in content, sent as the
        // user's own message.
        ChatMessage back = PeerPhone.message(202, hello.packetId, aId, a.core().getSelf().nickName);
        back.toUserId = room;
        muc.sendMessage(StanzaBuilder.buildMessage(back.packetId).setBody(back.toJsonString()));
        ChatUser.until(() -> stored(aId, room, hello.packetId).type == 10, "withdrawal stored");
        // Withdrawn by the user's own account, so the tip uses the second-person form; the 202
        // message itself leaves no row.
        assertEquals("你撤回了一条消息", stored(aId, room, hello.packetId).content);
        assertNull(stored(aId, room, back.packetId));
        muc.leave();
        other.disconnect();
        a.close();
    }

    @Test
    public void lostConnectionComesBackButALoginElsewhereEndsTheSession() throws Exception {
        ChatUser a = ChatUser.open("20210001", "Zxm@2021cs");
        // the connection is gone; the network comes back: the home screen logs in again
        XmppConnectionManager.getInstance().logout();
        ChatUser.until(() -> !a.core().isLogin(), "connection lost");
        a.main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setPackage(a.main.getPackageName()));
        ChatUser.until(() -> a.core().isLogin(), "logged in again");
        // after each login the phone enters its stored rooms; the other phone signs in after that (a kick during the
        // phone's own writes can reach it as a broken pipe before the conflict, and it then reconnects as after any loss)
        java.lang.reflect.Field field = XmppConnectionManager.class.getDeclaredField("connection");
        field.setAccessible(true);
        XMPPTCPConnection phone = (XMPPTCPConnection) field.get(XmppConnectionManager.getInstance());
        ChatUser.until(() -> !MultiUserChatManager.getInstanceFor(phone).getJoinedRooms().isEmpty(), "rooms entered again");
        // the same account signs in on another phone: this one is put out and told why
        ShadowApplication app = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
        // Drains screens started earlier, so only intents started after the second login are
        // examined.
        while (app.getNextStartedActivity() != null) {
            // earlier screens
        }
        // Logging in with the app's resource gives the same full JID, so the server ends this
        // phone's session in favour of the new one.
        XMPPTCPConnection other = client(a.imId(), "b8c37e33defde51cf91e1e03e51657da");
        List<Intent> started = new CopyOnWriteArrayList<>();
        // Each poll takes at most one queued intent and keeps it, until any kept intent opens
        // AccountErrorActivity.
        ChatUser.until(() -> {
            Intent i = app.getNextStartedActivity();
            if (i != null) {
                started.add(i);
            }
            return started.stream().anyMatch(i2 -> AccountErrorActivity.class.getName().equals(i2.getComponent().getClassName()));
        }, "account error shown");
        Intent error = started.stream().filter(i -> AccountErrorActivity.class.getName().equals(i.getComponent().getClassName())).findFirst().get();
        // The reason travels in the "content" extra; afterwards this phone is logged out and the
        // other one stays authenticated.
        assertEquals("您的账号已在其他设备登录", error.getStringExtra("content"));
        assertFalse(a.core().isLogin());
        assertTrue(other.isAuthenticated());
        other.disconnect();
        a.close();
    }

    @Test
    public void roomsOfTheUserAreEnteredAfterLoginAndTheirNoticesApplied() throws Exception {
        // 陈刚 (30101) owns the new students' room of the data (room/list/his lists it for 20210001 too)
        XMPPTCPConnection owner = client("30101", "908c9a564a86426585b29f5335b619bc");
        // The owner is in the room before the user logs in, so the user's entry shows up as a new
        // occupant.
        MultiUserChat muc = MultiUserChatManager.getInstanceFor(owner)
                .getMultiUserChat(JidCreate.entityBareFrom("xinsheng2026@conference." + owner.getXMPPServiceDomain()));
        muc.join(Resourcepart.from("30101"));
        ChatUser a = ChatUser.open("20210001", "Zxm@2021cs");
        String aId = a.imId();
        // MainActivity's IM login: RoomListCallback stores the user's rooms and enters each
        ChatUser.until(() -> muc.getOccupants().stream().anyMatch(o -> o.getResourceOrEmpty().toString().equals(aId)),
                "20210001 in the room");
        // The conversation's name comes from the room list stored at login.
        assertEquals("2026级新生交流群", FriendDao.getInstance().getFriend(aId, "xinsheng2026").nickName);
        ChatMessage hi = control(1, "明早八点体育馆集合", null);
        muc.sendMessage(StanzaBuilder.buildMessage(hi.packetId).setBody(hi.toJsonString()));
        ChatUser.until(() -> stored(aId, "xinsheng2026", hi.packetId) != null, "room message stored");
        assertEquals("明早八点体育馆集合", stored(aId, "xinsheng2026", hi.packetId).content);
        // 902 ROOMNAMECHANGE renames the conversation; 906 to this user mutes it until the given time (s)
        ChatMessage rename = control(902, "2026级新生群", null);
        // objectId "ROOMNAMECHANGE" marks this 902 notice as a rename; content is the new name.
        rename.objectId = "ROOMNAMECHANGE";
        muc.sendMessage(StanzaBuilder.buildMessage(rename.packetId).setBody(rename.toJsonString()));
        // Ten minutes ahead, in seconds; the 906 notice carries it as text and addresses it to
        // this user.
        long until = TimeUtils.sk_time_current_time() + 600;
        muc.sendMessage(StanzaBuilder.buildMessage().setBody(control(906, String.valueOf(until), aId).toJsonString()));
        // getRoomTalkTime must equal the sent value exactly, e.g. now + 600.
        ChatUser.until(() -> FriendDao.getInstance().getRoomTalkTime(aId, "xinsheng2026") == until, "muted");
        assertEquals("2026级新生群", FriendDao.getInstance().getFriend(aId, "xinsheng2026").nickName);
        muc.leave();
        owner.disconnect();
        a.close();
    }

    @Test
    public void friendRequestsAndAnswersFromAPeerChangeTheContacts() throws Exception {
        ChatUser a = ChatUser.open("20210001", "Zxm@2021cs");
        String aId = a.imId();
        XMPPTCPConnection peer = client("10002", "fba9d88164f3e2d9109ee770223212a0");
        // 500: 王磊 says hello (asks to be friends): a new, unread request
        send(peer, aId, friendMessage(500, "我是王磊，加个好友", aId));
        ChatUser.until(() -> NewFriendDao.getInstance().getAllFriendUnRead(aId) == 1, "friend request stored");
        NewFriendMessage request = NewFriendDao.getInstance().getAllNewFriendMsg(aId).get(0);
        assertEquals("10002", request.userId);
        // A new request is stored with state 11 and one unread; after 508 the same request moves
        // to state 12.
        assertEquals(11, request.state);
        assertEquals("我是王磊，加个好友", request.content);
        // 508: now friends; 505: 王磊 deleted the friendship again
        send(peer, aId, friendMessage(508, null, aId));
        ChatUser.until(() -> FriendDao.getInstance().getFriend(aId, "10002") != null, "friend stored");
        assertEquals(Friend.STATUS_FRIEND, FriendDao.getInstance().getFriend(aId, "10002").status);
        assertEquals(12, NewFriendDao.getInstance().getAllNewFriendMsg(aId).get(0).state);
        send(peer, aId, friendMessage(505, null, aId));
        // After 505 the friend row stays but its status is no longer STATUS_FRIEND.
        ChatUser.until(() -> FriendDao.getInstance().getFriend(aId, "10002").status != Friend.STATUS_FRIEND, "friend removed");
        peer.disconnect();
        a.close();
    }

    /**
     * The request is built as a NewFriendMessage and turned into a ChatMessage through its JSON,
     * so send() carries it like any other body.
     */
    private static ChatMessage friendMessage(int type, String content, String to) {
        NewFriendMessage f = new NewFriendMessage();
        f.type = type;
        f.content = content;
        f.fromUserId = "10002";
        f.fromUserName = "王磊";
        f.toUserId = to;
        f.packetId = UUID.randomUUID().toString().replace("-", "");
        f.timeSend = TimeUtils.sk_time_current_time();
        ChatMessage m = new ChatMessage(f.toJsonString());
        return m;
    }

    @Test
    public void fileMessageIsUploadedThenSentWithItsUrl() throws Exception {
        ChatUser a = ChatUser.open("20210001", "Zxm@2021cs");
        String aId = a.imId();
        XMPPTCPConnection peer = client("10002", "fba9d88164f3e2d9109ee770223212a0");
        List<String> bodies = new CopyOnWriteArrayList<>();
        // Collects the body of each chat message the peer receives.
        peer.addAsyncStanzaListener(st -> bodies.add(((Message) st).getBody()), MessageTypeFilter.CHAT);
        File report = new File(a.main.getFilesDir(), "实验报告.txt");
        Files.write(report.toPath(), "第三次实验：二叉树遍历".getBytes(StandardCharsets.UTF_8));
        // ChatActivity: a file message (9) is stored with its local path, uploaded, then sent with the file's URL
        ChatMessage m = draft(a, "10002", 9, report.getPath(), report, false);
        List<String> failed = new CopyOnWriteArrayList<>();
        // Uploads with the user's access token; success sends the message with its URL, failure
        // records the code, and the wait ends on either.
        UploadEngine.uploadImFile(a.core().getSelfStatus().accessToken, aId, "10002", m, new UploadEngine.ImFileUploadResponse() {
            public void onSuccess(String url, ChatMessage message) {
                a.core().sendChatMessage("10002", message);
            }

            public void onFailure(String errorCode, ChatMessage message) {
                failed.add(errorCode);
            }
        });
        ChatUser.until(() -> !bodies.isEmpty() || !failed.isEmpty(), "file message at the peer");
        assertTrue(failed.toString(), failed.isEmpty());
        ChatMessage got = new ChatMessage(bodies.get(0));
        assertEquals(9, got.type);
        assertEquals("实验报告.txt", got.fileTypeName);
        assertTrue(got.content, got.content.startsWith("http"));
        // The sender's stored row holds the same URL and is marked uploaded.
        assertEquals(got.content, stored(aId, "10002", m.packetId).content);
        assertTrue(stored(aId, "10002", m.packetId).isUpload);
        // The URL is fetched to check that the uploaded bytes come back unchanged.
        try (InputStream in = okhttp3.HttpUrl.get(got.content).url().openStream()) {   // the address names the file as uploaded (实验报告.txt): encoded as a phone does
            assertEquals("第三次实验：二叉树遍历", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
        peer.disconnect();
        a.close();
    }
}

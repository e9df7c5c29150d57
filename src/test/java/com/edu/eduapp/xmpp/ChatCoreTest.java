package com.edu.eduapp.xmpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.edu.eduapp.testing.ChatUser;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.util.TimeUtils;
import com.edu.eduapp.xmpp.xmpp.ListenerManager;
import com.edu.eduapp.xmpp.xmpp.listener.ChatMessageListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat core over the stand-in's XMPP server (prosody on 127.0.0.1, accounts = the data's IM users): users sign
 * in as the app does (portal login, MainActivity's IM login with the config from imApi/config), then send and
 * receive through CoreManager as the chat screens do. One device: the second user signs in after the first left.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatCoreTest {

    /** A text message as ChatActivity / MucChatActivity build and store it before sending. */
    private static ChatMessage text(ChatUser from, String to, String content, boolean room) {
        ChatMessage m = new ChatMessage();
        m.type = 1;
        m.content = content;
        m.fromUserId = from.imId();
        m.fromUserName = from.core().getSelf().nickName;
        m.toUserId = to;
        m.isMySend = true;
        m.packetId = UUID.randomUUID().toString().replace("-", "");
        m.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        m.setGroup(room);
        assertTrue(ChatMessageDao.getInstance().saveNewSingleChatMessage(from.imId(), to, m));
        return m;
    }

    private static ChatMessage stored(String owner, String conversation, String packetId) {
        return ChatMessageDao.getInstance().findMsgById(owner, conversation, packetId);
    }

    @Test
    public void messageGoesToTheOtherUserAndCountsUnread() {
        ChatUser a = ChatUser.open("20210001", "Zxm@2021cs");
        String aId = a.imId();
        ChatMessage m = text(a, "30001", "明天的实验课改到下午", false);
        a.core().sendChatMessage("30001", m);
        ChatUser.until(() -> stored(aId, "30001", m.packetId).messageState == 1, "sent state stored");
        a.close();

        List<ChatMessage> shown = new CopyOnWriteArrayList<>();
        ListenerManager.getInstance().addChatMessageListener(new ChatMessageListener() {
            public void onMessageSendStateChange(int state, String packetId) {
            }

            public boolean onNewMessage(String from, ChatMessage message, boolean group) {
                shown.add(message);
                return false;
            }
        });
        ChatUser b = ChatUser.open("S2015007", "Cg@2015admin");
        assertEquals("30001", b.imId());
        ChatUser.until(() -> stored("30001", aId, m.packetId) != null, "message stored for the receiver");
        ChatUser.until(() -> !shown.isEmpty(), "message shown");
        assertEquals("明天的实验课改到下午", stored("30001", aId, m.packetId).content);
        Friend conversation = FriendDao.getInstance().getFriend("30001", aId);
        assertEquals(1, conversation.unReadNum);
        assertEquals("明天的实验课改到下午", conversation.content);
        assertEquals(1, FriendDao.getInstance().getMsgUnReadNumTotal("30001"));
        b.close();
    }

    @Test
    public void roomIsCreatedJoinedAndCarriesMessages() {
        long since = TimeUtils.sk_time_current_time() - 60;
        ChatUser a = ChatUser.open("20210001", "Zxm@2021cs");
        String aId = a.imId();
        // CreateConfirmActivity: the XMPP room first, its jid then goes to room/add
        String room = a.core().createMucRoom("数据结构实验小组");
        assertNotNull(room);
        assertTrue(room.matches("[0-9a-f]{32}"));
        ChatMessage hello = text(a, room, "实验报告周五交", true);
        a.core().sendMucChatMessage(room, hello);
        // a room message counts as sent when the room reflects it
        ChatUser.until(() -> stored(aId, room, hello.packetId).messageState == 1, "room echo");
        a.close();

        ChatUser b = ChatUser.open("S2015007", "Cg@2015admin");
        // RoomListCallback: each stored room is entered with the time of its last message
        b.core().joinMucChat(room, since);
        ChatUser.until(() -> stored("30001", room, hello.packetId) != null, "room history stored for the member");
        ChatMessage got = stored("30001", room, hello.packetId);
        assertEquals("实验报告周五交", got.content);
        assertEquals(aId, got.fromUserId);
        ChatMessage reply = text(b, room, "收到", true);
        b.core().sendMucChatMessage(room, reply);
        ChatUser.until(() -> stored("30001", room, reply.packetId).messageState == 1, "member's message reflected");
        b.close();
    }
}

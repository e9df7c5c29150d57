package com.edu.eduapp.xmpp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.ConfigBean;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.LoginRegisterResult;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.db.dao.NewFriendDao;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.util.TimeUtils;
import com.edu.eduapp.xmpp.xmpp.ListenerManager;
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager;
import com.edu.eduapp.xmpp.xmpp.helper.LoginHelper;
import com.edu.eduapp.xmpp.xmpp.listener.ChatMessageListener;
import com.edu.eduapp.xmpp.xmpp.listener.NewFriendListener;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/**
 * The chat core against a real XMPP server (Debian prosody, started for the test on a free port of
 * 127.0.0.1): login, a message in and out with its stored state, unread count, read receipt,
 * withdrawal, a friend request, and a room created, entered and used both ways. The other side is
 * a plain Smack client.
 */
@RunWith(RobolectricTestRunner.class)
@Config(manifest = Config.NONE)
public class ChatCoreXmppTest {
    static LocalProsody prosody;
    static int PORT;

    @BeforeClass
    public static void startProsody() throws Exception {
        prosody = LocalProsody.start("localhost", new String[][]{{"10001", "pw10001"}, {"10002", "pw10002"}});
        PORT = prosody.port;
    }

    @AfterClass
    public static void stopProsody() {
        if (prosody != null) {
            prosody.stop();
        }
    }

    static void until(BooleanSupplier ok, String what) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (!ok.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timeout: " + what);
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        }
    }

    static XMPPTCPConnection peer(String user, String pw, BlockingQueue<Message> inbox) throws Exception {
        XMPPTCPConnection c = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain("localhost").setHostAddressByNameOrIp("127.0.0.1").setPort(PORT)
                .setUsernameAndPassword(user, pw).setResource("pc")
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        c.addAsyncStanzaListener(s -> inbox.add((Message) s), MessageTypeFilter.NORMAL_OR_CHAT);
        c.addAsyncStanzaListener(s -> { if (((Message) s).getBody() != null) inbox.add((Message) s); }, MessageTypeFilter.GROUPCHAT);
        c.connect().login();
        return c;
    }

    @Test
    public void chatCoreEndToEnd() throws Exception {
        MyApplication.appContext = RuntimeEnvironment.getApplication();
        CoreManager core = new CoreManager(MyApplication.appContext, null);
        ConfigBean bean = new ConfigBean();
        bean.apiUrl = "http://127.0.0.1:1/imApi/";
        bean.XMPPHost = "127.0.0.1";
        bean.XMPPPort = PORT;
        bean.XMPPDomain = "localhost";
        bean.XMPPTls = 0;
        core.saveConfigBean(bean);

        ObjectResult<LoginRegisterResult> login = new ObjectResult<>();
        login.resultCode = 1;
        login.data = new LoginRegisterResult();
        login.data.userId = "10001";
        login.data.nickName = "李四";
        login.data.access_token = "tok";
        assertTrue(LoginHelper.setLoginUser(MyApplication.appContext, core, "pw10001", "pw10001", login));
        assertEquals("10001", CoreManager.requireSelf(MyApplication.appContext).userId);
        assertEquals("tok", CoreManager.requireSelfStatus(MyApplication.appContext).accessToken);
        FriendDao.getInstance().checkNewFriend("10001");

        BlockingQueue<ChatMessage> shown = new LinkedBlockingQueue<>();
        BlockingQueue<String> states = new LinkedBlockingQueue<>();
        ListenerManager.getInstance().addChatMessageListener(new ChatMessageListener() {
            public void onMessageSendStateChange(int s, String id) { states.add(id + ":" + s); }
            public boolean onNewMessage(String from, ChatMessage m, boolean g) { shown.add(m); return true; }
        });
        BlockingQueue<NewFriendMessage> friendMsgs = new LinkedBlockingQueue<>();
        ListenerManager.getInstance().addNewFriendListener(new NewFriendListener() {
            public void onNewFriendSendStateChange(String to, NewFriendMessage m, int s) { states.add(m.packetId + ":" + s); }
            public boolean onNewFriend(NewFriendMessage m) { friendMsgs.add(m); return false; }
        });

        core.login();
        until(core::isLogin, "login");
        assertEquals(XmppConnectionManager.STATE_ONLINE, XmppConnectionManager.mXMPPCurrentState);

        BlockingQueue<Message> peerInbox = new LinkedBlockingQueue<>();
        XMPPTCPConnection peer = peer("10002", "pw10002", peerInbox);

        // peer -> core: stored, batched by XChatTimer, shown, counted unread
        ChatMessage in = new ChatMessage();
        in.type = 1; in.content = "你好"; in.fromUserId = "10002"; in.fromUserName = "张三"; in.toUserId = "10001";
        in.packetId = "p-in-1"; in.doubleTimeSend = TimeUtils.sk_time_current_time_double();
        peer.sendStanza(StanzaBuilder.buildMessage(in.packetId).to(JidCreate.entityBareFrom("10001@localhost"))
                .ofType(Message.Type.chat).setBody(in.toJsonString()).build());
        until(() -> !shown.isEmpty(), "message shown");
        ChatMessage got = shown.poll();
        assertEquals("你好", got.content);
        assertNotNull(ChatMessageDao.getInstance().findMsgById("10001", "10002", "p-in-1"));
        Friend friend = FriendDao.getInstance().getFriend("10001", "10002");
        assertEquals("张三", friend.nickName);
        assertEquals("你好", friend.content);
        assertEquals(1, friend.unReadNum);
        assertEquals(1, FriendDao.getInstance().getMsgUnReadNumTotal("10001"));

        // core -> peer: sent, state 1 stored and announced
        ChatMessage out = new ChatMessage();
        out.type = 1; out.content = "收到"; out.fromUserId = "10001"; out.fromUserName = "李四"; out.toUserId = "10002";
        out.isMySend = true; out.packetId = "p-out-1"; out.doubleTimeSend = TimeUtils.sk_time_current_time_double();
        assertTrue(ChatMessageDao.getInstance().saveNewSingleChatMessage("10001", "10002", out));
        core.sendChatMessage("10002", out);
        Message arrived = peerInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(arrived);
        assertEquals("p-out-1", arrived.getStanzaId());
        assertEquals("收到", new ChatMessage(arrived.getBody()).content);
        until(() -> states.contains("p-out-1:1"), "send state");
        assertEquals(1, ChatMessageDao.getInstance().findMsgById("10001", "10002", "p-out-1").messageState);
        List<ChatMessage> page = ChatMessageDao.getInstance().getSingleChatMessages("10001", "10002", TimeUtils.sk_time_current_time() + 10, 30);
        assertEquals(2, page.size());
        assertEquals("p-out-1", page.get(0).packetId);

        // the peer reads our message, then withdraws its own
        ChatMessage read = new ChatMessage();
        read.type = 26; read.content = "p-out-1"; read.fromUserId = "10002"; read.toUserId = "10001"; read.packetId = "r1";
        peer.sendStanza(StanzaBuilder.buildMessage("r1").to(JidCreate.entityBareFrom("10001@localhost"))
                .ofType(Message.Type.chat).setBody(read.toJsonString()).build());
        until(() -> ChatMessageDao.getInstance().findMsgById("10001", "10002", "p-out-1").sendRead, "read receipt");
        ChatMessage back = new ChatMessage();
        back.type = 202; back.content = "p-in-1"; back.fromUserId = "10002"; back.fromUserName = "张三"; back.toUserId = "10001"; back.packetId = "w1";
        peer.sendStanza(StanzaBuilder.buildMessage("w1").to(JidCreate.entityBareFrom("10001@localhost"))
                .ofType(Message.Type.chat).setBody(back.toJsonString()).build());
        until(() -> ChatMessageDao.getInstance().findMsgById("10001", "10002", "p-in-1").type == 10, "withdraw");
        assertEquals("张三撤回了一条消息", ChatMessageDao.getInstance().findMsgById("10001", "10002", "p-in-1").content);

        // friend request from the peer
        NewFriendMessage hello = NewFriendMessage.createWillSendMessage(null, 500, "加个好友", "10001", "李四");
        hello.fromUserId = "10002"; hello.fromUserName = "张三";
        peer.sendStanza(StanzaBuilder.buildMessage(hello.packetId).to(JidCreate.entityBareFrom("10001@localhost"))
                .ofType(Message.Type.chat).setBody(hello.toJsonString()).build());
        until(() -> !friendMsgs.isEmpty(), "friend request");
        assertEquals(11, NewFriendDao.getInstance().getAllNewFriendMsg("10001").get(0).state);
        assertEquals(1, NewFriendDao.getInstance().getAllFriendUnRead("10001"));

        // a room: created by core, entered by the peer, messages both ways
        final String[] room = new String[1];
        Thread creator = new Thread(() -> room[0] = core.createMucRoom("测试群"));
        creator.start();
        creator.join(25000);
        assertNotNull(room[0]);
        MultiUserChat peerRoom = MultiUserChatManager.getInstanceFor(peer)
                .getMultiUserChat(JidCreate.entityBareFrom(room[0] + "@conference.localhost"));
        peerRoom.join(peerRoom.getEnterConfigurationBuilder(Resourcepart.from("10002")).requestNoHistory().build());
        Friend roomRow = new Friend();
        roomRow.ownerId = "10001"; roomRow.userId = room[0]; roomRow.nickName = "测试群"; roomRow.roomFlag = 1;
        FriendDao.getInstance().createOrUpdateFriend(roomRow);

        ChatMessage gout = new ChatMessage();
        gout.type = 1; gout.content = "大家好"; gout.fromUserId = "10001"; gout.fromUserName = "李四"; gout.toUserId = room[0];
        gout.isMySend = true; gout.packetId = "g-out-1"; gout.doubleTimeSend = TimeUtils.sk_time_current_time_double();
        ChatMessageDao.getInstance().saveNewSingleChatMessage("10001", room[0], gout);
        core.sendMucChatMessage(room[0], gout);
        Message g = peerInbox.poll(10, TimeUnit.SECONDS);
        assertNotNull(g);
        assertEquals("大家好", new ChatMessage(g.getBody()).content);
        until(() -> states.contains("g-out-1:1"), "room echo");

        ChatMessage gin = new ChatMessage();
        gin.type = 1; gin.content = "欢迎"; gin.fromUserId = "10002"; gin.fromUserName = "张三"; gin.toUserId = room[0];
        gin.packetId = "g-in-1"; gin.doubleTimeSend = TimeUtils.sk_time_current_time_double();
        peerRoom.sendMessage(StanzaBuilder.buildMessage("g-in-1").to(peerRoom.getRoom()).ofType(Message.Type.groupchat).setBody(gin.toJsonString()));
        until(() -> ChatMessageDao.getInstance().findMsgById("10001", room[0], "g-in-1") != null, "room message stored");
        until(() -> shown.stream().anyMatch(m -> "g-in-1".equals(m.packetId)), "room message shown");
        assertTrue(FriendDao.getInstance().getFriend("10001", room[0]).content.contains("欢迎"));

        peer.disconnect();
        core.logout();
        until(() -> !core.isLogin(), "logout");
    }
}

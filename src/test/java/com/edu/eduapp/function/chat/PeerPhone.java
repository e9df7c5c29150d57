package com.edu.eduapp.function.chat;

import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.base.ImConfig;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.util.TimeUtils;

import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jxmpp.jid.impl.JidCreate;
import org.robolectric.RuntimeEnvironment;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * A data user's other phone: a second XMPP client on the chat server the app uses (after ChatDriver.login), which
 * sends chat messages as the app builds them and keeps the chat messages it receives.
 */
public final class PeerPhone implements AutoCloseable {
    public final String imId;
    public final String name;
    public final List<ChatMessage> received = new CopyOnWriteArrayList<>();
    private final XMPPTCPConnection connection;

    public PeerPhone(String imId, String imPassword, String name) throws Exception {
        this.imId = imId;
        this.name = name;
        connection = login(imId, imPassword, "phone");
        connection.addAsyncStanzaListener(st -> received.add(new ChatMessage(((Message) st).getBody())), MessageTypeFilter.CHAT);
    }

    /** A data user's XMPP client with the resource, logged in to the chat server the app uses. */
    public static XMPPTCPConnection login(String imId, String imPassword, String resource) throws Exception {
        ImConfig c = CoreManager.requireConfig(RuntimeEnvironment.getApplication());
        XMPPTCPConnection x = new XMPPTCPConnection(XMPPTCPConnectionConfiguration.builder()
                .setXmppDomain(c.XMPPDomain).setHostAddressByNameOrIp(c.XMPPHost).setPort(c.XMPPPort)
                .setUsernameAndPassword(imId, imPassword).setResource(resource)
                .setSecurityMode(ConnectionConfiguration.SecurityMode.disabled).build());
        x.connect().login();
        return x;
    }

    /** 王磊 (IM 10002). */
    public static PeerPhone wangLei() throws Exception {
        return new PeerPhone("10002", "fba9d88164f3e2d9109ee770223212a0", "王磊");
    }

    /** Sends a chat message of the type to the user; returns it (as sent). */
    public ChatMessage send(String to, int type, String content) throws Exception {
        ChatMessage m = message(type, content, imId, name);
        m.toUserId = to;
        return send(to, m);
    }

    /** A message of the type from the user as the app builds one: a new packet id, sent now. */
    public static ChatMessage message(int type, String content, String fromUserId, String fromUserName) {
        ChatMessage m = new ChatMessage();
        m.type = type;
        m.content = content;
        m.fromUserId = fromUserId;
        m.fromUserName = fromUserName;
        m.packetId = UUID.randomUUID().toString().replace("-", "");
        m.setDoubleTimeSend(TimeUtils.sk_time_current_time_double());
        return m;
    }

    public ChatMessage send(String to, ChatMessage m) throws Exception {
        connection.sendStanza(StanzaBuilder.buildMessage(m.packetId).to(JidCreate.entityBareFrom(to + "@" + connection.getXMPPServiceDomain()))
                .ofType(Message.Type.chat).setBody(m.toJsonString()).build());
        return m;
    }

    /** The first received message of the type (waits for it). */
    public ChatMessage got(int type) {
        ChatDriver.until(() -> received.stream().anyMatch(m -> m.type == type));
        return received.stream().filter(m -> m.type == type).findFirst().get();
    }

    @Override
    public void close() {
        connection.disconnect();
    }
}

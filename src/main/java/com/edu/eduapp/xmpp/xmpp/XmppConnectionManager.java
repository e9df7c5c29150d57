/*
 * Keeps one Smack TCP connection at a time for the logged-in user and runs most network work on
 * one worker thread, so logins, sends, presence and disconnects happen one after another in
 * submission order. Chat and groupchat stanzas arrive through synchronous Smack listeners and are
 * posted to the main thread, where MessageReceiver stores them through the DAOs and passes them on
 * to ListenerManager, XChatTimer, broadcasts and EventBus. The static mXMPPCurrentState is written
 * by login, the connection listener and closeConnection. The room service is discovered after
 * authentication, with "conference." plus the domain as the fallback.
 */
package com.edu.eduapp.xmpp.xmpp;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.xmpp.callback.GroupJoinErrorLogger;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.Reporter;
import com.edu.eduapp.xmpp.base.ImConfig;
import com.edu.eduapp.xmpp.bean.EventXMPPJoinGroupFailed;
import com.edu.eduapp.xmpp.bean.Friend;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;
import com.edu.eduapp.xmpp.broadcast.MsgBroadcast;
import com.edu.eduapp.xmpp.db.dao.ChatMessageDao;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.db.dao.login.MachineDao;
import com.edu.eduapp.xmpp.util.AsyncUtils;
import com.edu.eduapp.xmpp.xmpp.helper.LoginHelper;

import org.greenrobot.eventbus.EventBus;
import org.jivesoftware.smack.ConnectionConfiguration;
import org.jivesoftware.smack.ConnectionListener;
import org.jivesoftware.smack.XMPPConnection;
import org.jivesoftware.smack.XMPPException;
import org.jivesoftware.smack.filter.MessageTypeFilter;
import org.jivesoftware.smack.filter.StanzaTypeFilter;
import org.jivesoftware.smack.packet.Message;
import org.jivesoftware.smack.packet.Presence;
import org.jivesoftware.smack.packet.StanzaBuilder;
import org.jivesoftware.smack.packet.StreamError;
import org.jivesoftware.smack.tcp.XMPPTCPConnection;
import org.jivesoftware.smack.tcp.XMPPTCPConnectionConfiguration;
import org.jivesoftware.smackx.muc.MucEnterConfiguration;
import org.jivesoftware.smackx.muc.MultiUserChat;
import org.jivesoftware.smackx.muc.MultiUserChatManager;
import org.jivesoftware.smackx.ping.PingManager;
import org.jivesoftware.smackx.xdata.form.FillableForm;
import org.jxmpp.jid.DomainBareJid;
import org.jxmpp.jid.EntityBareJid;
import org.jxmpp.jid.Jid;
import org.jxmpp.jid.impl.JidCreate;
import org.jxmpp.jid.parts.Resourcepart;

import java.util.Date;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * The XMPP connection of the logged-in user (Smack): login, one-to-one and room messages, rooms,
 * presence. The server (host, port, domain) comes from the IM config; the user logs in with the
 * IM user id and the password of the IM login. Received messages are stored and handed to the
 * screens on the main thread.
 */
public class XmppConnectionManager {
    /** not connected yet */
    public static final int STATE_NONE = 0;
    /** connecting or logging in */
    public static final int STATE_CONNECTING = 1;
    /** logged in */
    public static final int STATE_ONLINE = 2;
    /** connection lost or login failed */
    public static final int STATE_OFFLINE = 3;

    /**
     * Static and volatile so every thread sees the latest value; it is written from the caller,
     * the worker and Smack's listener threads.
     */
    public static volatile int mXMPPCurrentState = STATE_NONE;

    /** resource of this client; the user's other devices use other ones (ios, pc, mac, web) */
    public static final String RESOURCE = "android";

    /**
     * These actions go out through broadcast, which limits delivery to this app's package.
     */
    private static final String ACTION_PING_FAILED = "com.edu.eduappping_failed";
    private static final String ACTION_CLOSED_ON_ERROR = "com.edu.eduappclosed_on_error_end_document";
    private static final String ACTION_READ = "com.edu.eduappIsRead";
    private static final String ACTION_TYPE_INPUT = "com.edu.eduappTYPE_INPUT";
    private static final String ACTION_MSG_BACK = "com.edu.eduappMSG_BACK";
    private static final String ACTION_CHANGE_MESSAGE_STATE = "com.edu.eduapp.action.CHANGE_MESSAGE_STATE";

    private static volatile XmppConnectionManager instance;

    /**
     * A single thread, so queued tasks never overlap and run in the order they were submitted.
     */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();
    private final Handler main = new Handler(Looper.getMainLooper());
    /**
     * Readers copy the field into a local before checking it, so a concurrent closeConnection
     * setting it to null cannot hit them between the check and the use.
     */
    private volatile XMPPTCPConnection connection;
    private volatile String userId;
    private volatile String domain;
    /**
     * Null until discovery succeeds, and cleared on each login so one server's room service is
     * never used for another.
     */
    private volatile DomainBareJid mucService;

    public static XmppConnectionManager getInstance() {
        if (instance == null) {
            synchronized (XmppConnectionManager.class) {
                if (instance == null) {
                    instance = new XmppConnectionManager();
                }
            }
        }
        return instance;
    }

    public boolean isAuthenticated() {
        XMPPTCPConnection c = connection;
        return c != null && c.isAuthenticated();
    }

    public String getUserId() {
        return userId;
    }

    // ---------------------------------------------------------------- login

    /**
     * Logs userId in on the XMPP server of config (off the calling thread). Nothing happens while
     * a login of the same user is running or done.
     */
    public void login(ImConfig config, String userId, String password) {
        // A null config, an empty host or an empty userId does nothing and leaves the state
        // unchanged.
        if (config == null || TextUtils.isEmpty(config.XMPPHost) || TextUtils.isEmpty(userId)) {
            return;
        }
        // Example: two calls for the same user in a row; the first sets CONNECTING, so the second
        // returns here. A different user, or the same user while offline, starts a new login.
        if (userId.equals(this.userId) && (mXMPPCurrentState == STATE_CONNECTING || isAuthenticated())) {
            return;
        }
        // Set before queueing so a second call made straight after already sees CONNECTING.
        mXMPPCurrentState = STATE_CONNECTING;
        worker.execute(() -> doLogin(config, userId, password));
    }

    private void doLogin(ImConfig config, String userId, String password) {
        // Any earlier connection is closed first; closeConnection sets OFFLINE, which is why
        // CONNECTING is set again on the next line.
        closeConnection();
        mXMPPCurrentState = STATE_CONNECTING;
        this.userId = userId;
        this.domain = config.XMPPDomain;
        this.mucService = null;
        try {
            // TLS is required or disabled according to config.XMPPTls, and connecting waits at
            // most 15000 ms.
            XMPPTCPConnectionConfiguration configuration = XMPPTCPConnectionConfiguration.builder()
                    .setXmppDomain(config.XMPPDomain)
                    .setHostAddressByNameOrIp(config.XMPPHost)
                    .setPort(config.XMPPPort)
                    .setUsernameAndPassword(userId, password)
                    .setResource(RESOURCE)
                    .setSecurityMode(config.XMPPTls ? ConnectionConfiguration.SecurityMode.required
                            : ConnectionConfiguration.SecurityMode.disabled)
                    .setConnectTimeout(15000)
                    .build();
            XMPPTCPConnection c = new XMPPTCPConnection(configuration);
            // Published before connecting so other threads can reach it; they check
            // isAuthenticated before using it.
            connection = c;
            c.addConnectionListener(connectionListener);
            // messages are handled one at a time, in the order the server sends them (a chat shows them so)
            c.addSyncStanzaListener(stanza -> onChatStanza((Message) stanza), MessageTypeFilter.NORMAL_OR_CHAT);
            // Room messages also use a synchronous listener, keeping their order.
            c.addSyncStanzaListener(stanza -> onGroupStanza((Message) stanza), MessageTypeFilter.GROUPCHAT);
            // Presence is handled asynchronously, since only per-device online status depends on
            // it.
            c.addAsyncStanzaListener(stanza -> onPresence((Presence) stanza), StanzaTypeFilter.PRESENCE);
            PingManager ping = PingManager.getInstanceFor(c);
            // Pings the server every 60 seconds; a failed ping sends the ping-failed broadcast.
            ping.setPingInterval(60);
            ping.registerPingFailedListener(() -> broadcast(new Intent(ACTION_PING_FAILED)));
            // Blocks the worker until the connection is up and authenticated; the authenticated
            // callback runs during this call.
            c.connect().login();
            mXMPPCurrentState = STATE_ONLINE;
        } catch (Exception e) {
            // Any failure drops the half-open connection, marks the state offline and reports the
            // error.
            closeConnection();
            mXMPPCurrentState = STATE_OFFLINE;
            Reporter.post("XMPP login failed", e);
        }
    }

    /**
     * One shared instance; closeConnection removes it, so a closed connection no longer changes
     * the state.
     */
    private final ConnectionListener connectionListener = new ConnectionListener() {
        @Override
        public void authenticated(XMPPConnection c, boolean resumed) {
            mXMPPCurrentState = STATE_ONLINE;
            // Queued to the worker; because doLogin itself runs there, discovery and room joins
            // start only after doLogin returns.
            worker.execute(() -> discoverMucService());
            // On a resumed stream the stored rooms are not entered again.
            if (!resumed) {
                worker.execute(() -> joinStoredRooms());
            }
            Context context = MyApplication.appContext;
            if (context != null) {
                main.post(() -> LoginHelper.broadcastLogin(context));
            }
        }

        @Override
        public void connectionClosed() {
            mXMPPCurrentState = STATE_OFFLINE;
        }

        @Override
        public void connectionClosedOnError(Exception e) {
            // Any unexpected close marks the state offline; errors other than a conflict send the
            // closed-on-error broadcast.
            mXMPPCurrentState = STATE_OFFLINE;
            Context context = MyApplication.appContext;
            if (e instanceof XMPPException.StreamErrorException
                    && ((XMPPException.StreamErrorException) e).getStreamError().getCondition() == StreamError.Condition.conflict) {
                // logged in elsewhere with this resource: no reconnection (closed_on_error is not broadcast)
                if (context != null) {
                    main.post(() -> LoginHelper.broadcastConflict(context));
                }
                return;
            }
            broadcast(new Intent(ACTION_CLOSED_ON_ERROR));
        }
    };

    private void discoverMucService() {
        XMPPTCPConnection c = connection;
        if (c == null) {
            return;
        }
        try {
            // The first advertised room service is kept; an empty list leaves the field null, and
            // so does a failure, which is reported.
            List<DomainBareJid> services = MultiUserChatManager.getInstanceFor(c).getMucServiceDomains();
            if (!services.isEmpty()) {
                mucService = services.get(0);
            }
        } catch (Exception e) {
            Reporter.post("MUC service discovery failed", e);
        }
    }

    /**
     * After a login the user's stored rooms are entered, each with the time of its last message, as
     * RoomListCallback does when the room list comes while logged in.
     */
    private void joinStoredRooms() {
        // userId is read once so every room in the loop is looked up and joined for the same
        // owner.
        String owner = userId;
        for (Friend room : FriendDao.getInstance().getAllRooms(owner)) {
            // joinIfNeeded catches its own errors, so one room that fails does not stop the rest,
            // and rooms already joined are skipped.
            joinIfNeeded(room.getUserId(), room.getTimeSend());
        }
    }

    /**
     * Discovery is retried lazily on first use; if it still finds nothing, a domain of "im" gives
     * "conference.im".
     */
    private DomainBareJid mucService() throws Exception {
        if (mucService == null) {
            discoverMucService();
        }
        if (mucService == null) {
            mucService = JidCreate.domainBareFrom("conference." + domain);
        }
        return mucService;
    }

    /** Leaves the server (off the calling thread). */
    public void logout() {
        // Queued, so it runs after any pending login or send.
        worker.execute(this::closeConnection);
    }

    private void closeConnection() {
        XMPPTCPConnection c = connection;
        // Cleared before disconnecting so other threads stop using it; the listener is removed
        // first, so the OFFLINE state is set here instead of by connectionClosed.
        connection = null;
        if (c != null) {
            c.removeConnectionListener(connectionListener);
            c.disconnect();
        }
        mXMPPCurrentState = STATE_OFFLINE;
    }

    /** Shows the user as away while the app is in the background. */
    public void setAway(boolean away) {
        worker.execute(() -> {
            XMPPTCPConnection c = connection;
            // Does nothing when not logged in; the change is not retried later.
            if (c == null || !c.isAuthenticated()) {
                return;
            }
            try {
                // The presence type stays available; only its mode switches between away and
                // available.
                c.sendStanza(StanzaBuilder.buildPresence().ofType(Presence.Type.available)
                        .setMode(away ? Presence.Mode.away : Presence.Mode.available).build());
            } catch (Exception e) {
                Reporter.post("presence not sent", e);
            }
        });
    }

    // ---------------------------------------------------------------- sending

    private EntityBareJid userJid(String localpart) throws Exception {
        // Uses the domain of the latest login.
        return JidCreate.entityBareFrom(localpart + "@" + domain);
    }

    private EntityBareJid roomJid(String roomLocalpart) throws Exception {
        // May run room service discovery over the network when the service is not known yet.
        return JidCreate.entityBareFrom(roomLocalpart + "@" + mucService());
    }

    private static boolean tracksState(int type) {
        // Only types 1 to 99 other than TYPE_READ record a send state; for example type 1 is
        // tracked, while type 201 or any 900 notice is not.
        return type > 0 && type < 100 && type != ChatMessageDao.TYPE_READ;
    }

    /**
     * Sends a one-to-one message; the message's send state (1 sent / 2 failed) is stored and
     * announced.
     */
    public void sendChatMessage(String toUserId, ChatMessage message) {
        // Body and packet id are taken on the caller's thread before the task is queued.
        String body = message.toJsonString();
        String packetId = message.packetId;
        // The state is stored under message.toId when it is set, otherwise under toUserId.
        String conversation = TextUtils.isEmpty(message.toId) ? toUserId : message.toId;
        worker.execute(() -> {
            boolean sent = send(toUserId, body, packetId, Message.Type.chat, false);
            if (tracksState(message.type)) {
                reportSendState(conversation, packetId, sent ? 1 : 2);
            }
        });
    }

    /**
     * Sends a room message. It counts as sent when the room reflects it back; a failed send is
     * announced at once.
     */
    public void sendMucChatMessage(String roomJid, ChatMessage message) {
        // Set before serializing so the sent body carries the group fields.
        message.isGroup = true;
        message.roomJid = roomJid;
        String body = message.toJsonString();
        String packetId = message.packetId;
        worker.execute(() -> {
            // The room is entered first, without history; if that fails nothing is sent. Success
            // is not reported here, because onGroupStanza records state 1 when the room reflects
            // the message back.
            boolean sent = joinIfNeeded(roomJid, 0) && send(roomJid, body, packetId, Message.Type.groupchat, true);
            if (!sent && tracksState(message.type)) {
                reportSendState(roomJid, packetId, 2);
            }
        });
    }

    /** Sends a friend message; delivery (1) or failure (2) goes to the friend listeners. */
    public void sendNewFriendMessage(String toUserId, NewFriendMessage message) {
        String body = message.toJsonString();
        worker.execute(() -> {
            boolean sent = send(toUserId, body, message.packetId, Message.Type.chat, false);
            // Unlike chat messages, every friend message reports its state, whatever its type.
            ListenerManager.getInstance().notifyNewFriendSendStateChange(toUserId, message, sent ? 1 : 2);
        });
    }

    private boolean send(String to, String body, String packetId, Message.Type type, boolean room) {
        XMPPTCPConnection c = connection;
        // Offline, or with no target, the send fails without trying.
        if (c == null || !c.isAuthenticated() || TextUtils.isEmpty(to)) {
            return false;
        }
        try {
            // A message without a packet id gets a 32-character id, a random UUID with its dashes
            // removed.
            String id = TextUtils.isEmpty(packetId) ? UUID.randomUUID().toString().replace("-", "") : packetId;
            // Building the room or user jid can throw, and that is caught below as a failed send.
            c.sendStanza(StanzaBuilder.buildMessage(id).to(room ? roomJid(to) : userJid(to))
                    .ofType(type).setBody(body).build());
            return true;
        } catch (Exception e) {
            Reporter.post("message not sent to " + to, e);
            return false;
        }
    }

    private void reportSendState(String conversation, String packetId, int state) {
        // The owner is read when the state is reported. The database is updated before the
        // listeners are told, so they read the new state.
        String owner = userId;
        main.post(() -> {
            ChatMessageDao.getInstance().updateMessageSendState(owner, conversation, packetId, state);
            ListenerManager.getInstance().notifyMessageSendStateChange(owner, conversation, packetId, state);
        });
    }

    // ---------------------------------------------------------------- rooms

    /**
     * Creates a persistent room named name, owned and joined by the logged-in user; returns the
     * room jid, or null when the room could not be created.
     */
    public String createMucRoom(String name) {
        // Returns null at once when not logged in.
        if (!isAuthenticated()) {
            return null;
        }
        // The room's local part is a random 32-character hex string.
        String room = UUID.randomUUID().toString().replace("-", "");
        // Runs on the worker while the calling thread waits for the result.
        Future<Boolean> created = worker.submit(() -> {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(connection).getMultiUserChat(roomJid(room));
            // Creating the room also joins it under the nickname userId; the form then makes it
            // persistent and sets its name, falling back to the room id.
            muc.create(Resourcepart.from(userId));
            FillableForm form = muc.getConfigurationForm().getFillableForm();
            form.setAnswer("muc#roomconfig_persistentroom", true);
            form.setAnswer("muc#roomconfig_roomname", name == null ? room : name);
            muc.sendConfigurationForm(form);
            return true;
        });
        try {
            // A timeout, an exception thrown in the task or an interruption all give null and are
            // reported.
            return created.get(20, TimeUnit.SECONDS) ? room : null;
        } catch (Exception e) {
            Reporter.post("room not created", e);
            return null;
        }
    }

    /**
     * Enters the room; messages since lastSeconds (a time in seconds, 0 for none) are fetched
     * again. A failed join is reported and announced (EventXMPPJoinGroupFailed).
     */
    public void joinMucChat(String roomJid, long lastSeconds) {
        // Not logged in or no room id: nothing happens and no failure event is posted.
        if (!isAuthenticated() || TextUtils.isEmpty(roomJid)) {
            return;
        }
        AsyncUtils.doAsync(this, GroupJoinErrorLogger.INSTANCE, context -> {
            // Runs through AsyncUtils rather than the worker; a failed join posts
            // EventXMPPJoinGroupFailed on the main thread.
            if (!joinIfNeeded(roomJid, lastSeconds)) {
                main.post(() -> EventBus.getDefault().post(new EventXMPPJoinGroupFailed(roomJid)));
            }
        });
    }

    /**
     * synchronized so joins from the worker and from AsyncUtils never enter the same room at the
     * same time; a room already joined returns true without any network call.
     */
    private synchronized boolean joinIfNeeded(String roomJid, long lastSeconds) {
        XMPPTCPConnection c = connection;
        if (c == null || !c.isAuthenticated()) {
            return false;
        }
        try {
            MultiUserChat muc = MultiUserChatManager.getInstanceFor(c).getMultiUserChat(roomJid(roomJid));
            if (muc.isJoined()) {
                return true;
            }
            MucEnterConfiguration.Builder builder = muc.getEnterConfigurationBuilder(Resourcepart.from(userId));
            if (lastSeconds > 0) {
                // lastSeconds is in seconds and Date takes milliseconds; for example 90 becomes
                // 90000.
                builder.requestHistorySince(new Date(lastSeconds * 1000L));
            } else {
                // Zero or a negative time asks for no history at all.
                builder.requestNoHistory();
            }
            muc.join(builder.build());
            return true;
        } catch (Exception e) {
            Reporter.post("加入群组出异常，" + roomJid, e);
            return false;
        }
    }

    public void exitMucChat(String roomJid) {
        worker.execute(() -> {
            XMPPTCPConnection c = connection;
            if (c == null || !c.isAuthenticated()) {
                return;
            }
            try {
                MultiUserChat muc = MultiUserChatManager.getInstanceFor(c).getMultiUserChat(roomJid(roomJid));
                // The room is left only when it is joined; otherwise nothing is sent.
                if (muc.isJoined()) {
                    muc.leave();
                }
            } catch (Exception e) {
                Reporter.post("room not left", e);
            }
        });
    }

    // ---------------------------------------------------------------- receiving

    private void onChatStanza(Message stanza) {
        String body = stanza.getBody();
        Jid from = stanza.getFrom();
        // Stanzas without a body or a sender are dropped.
        if (TextUtils.isEmpty(body) || from == null) {
            return;
        }
        String sender = from.getLocalpartOrNull() == null ? null : from.getLocalpartOrNull().toString();
        String stanzaId = stanza.getStanzaId();
        // userId is read when the posted task runs on the main thread.
        main.post(() -> MessageReceiver.onChatMessage(userId, sender, stanzaId, body));
    }

    private void onGroupStanza(Message stanza) {
        String body = stanza.getBody();
        Jid from = stanza.getFrom();
        // A room message also needs a local part, because the room id comes from it.
        if (TextUtils.isEmpty(body) || from == null || from.getLocalpartOrNull() == null) {
            return;
        }
        String room = from.getLocalpartOrNull().toString();
        String stanzaId = stanza.getStanzaId();
        main.post(() -> MessageReceiver.onGroupMessage(userId, room, stanzaId, body));
    }

    private void onPresence(Presence presence) {
        Jid from = presence.getFrom();
        String owner = userId;
        // Only presences of the same user coming from a device resource pass.
        if (from == null || owner == null || from.getLocalpartOrNull() == null
                || !owner.equals(from.getLocalpartOrNull().toString()) || from.getResourceOrNull() == null) {
            return;
        }
        String resource = from.getResourceOrNull().toString();
        // This client's own presence is ignored.
        if (RESOURCE.equals(resource)) {
            return;
        }
        // Any type other than available, unavailable for example, marks that device offline.
        boolean online = presence.getType() == Presence.Type.available;
        // The resource name is the key of the device row.
        main.post(() -> MachineDao.getInstance().updateMachineOnLineStatus(resource, online));
    }

    private void broadcast(Intent intent) {
        Context context = MyApplication.appContext;
        if (context == null) {
            return;
        }
        main.post(() -> {
            intent.setPackage(context.getPackageName());
            context.sendBroadcast(intent);
        });
    }

    /**
     * What a received message does, on the main thread: content messages are stored and go to
     * the screens through XChatTimer; receipts, typing notices, withdrawals, friend operations,
     * calls and room notices are turned into their broadcasts, events and listener calls.
     */
    static final class MessageReceiver {
        /**
         * Only static methods; it is never instantiated.
         */
        private MessageReceiver() {
        }

        static void onChatMessage(String owner, String sender, String stanzaId, String body) {
            // With no logged-in user the message is dropped.
            if (owner == null) {
                return;
            }
            // The message is parsed from the JSON body; missing ids are filled from the stanza,
            // the sender and the owner.
            ChatMessage message = new ChatMessage(body);
            if (TextUtils.isEmpty(message.packetId)) {
                message.packetId = stanzaId;
            }
            if (TextUtils.isEmpty(message.fromUserId)) {
                message.fromUserId = sender;
            }
            if (TextUtils.isEmpty(message.toUserId)) {
                message.toUserId = owner;
            }
            int type = message.type;
            // Types 500 to 599 are friend operations and skip the chat path entirely.
            if (type >= 500 && type < 600) {
                onNewFriendMessage(owner, body);
                return;
            }
            switch (type) {
                case ChatMessageDao.TYPE_READ:
                    // For a read receipt the content holds the packet id of the message that was
                    // read.
                    ChatMessageDao.getInstance().updateMessageRead(owner, message.fromUserId, message.content);
                    Intent read = new Intent(ACTION_READ);
                    read.putExtra("packetId", message.content);
                    read.putExtra("isReadChange", false);
                    getInstance().broadcast(read);
                    return;
                case 201:
                    Intent typing = new Intent(ACTION_TYPE_INPUT);
                    typing.putExtra("fromId", message.fromUserId);
                    getInstance().broadcast(typing);
                    return;
                case 202:
                    onWithdraw(owner, message.fromUserId, message);
                    return;
                default:
                    break;
            }
            // Call messages in 100 to 199 raise their event and then carry on to be stored like
            // other messages.
            if (type >= 100 && type < 200) {
                onCallMessage(message);
            }
            if (type == 916 && message.objectId != null && message.objectId.contains("isInvite")) {
                onInviteRequest(owner, message); // shown in the room it names, for its owner to confirm
                return;
            }
            // A sender equal to the owner means the user's other device sent it, so the
            // conversation is the recipient instead of the sender.
            boolean fromMyOtherDevice = owner.equals(message.fromUserId);
            String conversation = fromMyOtherDevice ? message.toUserId : message.fromUserId;
            Friend friend = FriendDao.getInstance().getFriend(owner, conversation);
            // Messages of a blacklisted conversation are dropped before being stored.
            if (friend != null && friend.status == Friend.STATUS_BLACKLIST) {
                return;
            }
            if (fromMyOtherDevice) {
                message.isMySend = true;
                message.messageState = 1;
                message.isUpload = true;
            }
            if (!ChatMessageDao.getInstance().saveRoamingChatMessage(owner, conversation, message)) {
                return; // already here
            }
            XChatTimer timer = XChatTimer.getInstance();
            // An empty wait list means this message starts a batch, so the timer is started only
            // after the message has been queued.
            boolean startBatch = timer.chatMessageListWait.isEmpty();
            // Snapshot taken before receiveMessage, so showFolded can find the held messages that
            // receiveMessage removes.
            ChatMessage[] held = timer.chatMessageListWait.toArray(new ChatMessage[0]);
            timer.receiveMessage(owner, message, fromMyOtherDevice, false, body);
            // Example: A from x is waiting and B from x arrives; if receiveMessage drops A from
            // the list, A goes to the open chats now, and B follows when the timer fires.
            showFolded(held, timer.chatMessageListWait, false);
            if (startBatch) {
                timer.startTimer();
            }
        }

        static void onGroupMessage(String owner, String room, String stanzaId, String body) {
            if (owner == null) {
                return;
            }
            ChatMessage message = new ChatMessage(body);
            message.isGroup = true;
            message.roomJid = room;
            if (TextUtils.isEmpty(message.packetId)) {
                message.packetId = stanzaId;
            }
            // The user's own messages, except read receipts, withdrawals and types 900 and up,
            // take this branch and end in it.
            if (owner.equals(message.fromUserId) && message.type != ChatMessageDao.TYPE_READ
                    && message.type != 202 && message.type < 900) {
                // An unknown packet id means the message came from another device or from history,
                // so it is stored as one the user sent.
                if (ChatMessageDao.getInstance().findMsgById(owner, room, message.packetId) == null) {
                    // sent from another device of the user (or history): kept as our own
                    message.isMySend = true;
                    message.isUpload = true;
                    message.messageState = 1;
                    if (ChatMessageDao.getInstance().saveNewSingleChatMessage(owner, room, message)) {
                        // Own messages go straight to the listeners, not through XChatTimer.
                        ListenerManager.getInstance().notifyNewMesssage(owner, room, message, true);
                    }
                } else if (tracksState(message.type)) {
                    // the room reflects our own message: it was delivered
                    ChatMessageDao.getInstance().updateMessageSendState(owner, room, message.packetId, 1);
                    ListenerManager.getInstance().notifyMessageSendStateChange(owner, room, message.packetId, 1);
                }
                return;
            }
            switch (message.type) {
                case ChatMessageDao.TYPE_READ:
                    // kept, so the read list of the message can be shown
                    ChatMessageDao.getInstance().saveRoamingChatMessage(owner, room, message);
                    ChatMessageDao.getInstance().addReadPerson(owner, room, message.content);
                    Intent state = new Intent(ACTION_CHANGE_MESSAGE_STATE);
                    state.putExtra("packetId", message.content);
                    getInstance().broadcast(state);
                    return;
                case 202:
                    if (owner.equals(message.fromUserId)) {
                        // The withdrawer's name is replaced by the localized word for "you" when
                        // the user withdrew the message.
                        message.fromUserName = MyApplication.appContext.getString(com.edu.eduapp.R.string.you);
                    }
                    onWithdraw(owner, room, message);
                    return;
                case 903:
                    // The room is marked with status 2 and its deletion announced; the notice is
                    // then also stored as a tip.
                    FriendDao.getInstance().updateFriendGroupStatus(owner, room, 2);
                    ListenerManager.getInstance().notifyDeleteMucRoom(room);
                    break;
                case 904:
                    // Acts only when the removed member is the user.
                    if (owner.equals(message.toUserId)) {
                        FriendDao.getInstance().updateFriendGroupStatus(owner, room, 1);
                        ListenerManager.getInstance().notifyMyBeDelete(room);
                    }
                    break;
                case 902:
                    // objectId "ROOMNAMECHANGE" renames the stored room; either way the listeners
                    // receive objectId as the member id.
                    if ("ROOMNAMECHANGE".equals(message.objectId)) {
                        FriendDao.getInstance().updateNickName(owner, room, message.content);
                    }
                    ListenerManager.getInstance().notifyNickNameChanged(room, message.objectId, message.content);
                    break;
                case 906:
                    if (owner.equals(message.toUserId)) {
                        // Non-numeric content counts as 0.
                        int until = parseInt(message.content);
                        FriendDao.getInstance().updateRoomTalkTime(owner, room, until);
                        ListenerManager.getInstance().notifyMyVoiceBanned(room, until);
                    }
                    break;
                default:
                    break;
            }
            // Notices of type 900 and up are stored as type 10; a 903, for example, is stored as
            // 10 once the room status has been changed.
            if (message.type >= 900) {
                message.type = 10; // shown as a tip
            }
            // The mention check is a substring test of objectId for the owner id, and only on type
            // 1.
            if (message.objectId != null && message.objectId.contains(owner) && message.type == 1) {
                FriendDao.getInstance().updateAtMeStatus(room, 1);
            }
            // Every case that did not return ends here, stored once and shown.
            storeAndShowInRoom(owner, room, message);
        }

        /** Stores a room message once and hands it to the open chats in XChatTimer's batch. */
        private static void storeAndShowInRoom(String owner, String room, ChatMessage message) {
            // A duplicate is not saved, so it is neither batched nor shown.
            if (!ChatMessageDao.getInstance().saveRoamingChatMessage(owner, room, message)) {
                return;
            }
            XChatTimer timer = XChatTimer.getInstance();
            boolean startBatch = timer.chatMessageListWait.isEmpty();
            ChatMessage[] held = timer.chatMessageListWait.toArray(new ChatMessage[0]);
            timer.receiveMessageGroup(owner, message);
            showFolded(held, timer.chatMessageListWait, true);
            if (startBatch) {
                timer.startTimer();
            }
        }

        /**
         * XChatTimer folds the messages of one conversation in its batch into the newest, for the
         * conversation list and the counts; one folded away still goes to the open chat, in order.
         */
        private static void showFolded(ChatMessage[] held, List<ChatMessage> waiting, boolean group) {
            for (ChatMessage m : held) {
                // Compared by identity, not equals, so only the same object counts as still
                // waiting.
                if (waiting.stream().noneMatch(w -> w == m)) {
                    ListenerManager.getInstance().notifyOpenChats(group ? m.roomJid : m.fromUserId, m, group);
                }
            }
        }

        /** A member asks the room's owner to let people in (InviteActivity): a card in that room's chat. */
        private static void onInviteRequest(String owner, ChatMessage message) {
            // objectId is parsed as JSON carrying roomJid, userIds and codeStr.
            com.alibaba.fastjson.JSONObject invite = com.alibaba.fastjson.JSON.parseObject(message.objectId);
            String room = invite.getString("roomJid");
            String users = invite.getString("userIds");
            String depts = invite.getString("codeStr");
            // Each count is the number of comma-separated entries; userIds "a,b,c" with an empty
            // codeStr gives 0 departments and 3 members.
            message.content = OrgMsgUtil.getMsg(TextUtils.isEmpty(depts) ? 0 : depts.split(",").length,
                    TextUtils.isEmpty(users) ? 0 : users.split(",").length, message.fromUserName)
                    + " " + MyApplication.appContext.getString(com.edu.eduapp.R.string.to_confirm);
            message.isGroup = true;
            message.roomJid = room;
            // Without a roomJid the request is neither stored nor shown.
            if (!TextUtils.isEmpty(room)) {
                storeAndShowInRoom(owner, room, message);
            }
        }

        /**
         * A null or non-numeric string gives 0, because Integer.parseInt throws
         * NumberFormatException for both.
         */
        private static int parseInt(String s) {
            try {
                return Integer.parseInt(s);
            } catch (NumberFormatException e) {
                return 0;
            }
        }

        private static void onWithdraw(String owner, String conversation, ChatMessage message) {
            // The content is the packet id of the withdrawn message; the name stored with it falls
            // back to the sender id.
            String withdrawn = message.content;
            ChatMessageDao.getInstance().updateMessageBack(owner, conversation, withdrawn,
                    TextUtils.isEmpty(message.fromUserName) ? message.fromUserId : message.fromUserName);
            Intent back = new Intent(ACTION_MSG_BACK);
            back.putExtra("packetId", withdrawn);
            getInstance().broadcast(back);
            MsgBroadcast.broadcastMsgUiUpdate(MyApplication.appContext);
        }

        private static void onCallMessage(ChatMessage message) {
            int type = message.type;
            // Types 115, 120 and 130 that carry a meeting room become meeting invitations with
            // kind 4, 3 and 5; any other call type goes out as a sip event with its raw type.
            if ((type == 115 || type == 120 || type == 130) && !TextUtils.isEmpty(message.meetingRoomJid)) {
                int kind = type == 120 ? 3 : type == 115 ? 4 : 5;
                EventBus.getDefault().post(new com.edu.eduapp.xmpp.call.MessageEventMeetingInvited(kind, message));
            } else {
                EventBus.getDefault().post(new com.edu.eduapp.xmpp.call.MessageEventSipEVent(type, message.fromUserId, message));
            }
        }

        private static void onNewFriendMessage(String owner, String body) {
            NewFriendMessage message = new NewFriendMessage(body);
            message.ownerId = owner;
            message.isRead = false;
            FriendDao friends = FriendDao.getInstance();
            // Requests and replies get state 11, an acceptance gets 13, a direct friend gets 12;
            // 505 removes the friend, 507 marks the block only when the friend row exists, and 509
            // restores friend status.
            switch (message.type) {
                case 500: // 打招呼：请求加好友
                case 502: // 回话
                    message.state = 11;
                    break;
                case 501: // 对方同意
                    message.state = 13;
                    com.edu.eduapp.xmpp.db.dao.NewFriendDao.getInstance().ascensionNewFriend(message, Friend.STATUS_FRIEND);
                    break;
                case 508: // 直接成为好友
                    message.state = 12;
                    com.edu.eduapp.xmpp.db.dao.NewFriendDao.getInstance().ascensionNewFriend(message, Friend.STATUS_FRIEND);
                    break;
                case 505: // 对方删除了好友
                    friends.removeFriend(owner, message.userId);
                    break;
                case 507: // 对方拉黑
                    message.state = FriendDao.STATUS_BLACKLIST_TO_ME;
                    if (friends.getFriend(owner, message.userId) != null) {
                        friends.updateFriendStatus(owner, message.userId, FriendDao.STATUS_BLACKLIST_TO_ME);
                    }
                    break;
                case 509: // 对方取消拉黑
                    friends.updateFriendStatus(owner, message.userId, Friend.STATUS_FRIEND);
                    break;
                default:
                    break;
            }
            // Stored for every type, unknown ones included.
            com.edu.eduapp.xmpp.db.dao.NewFriendDao.getInstance().createOrUpdateNewFriend(message);
            ChatMessage summary = new ChatMessage();
            summary.type = 1;
            // The new-friend entry's last message reads nickName, a colon, then the content, or
            // nothing after the colon when the content is empty.
            summary.content = message.nickName + ":" + (TextUtils.isEmpty(message.content) ? "" : message.content);
            summary.doubleTimeSend = message.timeSend;
            friends.updateLastChatMessage(owner, FriendDao.ID_NEW_FRIEND, summary);
            // isPreRead is false, so the badge count broadcast is sent.
            ListenerManager.getInstance().notifyNewFriend(owner, message, false);
        }
    }
}

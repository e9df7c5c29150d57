package com.edu.eduapp.xmpp.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import app.config.ApiUrls;

import com.alibaba.fastjson.JSON;
import com.edu.eduapp.xmpp.bean.ConfigBean;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.bean.UserStatus;
import com.edu.eduapp.xmpp.bean.message.ChatMessage;
import com.edu.eduapp.xmpp.bean.message.NewFriendMessage;
import com.edu.eduapp.xmpp.db.dao.FriendDao;
import com.edu.eduapp.xmpp.db.dao.UserDao;
import com.edu.eduapp.xmpp.sp.UserSp;
import com.edu.eduapp.xmpp.util.PreferenceUtils;
import com.edu.eduapp.xmpp.xmpp.CoreService;
import com.edu.eduapp.xmpp.xmpp.CoreStatusListener;
import com.edu.eduapp.xmpp.xmpp.XmppConnectionManager;

/**
 * A screen's access to the chat core: the IM config (endpoints and XMPP server), the logged-in
 * user and its session, and the XMPP connection (login, messages, rooms). Every screen has its
 * own manager; the connection behind them is shared.
 */
public class CoreManager {
    private static final String KEY_CONFIG_BEAN = "im_config_bean";
    private static volatile ImConfig sConfig;

    private final Context context;
    private CoreStatusListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private String tag;
    private User self;
    private UserStatus selfStatus;

    public CoreManager(Context context, CoreStatusListener listener) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.listener = listener;
    }

    // ---------------------------------------------------------------- config

    /** The config answer used before the IM server gave one: the IM base address of the app. */
    public static ConfigBean getDefaultConfig(Context context) {
        ConfigBean bean = new ConfigBean();
        bean.apiUrl = ApiUrls.imBaseUrl;
        bean.XMPPHost = ApiUrls.getImHost();
        bean.XMPPDomain = bean.XMPPHost;
        bean.XMPPPort = 5222;
        return bean;
    }

    public void saveConfigBean(ConfigBean bean) {
        if (bean == null) {
            return;
        }
        if (TextUtils.isEmpty(bean.apiUrl)) {
            bean.apiUrl = ApiUrls.imBaseUrl;
        }
        if (TextUtils.isEmpty(bean.XMPPHost)) {
            bean.XMPPHost = ApiUrls.getImHost();
        }
        PreferenceUtils.putString(context, KEY_CONFIG_BEAN, JSON.toJSONString(bean));
        sConfig = new ImConfig(bean);
    }

    public ConfigBean readConfigBean() {
        String json = PreferenceUtils.getString(context, KEY_CONFIG_BEAN);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return JSON.parseObject(json, ConfigBean.class);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Loads the stored config (or the default one) for this process. */
    public void initConfigIM() {
        loadConfig(context);
    }

    private static ImConfig loadConfig(Context context) {
        if (sConfig == null) {
            synchronized (CoreManager.class) {
                if (sConfig == null) {
                    ConfigBean bean = new CoreManager(context, null).readConfigBean();
                    sConfig = new ImConfig(bean != null ? bean : getDefaultConfig(context));
                }
            }
        }
        return sConfig;
    }

    public ImConfig getConfig() {
        return loadConfig(context);
    }

    public static ImConfig requireConfig(Context context) {
        return loadConfig(context);
    }

    // ---------------------------------------------------------------- user

    public User getSelf() {
        if (self == null) {
            self = UserDao.getInstance().getUserByUserId(UserSp.getInstance(context).getUserId());
        }
        return self;
    }

    public void setSelf(User user) {
        if (user != null && user.userId != null) {
            UserDao.getInstance().updateByUser(user);
        }
        self = user;
    }

    /** The session of the logged-in user, or null when nobody is logged in to the chat. */
    public UserStatus getSelfStatus() {
        if (selfStatus == null) {
            selfStatus = readStatus(context);
        }
        return selfStatus;
    }

    public void setSelfStatus(UserStatus status) {
        selfStatus = status;
    }

    private static UserStatus readStatus(Context context) {
        UserSp sp = UserSp.getInstance(context);
        return TextUtils.isEmpty(sp.getAccessToken()) ? null : new UserStatus(sp.getAccessToken(), sp.getExpiresAt());
    }

    /** The logged-in chat user; throws when there is none. */
    public static User requireSelf(Context context) {
        User user = UserDao.getInstance().getUserByUserId(UserSp.getInstance(context).getUserId());
        if (user == null) {
            throw new IllegalStateException("no chat user logged in");
        }
        return user;
    }

    /** The session of the logged-in chat user; throws when there is none. */
    public static UserStatus requireSelfStatus(Context context) {
        UserStatus status = readStatus(context);
        if (status == null) {
            throw new IllegalStateException("no chat session");
        }
        return status;
    }

    // ---------------------------------------------------------------- service and connection

    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Starts the chat service for the logged-in user and tells the listener that the core is
     * ready.
     */
    public void initService() {
        if (getSelf() != null && !CoreService.isRunning()) {
            try {
                context.startService(new Intent(context, CoreService.class));
            } catch (IllegalStateException backgroundStartNotAllowed) {
                // the service starts with the next screen in the foreground
            }
        }
        main.post(() -> {
            CoreStatusListener l = listener;
            if (l != null) {
                l.onCoreReady();
            }
        });
    }

    public boolean isServiceRunning() {
        return CoreService.isRunning();
    }

    public boolean isLogin() {
        return XmppConnectionManager.getInstance().isAuthenticated();
    }

    /** Logs the stored user in to the XMPP server. */
    public void login() {
        User user = getSelf();
        if (user == null) {
            return;
        }
        XmppConnectionManager.getInstance().login(getConfig(), user.userId, UserSp.getInstance(context).getPassword());
    }

    public void logout() {
        XmppConnectionManager.getInstance().logout();
    }

    public void disconnect() {
        XmppConnectionManager.getInstance().logout();
    }

    public void relogin() {
        XmppConnectionManager.getInstance().logout();
        login();
    }

    /** Logs in again when the network is there and the connection is not. */
    public void autoReconnect(Activity activity) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info != null && info.isConnected() && !isLogin()) {
            login();
        }
    }

    /** The screen with this tag is gone: its listener is no longer called. */
    public void destroy(String tag) {
        if (tag == null || tag.equals(this.tag)) {
            listener = null;
        }
    }

    public void onDestroy() {
        listener = null;
    }

    /** The app went to the background (true) or came back: the user shows as away or available. */
    public static void appBackstage(Context context, boolean isBack) {
        XmppConnectionManager.getInstance().setAway(isBack);
    }

    // ---------------------------------------------------------------- messages and rooms

    public void sendChatMessage(String toUserId, ChatMessage message) {
        if (!isLogin()) {
            login();
        }
        XmppConnectionManager.getInstance().sendChatMessage(toUserId, message);
    }

    public void sendMucChatMessage(String roomJid, ChatMessage message) {
        if (!isLogin()) {
            login();
        }
        XmppConnectionManager.getInstance().sendMucChatMessage(roomJid, message);
    }

    public void sendNewFriendMessage(String toUserId, NewFriendMessage message) {
        XmppConnectionManager.getInstance().sendNewFriendMessage(toUserId, message);
    }

    /** Creates an XMPP room; returns its jid or null. */
    public String createMucRoom(String roomName) {
        return XmppConnectionManager.getInstance().createMucRoom(roomName);
    }

    /** Enters a room, fetching the messages since lastSeconds (seconds, 0 for none). */
    public void joinMucChat(String roomJid, long lastSeconds) {
        XmppConnectionManager.getInstance().joinMucChat(roomJid, lastSeconds);
    }

    /** Enters a room, fetching the messages since the last one stored. */
    public void joinMucGroup(String roomJid) {
        User user = getSelf();
        long since = 0;
        if (user != null) {
            com.edu.eduapp.xmpp.bean.Friend room = FriendDao.getInstance().getFriend(user.userId, roomJid);
            since = room == null ? 0 : room.timeSend;
        }
        XmppConnectionManager.getInstance().joinMucChat(roomJid, since);
    }

    public void exitMucChat(String roomJid) {
        XmppConnectionManager.getInstance().exitMucChat(roomJid);
    }
}

/*
 * Turns the IM server's config answer into ready-made endpoint URLs and XMPP connection settings,
 * all computed once in the constructor and fixed afterwards. The constructor first normalises the
 * bases with withSlash and lets blank upload and avatar bases fall back to apiUrl. Only then does
 * it append paths, so each endpoint is a base plus a path with one slash between them whenever the
 * base is non-empty. File-service endpoints hang off uploadUrl and every other endpoint off
 * apiUrl, so a changed config needs a new instance.
 */
package com.edu.eduapp.xmpp.base;

import android.text.TextUtils;

import com.edu.eduapp.xmpp.bean.ConfigBean;

/**
 * Where the chat talks to: the IM HTTP API endpoints (apiUrl + path), the file service and the
 * XMPP server, all taken from the IM server's config answer (ConfigBean).
 */
public class ImConfig {
    public final String apiUrl;
    public final String uploadUrl;
    public final String downloadAvatarUrl;
    public final String XMPPHost;
    public final int XMPPPort;
    public final String XMPPDomain;
    /** whether the XMPP connection must use TLS */
    public final boolean XMPPTls;

    // user
    public final String USER_LOGIN;
    public final String USER_GET_URL;
    public final String USER_REPORT;
    public final String GET_CURRENT_TIME;
    // messages
    public final String GET_CHAT_MSG;
    public final String GET_CHAT_MSG_MUC;
    public final String USER_DEL_CHATMESSAGE;
    public final String EMPTY_SERVER_MESSAGE;
    public final String DELETE_CHAT;
    // friends
    public final String ADD_FRIENDS;
    public final String FRIENDS_ATTENTION_ADD;
    public final String FRIENDS_ATTENTION_LIST;
    public final String FRIENDS_DELETE;
    public final String FRIENDS_BLACKLIST_ADD;
    public final String FRIENDS_BLACKLIST_DELETE;
    public final String FRIENDS_NOPULL_MSG;
    // subscription accounts
    public final String PUBLIC_SEARCH;
    public final String PUBLIC_NUMBER;
    public final String USER_GET_PUBLIC_MENU;
    // rooms
    public final String ROOM_ADD;
    public final String ROOM_DELETE;
    public final String ROOM_GET;
    public final String ROOM_GET_ROOM;
    public final String ROOM_LIST_HIS;
    public final String ROOM_JOIN;
    public final String ROOM_UPDATE;
    public final String ROOM_TRANSFER;
    public final String ROOM_MEMBER_UPDATE;
    public final String ROOM_MEMBER_DELETE;
    public final String ROOM_DISTURB;
    public final String ROOM_NOTICE;
    public final String ROOM_QUERY_GROUP_HELPER;
    public final String CREATE_ROOM_IOCN;
    // meetings, stickers
    public final String OPEN_MEET;
    public final String Collection_ADD;
    public final String Collection_LIST;
    public final String Collection_REMOVE;
    // file service
    public final String UPLOAD_URL;
    public final String AVATAR_UPLOAD_URL;
    public final String ROOM_UPDATE_PICTURE;
    public final String alumni_picture;
    public final String alumni_new_picture;

    public ImConfig(ConfigBean bean) {
        // A null apiUrl becomes "", which leaves endpoints as bare paths like "user/login"; an
        // empty apiUrl becomes "/", which gives "/user/login".
        apiUrl = withSlash(bean.apiUrl);
        // A blank upload base reuses the already slashed apiUrl; for example apiUrl "im" and no
        // uploadUrl give "im/upload/UploadServlet".
        uploadUrl = TextUtils.isEmpty(bean.uploadUrl) ? apiUrl : withSlash(bean.uploadUrl);
        // Same fallback as uploadUrl; no endpoint in this class is built on this base.
        downloadAvatarUrl = TextUtils.isEmpty(bean.downloadAvatarUrl) ? apiUrl : withSlash(bean.downloadAvatarUrl);
        XMPPHost = bean.XMPPHost;
        // Port 0 (the int default when the answer lacks it) or any negative value falls back to
        // 5222.
        XMPPPort = bean.XMPPPort > 0 ? bean.XMPPPort : 5222;
        // A blank domain falls back to the host, which may itself be null.
        XMPPDomain = TextUtils.isEmpty(bean.XMPPDomain) ? bean.XMPPHost : bean.XMPPDomain;
        // Any nonzero value turns TLS on; ConfigBean starts the field at 1.
        XMPPTls = bean.XMPPTls != 0;

        // Paths carry no leading slash because apiUrl already ends with one, unless bean.apiUrl
        // was null.
        USER_LOGIN = apiUrl + "user/login";
        USER_GET_URL = apiUrl + "user/get";
        USER_REPORT = apiUrl + "user/report";
        GET_CURRENT_TIME = apiUrl + "getCurrentTime";

        GET_CHAT_MSG = apiUrl + "tigase/chat_msgs";
        GET_CHAT_MSG_MUC = apiUrl + "tigase/muc_msgs";
        USER_DEL_CHATMESSAGE = apiUrl + "tigase/deleteMsg";
        EMPTY_SERVER_MESSAGE = apiUrl + "tigase/emptyMyMsgs";
        DELETE_CHAT = apiUrl + "tigase/deleteLastChat";

        ADD_FRIENDS = apiUrl + "friends/add";
        FRIENDS_ATTENTION_ADD = apiUrl + "friends/attention/add";
        FRIENDS_ATTENTION_LIST = apiUrl + "friends/attention/list";
        FRIENDS_DELETE = apiUrl + "friends/delete";
        FRIENDS_BLACKLIST_ADD = apiUrl + "friends/blacklist/add";
        FRIENDS_BLACKLIST_DELETE = apiUrl + "friends/blacklist/delete";
        FRIENDS_NOPULL_MSG = apiUrl + "friends/update/OfflineNoPushMsg";

        PUBLIC_SEARCH = apiUrl + "public/search/list";
        PUBLIC_NUMBER = apiUrl + "public/list";
        USER_GET_PUBLIC_MENU = apiUrl + "public/menu/list";

        ROOM_ADD = apiUrl + "room/add";
        ROOM_DELETE = apiUrl + "room/delete";
        ROOM_GET = apiUrl + "room/get";
        ROOM_GET_ROOM = apiUrl + "room/getRoom";
        ROOM_LIST_HIS = apiUrl + "room/list/his";
        ROOM_JOIN = apiUrl + "room/join";
        ROOM_UPDATE = apiUrl + "room/update";
        ROOM_TRANSFER = apiUrl + "room/transfer";
        ROOM_MEMBER_UPDATE = apiUrl + "room/member/update";
        ROOM_MEMBER_DELETE = apiUrl + "room/member/delete";
        ROOM_DISTURB = apiUrl + "room/member/setOfflineNoPushMsg";
        ROOM_NOTICE = apiUrl + "room/noticesPage";
        ROOM_QUERY_GROUP_HELPER = apiUrl + "room/queryGroupHelper";
        CREATE_ROOM_IOCN = apiUrl + "room/createIcon";

        OPEN_MEET = apiUrl + "open/meet";
        Collection_ADD = apiUrl + "user/emoji/add";
        Collection_LIST = apiUrl + "user/emoji/list";
        Collection_REMOVE = apiUrl + "user/emoji/delete";

        // These use uploadUrl, so they point at the file service when one is configured and at the
        // API base otherwise.
        UPLOAD_URL = uploadUrl + "upload/UploadServlet";
        AVATAR_UPLOAD_URL = uploadUrl + "upload/UploadAvatarServlet";
        ROOM_UPDATE_PICTURE = uploadUrl + "upload/GroupAvatarServlet";
        alumni_picture = uploadUrl + "upload/UploadifyServlet";
        alumni_new_picture = uploadUrl + "upload/UploadMultiServlet";
    }

    /**
     * Null gives "", while any other string gets one trailing slash only if it lacks one: "a"
     * becomes "a/", "a/" stays, and "" becomes "/".
     */
    private static String withSlash(String url) {
        if (url == null) {
            return "";
        }
        return url.endsWith("/") ? url : url + "/";
    }
}

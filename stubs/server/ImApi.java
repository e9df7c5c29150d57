// Part of the campus backend stand-in (see CampusServer): the IM HTTP API under imApi/ (ApiUrls.imBaseUrl; the
// endpoint fields of com.edu.eduapp.xmpp.base.ImConfig, its config at imApi/config, file and avatar services).
// GET with query parameters, answers {resultCode (1 ok), resultMsg, currentTime, data}; every call but user/login and
// room/createIcon carries the access_token user/login handed out. Users are the data's users by IM account (imAccount,
// password imPassword = MD5 of the portal userId, as the app sends it); friends, rooms, subscription accounts and chat
// history come from the data file (a room's history also from the chat server's room archive). Chat itself runs over
// XMPP (a separate server whose accounts match these users).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.imageio.ImageIO;

import cn.hutool.crypto.digest.DigestUtil;

import static server.Store.num;
import static server.Store.obj;
import static server.Store.str;

final class ImApi {

    static final String BASE = "imApi/";
    static final int OK = 1;

    interface Fn {
        JsonElement apply(ImCall c) throws Exception;
    }

    /** One IM call: its query parameters and the signed-in IM user. */
    final class ImCall {
        final Call call;
        final JsonObject me;

        ImCall(Call call, boolean needToken) {
            this.call = call;
            this.me = needToken ? tokens.get(String.valueOf(p("access_token"))) : null;
            if (needToken && me == null) {
                throw new Fail(1030102, "登录已过期，请重新登录");
            }
        }

        String p(String name) {
            String v = call.query(name);
            if (v == null && call.isMultipart() && call.parts().containsKey(name)) {
                v = call.parts().get(name).text();
            }
            return v == null ? "" : v;
        }

        int i(String name, int fallback) {
            try {
                return p(name).isEmpty() ? fallback : Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        String myIm() {
            return str(me, "imAccount");
        }
    }

    private final CampusServer server;
    private final Store store;
    private final JsonObject im;
    private final Map<String, JsonObject> tokens = new HashMap<>();
    private final Map<String, Store.StoredFile> thumbnails = new HashMap<>();
    private final Map<String, String> newRoomAvatars = new HashMap<>();
    /** Room meetings by id (open/meet with a roomId). */
    final Map<String, JsonObject> meetings = new HashMap<>();

    ImApi(CampusServer server) {
        this.server = server;
        this.store = server.store();
        this.im = store.section("im");
    }

    void register() {
        server.route("GET", BASE + "config", c -> Envelope.im(OK, null, config()));
        open("user/login", this::login);
        open("room/createIcon", this::roomIcon);
        get("user/get", this::userGet);
        get("user/report", c -> {
            JsonObject report = new JsonObject();
            report.addProperty("fromUserId", c.myIm());
            report.addProperty("roomId", c.p("roomId"));
            report.addProperty("toUserId", c.p("toUserId"));
            report.addProperty("reason", c.i("reason", 0));
            report.addProperty("time", Store.now());
            store.list("imReports").add(report);
            return null;
        });
        get("getCurrentTime", c -> null);
        get("tigase/chat_msgs", c -> history(c, false));
        get("tigase/muc_msgs", c -> history(c, true));
        get("tigase/deleteMsg", this::deleteMsg);
        get("tigase/emptyMyMsgs", c -> {
            for (JsonObject m : messages()) {
                if (between(m, c.myIm(), c.p("toUserId"))) {
                    hideFor(m, c.myIm());
                }
            }
            return null;
        });
        get("tigase/deleteLastChat", c -> {
            JsonArray hidden = obj(c.me, "imSettings").has("hiddenChats") ? obj(c.me, "imSettings").getAsJsonArray("hiddenChats") : new JsonArray();
            obj(c.me, "imSettings").add("hiddenChats", hidden);
            if (!hidden.contains(new JsonPrimitive(c.p("receiver")))) {
                hidden.add(c.p("receiver"));
            }
            return null;
        });
        get("friends/add", c -> addFriend(c, true));
        get("friends/attention/add", c -> addFriend(c, false));
        get("friends/attention/list", this::attentionList);
        get("friends/delete", c -> {
            JsonObject mp = mp(c.p("toUserId"));
            if (mp != null) { // unfollow a subscription account
                mp.getAsJsonArray("subscribers").remove(new JsonPrimitive(str(c.me, "userId")));
                return null;
            }
            JsonObject other = imUser(c.p("toUserId"));
            store.list("friends").getAsJsonArray().remove(friendEntry(c.me, other));
            store.list("friends").getAsJsonArray().remove(friendEntry(other, c.me));
            return null;
        });
        get("friends/blacklist/add", c -> setFriendFlag(c, "blacklist", 1));
        get("friends/blacklist/delete", c -> setFriendFlag(c, "blacklist", 0));
        // type 0: no-disturb (offlineNoPushMsg); type 2: pin the chat (openTopChatTime, s; 0 = not pinned)
        get("friends/update/OfflineNoPushMsg", c -> c.i("type", 0) == 2
                ? setFriendFlag(c, "openTopChatTime", c.i("offlineNoPushMsg", 0) == 1 ? (int) (System.currentTimeMillis() / 1000) : 0)
                : setFriendFlag(c, "offlineNoPushMsg", c.i("offlineNoPushMsg", 0)));
        get("public/search/list", this::publicSearch);
        get("public/list", this::publicList);
        get("public/menu/list", c -> {
            JsonObject mp = mp(c.p("userId"));
            JsonArray menus = mp == null ? null : mp.getAsJsonArray("menus");
            if (menus == null || menus.size() == 0) {
                throw new Fail(3030303, "该订阅号暂无菜单");
            }
            return menus;
        });
        get("room/add", this::roomAdd);
        get("room/delete", c -> {
            JsonObject room = ownedRoom(c);
            store.list("rooms").remove(room);
            tellRoom(c.me, room, 903, null, str(c.me, "name") + "解散了该群");
            return null;
        });
        get("room/get", c -> mucRoom(room(c.p("roomId")), c.me, true));
        get("room/getRoom", c -> mucRoom(room(c.p("roomId")), c.me, false));
        get("room/list/his", c -> {
            JsonArray out = new JsonArray();
            for (JsonElement e : store.list("rooms")) {
                JsonObject room = e.getAsJsonObject();
                if (Portal.has(room.get("members"), str(c.me, "userId"))) {
                    out.add(mucRoom(room, c.me, false));
                }
            }
            return page(out, c.i("pageIndex", 0), c.i("pageSize", 100));
        });
        get("room/join", c -> {
            JsonObject room = room(c.p("roomId"));
            if (num(room, "isNeedVerify", 0) == 1 && !Portal.has(room.get("members"), str(c.me, "userId"))) {
                throw new Fail(0, "该群需要群主验证，请等待邀请");
            }
            addMember(room, c.me);
            return null;
        });
        get("room/update", this::roomUpdate);
        get("room/transfer", c -> {
            JsonObject room = ownedRoom(c);
            JsonObject to = imUser(c.p("toUserId"));
            if (!Portal.has(room.get("members"), str(to, "userId"))) {
                throw new Fail(0, "只能转让给群成员");
            }
            room.addProperty("ownerUserId", str(to, "userId"));
            return null;
        });
        get("room/member/update", c -> {
            JsonObject room = managedRoom(c);
            JsonObject m = memberSettings(room, imUser(c.p("userId")));
            // -1 lifts a ban (ProhibitAdapter): kept as no ban, 0, as the app reads the member lists
            m.addProperty("talkTime", Math.max(0, c.i("talkTime", 0)));
            m.addProperty("speakTimeSteamp", Math.max(0, c.i("speakTimeSteamp", 0)));
            return null;
        });
        get("room/member/delete", c -> {
            JsonObject room = room(c.p("roomId"));
            JsonObject who = imUser(c.p("userId"));
            if (who != c.me && !str(room, "ownerUserId").equals(str(c.me, "userId"))) {
                throw new Fail(0, "只有群主可以移除成员");
            }
            room.getAsJsonArray("members").remove(new JsonPrimitive(str(who, "userId")));
            tellRoom(c.me, room, 904, who, who == c.me ? str(who, "name") + "退出了群聊" : str(who, "name") + "被" + str(c.me, "name") + "移出了群聊");
            return new JsonPrimitive(room.getAsJsonArray("members").size()); // RoomManageActivity shows the new member count
        });
        get("room/member/setOfflineNoPushMsg", c -> {
            memberSettings(room(c.p("roomId")), c.me).addProperty("offlineNoPushMsg", c.i("offlineNoPushMsg", 0));
            return null;
        });
        get("room/noticesPage", c -> page(notices(room(c.p("roomId"))), c.i("pageIndex", 1) - 1, c.i("pageSize", 20))); // NoticeListActivity counts pages from 1
        get("room/queryGroupHelper", c -> {
            JsonObject room = room(c.p("roomId"));
            JsonArray out = new JsonArray();
            for (JsonElement h : room.has("helpers") ? room.getAsJsonArray("helpers") : new JsonArray()) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(room, "roomId") + "-" + str(h.getAsJsonObject(), "id"));
                o.addProperty("roomId", str(room, "roomId"));
                o.addProperty("helperId", str(h.getAsJsonObject(), "id"));
                o.add("helper", h);
                out.add(o);
            }
            return out;
        });
        server.route("GET", BASE + "open/meet", call -> {
            try {
                ImCall c = new ImCall(call, true);
                if (!c.p("roomId").isEmpty()) { // a room's meeting: its id travels as resultMsg
                    return Envelope.im(OK, roomMeeting(c), null);
                }
                JsonObject to = imUser(c.p("toUserId"));
                JsonObject o = new JsonObject();
                o.addProperty("meetUrl", str(im, "meetBaseUrl") + "qcu-" + c.myIm() + "-" + str(to, "imAccount") + "-"
                        + Long.toString(System.currentTimeMillis(), 36));
                return Envelope.im(OK, null, new JsonPrimitive(Reply.GSON.toJson(o)));
            } catch (Fail f) {
                return Envelope.im(f.status, f.msg, null);
            }
        });
        get("user/emoji/add", c -> {
            JsonArray list = emojis(c.me);
            JsonElement emoji = JsonParser.parseString(c.p("emoji").isEmpty() ? "[]" : c.p("emoji"));
            for (JsonElement e : emoji.isJsonArray() ? emoji.getAsJsonArray() : single(emoji)) {
                JsonObject o = e.getAsJsonObject().deepCopy();
                o.addProperty("emojiId", UUID.randomUUID().toString().replace("-", "").substring(0, 12));
                o.addProperty("createTime", System.currentTimeMillis() / 1000);
                list.add(o);
            }
            return null;
        });
        get("user/emoji/list", c -> emojis(c.me));
        get("user/emoji/delete", c -> {
            List<String> ids = List.of(c.p("emojiId").split(","));
            emojis(c.me).asList().removeIf(e -> ids.contains(str(e.getAsJsonObject(), "emojiId")));
            return null;
        });
        server.route("POST", BASE + "upload/UploadServlet", this::uploadChatFile);
        for (String servlet : new String[]{"UploadAvatarServlet", "GroupAvatarServlet", "UploadifyServlet", "UploadMultiServlet"}) {
            server.route("POST", BASE + "upload/" + servlet, c -> uploadPictures(c, servlet));
        }
        server.route("GET", BASE + "avatar/", this::avatar, true);
    }

    private static JsonArray single(JsonElement e) {
        JsonArray a = new JsonArray();
        a.add(e);
        return a;
    }

    private void get(String path, Fn fn) {
        route(path, fn, true);
    }

    private void open(String path, Fn fn) {
        route(path, fn, false);
    }

    private void route(String path, Fn fn, boolean needToken) {
        server.route("GET", BASE + path, call -> {
            try {
                return Envelope.im(OK, null, fn.apply(new ImCall(call, needToken)));
            } catch (Fail f) {
                return Envelope.im(f.status, f.msg, null);
            }
        });
    }

    private JsonObject config() {
        JsonObject o = new JsonObject();
        String api = store.baseUrl + BASE;
        o.addProperty("apiUrl", api);
        o.addProperty("uploadUrl", api);
        o.addProperty("downloadAvatarUrl", api);
        o.addProperty("XMPPHost", str(im, "XMPPHost"));
        o.addProperty("XMPPPort", num(im, "XMPPPort", 5222));
        o.addProperty("XMPPDomain", str(im, "XMPPDomain"));
        o.addProperty("XMPPTls", num(im, "XMPPTls", 1));
        o.addProperty("address", str(im, "address"));
        o.addProperty("isOpenCluster", 0);
        return o;
    }

    // ── users and friends ────────────────────────────────────────────────────────────────────

    /** telephone and password are both the MD5 of the portal userId, as MainActivity sends them. */
    private JsonElement login(ImCall c) {
        for (JsonObject u : store.users()) {
            if (DigestUtil.md5Hex(str(u, "userId")).equals(c.p("telephone"))) {
                if (str(u, "imAccount").isEmpty() || num(u, "enabled", 1) != 1) {
                    throw new Fail(1040304, "该账号未开通通讯功能");
                }
                if (!str(u, "imPassword").equals(c.p("password"))) {
                    throw new Fail(1040102, "账号或密码错误");
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, u);
                obj(u, "imSettings").addProperty("lastModel", c.p("model"));
                JsonObject o = new JsonObject();
                o.addProperty("userId", str(u, "imAccount"));
                o.addProperty("nickName", str(u, "name"));
                o.addProperty("access_token", token);
                o.addProperty("expires_in", 7 * 24 * 3600);
                o.addProperty("login", 1);
                return o;
            }
        }
        throw new Fail(1040101, "账号不存在");
    }

    private JsonObject imUser(String imId) {
        for (JsonObject u : store.users()) {
            if (!imId.isEmpty() && imId.equals(str(u, "imAccount"))) {
                return u;
            }
        }
        throw new Fail(1040101, "用户不存在");
    }

    private JsonObject mp(String imId) {
        for (JsonElement e : store.list("subscriptions")) {
            if (str(e.getAsJsonObject(), "mpImId").equals(imId)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject friendEntry(JsonObject from, JsonObject to) {
        for (JsonElement e : store.list("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "userId").equals(str(from, "userId")) && str(f, "friendUserId").equals(str(to, "userId"))) {
                return f;
            }
        }
        return null;
    }

    private JsonObject attention(JsonObject me, JsonObject f) {
        JsonObject other = store.userById(str(f, "friendUserId"));
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(me, "imAccount"));
        o.addProperty("toUserId", str(other, "imAccount"));
        o.addProperty("toNickName", str(f, "remark").isEmpty() ? str(other, "name") : str(f, "remark"));
        o.addProperty("toUserType", 0);
        o.addProperty("status", friendEntry(other, me) != null ? 2 : 1);
        o.addProperty("blacklist", num(f, "blacklist", 0));
        o.addProperty("offlineNoPushMsg", num(f, "offlineNoPushMsg", 0));
        o.addProperty("openTopChatTime", num(f, "openTopChatTime", 0));
        long created = PortalSocial.millis(str(f, "createTime")) / 1000;
        o.addProperty("createTime", created);
        o.addProperty("timeSend", created);
        return o;
    }

    private JsonElement userGet(ImCall c) {
        String id = c.p("userId").isEmpty() ? c.myIm() : c.p("userId");
        JsonObject mp = mp(id);
        JsonObject o = new JsonObject();
        o.addProperty("userId", id);
        if (mp != null) {
            o.addProperty("nickName", str(mp, "mpName"));
            o.addProperty("description", str(mp, "desc"));
            o.addProperty("accountSubject", str(store.section("school"), "name"));
            o.addProperty("mpType", num(mp, "mpType", 1));
            if (Portal.has(mp.get("subscribers"), str(c.me, "userId"))) {
                o.add("friends", mpAttention(c.me, mp));
            }
            return o;
        }
        JsonObject u = imUser(id);
        o.addProperty("nickName", str(u, "name"));
        o.addProperty("description", str(obj(u, "alumni"), "sign"));
        o.addProperty("accountSubject", str(u, "deptName"));
        o.addProperty("mpType", 0);
        JsonObject f = friendEntry(c.me, u);
        if (f != null) {
            o.add("friends", attention(c.me, f));
        }
        return o;
    }

    private JsonObject mpAttention(JsonObject me, JsonObject mp) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(me, "imAccount"));
        o.addProperty("toUserId", str(mp, "mpImId"));
        o.addProperty("toNickName", str(mp, "mpName"));
        o.addProperty("toUserType", 2);
        o.addProperty("status", 2);
        o.addProperty("blacklist", 0);
        JsonObject mine = obj(obj(mp, "settings"), str(me, "userId"));
        o.addProperty("offlineNoPushMsg", num(mine, "offlineNoPushMsg", 0));
        o.addProperty("openTopChatTime", num(mine, "openTopChatTime", 0));
        return o;
    }

    private JsonElement attentionList(ImCall c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("friends")) {
            JsonObject f = e.getAsJsonObject();
            if (str(f, "userId").equals(str(c.me, "userId")) && store.userById(str(f, "friendUserId")) != null) {
                out.add(attention(c.me, f));
            }
        }
        for (JsonElement e : store.list("subscriptions")) {
            if (Portal.has(e.getAsJsonObject().get("subscribers"), str(c.me, "userId"))) {
                out.add(mpAttention(c.me, e.getAsJsonObject()));
            }
        }
        return out;
    }

    /**
     * AddAttentionResult: following a subscription account (2), asking a user who wants to verify friends (1), a user
     * who accepts no requests (5), or becoming friends (2; 4 when accepting a request).
     */
    private JsonElement addFriend(ImCall c, boolean accept) {
        String to = c.p("toUserId");
        JsonObject r = new JsonObject();
        r.addProperty("fromUserId", c.myIm());
        r.addProperty("toUserId", to);
        JsonObject mp = mp(to);
        if (mp != null) {
            JsonArray subs = mp.getAsJsonArray("subscribers");
            if (!subs.contains(new JsonPrimitive(str(c.me, "userId")))) {
                subs.add(str(c.me, "userId"));
            }
            r.addProperty("type", 2); // followed (the app reads 1 and 3 as "waits for verification")
            return r;
        }
        JsonObject other = imUser(to);
        if (other == c.me) {
            throw new Fail(0, "不能添加自己为好友");
        }
        JsonObject pending = null;
        for (JsonElement e : store.list("friendRequests")) {
            JsonObject q = e.getAsJsonObject();
            if (str(q, "from").equals(str(accept ? other : c.me, "userId")) && str(q, "to").equals(str(accept ? c.me : other, "userId"))) {
                pending = q;
            }
        }
        if (accept) {
            if (pending == null && friendEntry(other, c.me) == null) {
                throw new Fail(0, "好友申请已失效");
            }
            store.list("friendRequests").remove(pending);
            link(c.me, other);
            link(other, c.me);
            r.addProperty("type", 4);
            return r;
        }
        if (num(obj(other, "alumni"), "isAddFrends", 1) == 0) {
            r.addProperty("type", 5);
            return r;
        }
        if (Store.bool(obj(other, "imSettings"), "friendsVerify") && friendEntry(other, c.me) == null) {
            if (pending == null) {
                JsonObject q = new JsonObject();
                q.addProperty("from", str(c.me, "userId"));
                q.addProperty("to", str(other, "userId"));
                q.addProperty("fromAddType", c.i("fromAddType", 0));
                q.addProperty("createTime", Store.now());
                store.list("friendRequests").add(q);
            }
            r.addProperty("type", 1);
            return r;
        }
        link(c.me, other);
        link(other, c.me);
        r.addProperty("type", 2);
        return r;
    }

    private void link(JsonObject from, JsonObject to) {
        if (friendEntry(from, to) == null) {
            JsonObject f = new JsonObject();
            f.addProperty("userId", str(from, "userId"));
            f.addProperty("friendUserId", str(to, "userId"));
            f.addProperty("remark", str(to, "name"));
            f.addProperty("createTime", Store.now());
            store.list("friends").add(f);
        }
    }

    private JsonElement setFriendFlag(ImCall c, String flag, int value) {
        JsonObject mp = mp(c.p("toUserId"));
        if (mp != null) { // a followed subscription account: the follower's own settings for it
            if (!Portal.has(mp.get("subscribers"), str(c.me, "userId")) && num(mp, "mpType", 1) != 3) {
                throw new Fail(0, "请先关注该订阅号");
            }
            obj(obj(mp, "settings"), str(c.me, "userId")).addProperty(flag, value);
            return null;
        }
        JsonObject f = friendEntry(c.me, imUser(c.p("toUserId")));
        if (f == null) {
            throw new Fail(0, "对方不是您的好友");
        }
        f.addProperty(flag, value);
        return null;
    }

    private JsonElement publicSearch(ImCall c) {
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("subscriptions")) {
            JsonObject mp = e.getAsJsonObject();
            if (str(mp, "mpName").contains(c.p("keyWorld"))) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", str(mp, "mpImId"));
                o.addProperty("nickName", str(mp, "mpName"));
                o.addProperty("description", str(mp, "desc"));
                o.addProperty("mpType", num(mp, "mpType", 1));
                if (Portal.has(mp.get("subscribers"), str(c.me, "userId"))) {
                    o.add("friends", mpAttention(c.me, mp));
                }
                out.add(o);
            }
        }
        return page(out, c.i("page", 0), c.i("limit", 20));
    }

    private JsonElement publicList(ImCall c) {
        JsonObject viewer = c.p("userImId").isEmpty() ? c.me : imUser(c.p("userImId"));
        JsonArray out = new JsonArray();
        for (JsonElement e : store.list("subscriptions")) {
            JsonObject mp = e.getAsJsonObject();
            if (c.p("mpType").isEmpty() || c.p("mpType").equals(str(mp, "mpType"))) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", str(mp, "mpImId"));
                o.addProperty("nickname", str(mp, "mpName"));
                o.addProperty("mpType", num(mp, "mpType", 1));
                o.addProperty("isFollowed", Portal.has(mp.get("subscribers"), str(viewer, "userId")) ? 1 : 0);
                out.add(o);
            }
        }
        return out;
    }

    // ── chat history ─────────────────────────────────────────────────────────────────────────

    private List<JsonObject> messages() {
        List<JsonObject> out = new ArrayList<>();
        store.list("chatMessages").forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    private static boolean between(JsonObject m, String a, String b) {
        return (str(m, "sender").equals(a) && str(m, "receiver").equals(b)) || (str(m, "sender").equals(b) && str(m, "receiver").equals(a));
    }

    private static void hideFor(JsonObject m, String imId) {
        JsonArray hidden = m.has("deletedFor") ? m.getAsJsonArray("deletedFor") : new JsonArray();
        m.add("deletedFor", hidden);
        if (!hidden.contains(new JsonPrimitive(imId))) {
            hidden.add(imId);
        }
    }

    /** ChatRecord list, newest first, between startTime and endTime (ms), one page. */
    private JsonElement history(ImCall c, boolean room) throws java.io.IOException {
        String peer = room ? c.p("roomId") : c.p("receiver");
        if (room && !Portal.has(room(peer).get("members"), str(c.me, "userId"))) {
            throw new Fail(0, "您不是该群成员");
        }
        long start = c.p("startTime").isEmpty() ? 0 : Long.parseLong(c.p("startTime"));
        long end = c.p("endTime").isEmpty() ? Long.MAX_VALUE : Long.parseLong(c.p("endTime"));
        List<JsonObject> found = new ArrayList<>();
        List<JsonObject> all = messages();
        if (room) { // what members sent over XMPP, as the chat server archived it
            all.addAll(server.roomLog(peer));
        }
        for (JsonObject m : all) {
            long ms = (long) (m.get("timeSend").getAsDouble() * 1000);
            boolean mine = room ? str(m, "receiver").equals(peer) : between(m, c.myIm(), peer);
            if (mine && ms >= start && ms <= end && !Portal.has(m.get("deletedFor"), c.myIm())) {
                found.add(m);
            }
        }
        found.sort((a, b) -> Double.compare(b.get("timeSend").getAsDouble(), a.get("timeSend").getAsDouble()));
        JsonArray out = new JsonArray();
        for (JsonObject m : found.subList(0, Math.min(found.size(), c.i("pageSize", 33)))) {
            JsonObject o = new JsonObject();
            for (String k : new String[]{"messageId", "sender", "receiver", "body", "timeSend"}) {
                o.add(k, m.get(k));
            }
            o.addProperty("isRead", str(m, "sender").equals(c.myIm()) ? 1 : num(m, "isRead", 0));
            out.add(o);
        }
        return out;
    }

    /** delete 1: for me; 2: withdrawn for everyone (only the sender may). */
    private JsonElement deleteMsg(ImCall c) {
        List<String> ids = List.of(c.p("messageId").split(","));
        for (Iterator<JsonElement> it = store.list("chatMessages").iterator(); it.hasNext(); ) {
            JsonObject m = it.next().getAsJsonObject();
            if (!ids.contains(str(m, "messageId"))) {
                continue;
            }
            if (c.i("delete", 1) == 2) {
                if (!str(m, "sender").equals(c.myIm())) {
                    throw new Fail(0, "只能撤回自己发送的消息");
                }
                it.remove();
            } else {
                hideFor(m, c.myIm());
            }
        }
        return null;
    }

    // ── rooms ────────────────────────────────────────────────────────────────────────────────

    private JsonObject room(String id) {
        for (JsonElement e : store.list("rooms")) {
            JsonObject room = e.getAsJsonObject();
            if (str(room, "roomId").equals(id) || str(room, "jid").equals(id)) {
                return room;
            }
        }
        throw new Fail(0, "群组不存在或已解散");
    }

    /** What the IM server tells the room's members over XMPP (903 dissolved, 904 member gone: toUserId is that member). */
    private void tellRoom(JsonObject actor, JsonObject room, int type, JsonObject member, String text) {
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("content", text);
        m.addProperty("fromUserId", str(actor, "imAccount"));
        m.addProperty("fromUserName", str(actor, "name"));
        if (member != null) {
            m.addProperty("toUserId", str(member, "imAccount"));
            m.addProperty("toUserName", str(member, "name"));
        }
        m.addProperty("objectId", str(room, "jid"));
        m.addProperty("timeSend", System.currentTimeMillis() / 1000.0);
        m.addProperty("messageId", UUID.randomUUID().toString().replace("-", ""));
        server.postToRoom(actor, str(room, "jid"), m.toString());
    }

    private JsonObject ownedRoom(ImCall c) {
        JsonObject room = room(c.p("roomId"));
        if (!str(room, "ownerUserId").equals(str(c.me, "userId"))) {
            throw new Fail(0, "只有群主可以执行该操作");
        }
        return room;
    }

    private JsonObject managedRoom(ImCall c) {
        JsonObject room = room(c.p("roomId"));
        if (!str(room, "ownerUserId").equals(str(c.me, "userId")) && num(memberSettings(room, c.me), "role", 3) != 2) {
            throw new Fail(0, "只有群主或管理员可以执行该操作");
        }
        return room;
    }

    private JsonObject memberSettings(JsonObject room, JsonObject user) {
        return obj(obj(room, "memberSettings"), str(user, "userId"));
    }

    private void addMember(JsonObject room, JsonObject user) {
        JsonArray members = room.getAsJsonArray("members");
        if (!members.contains(new JsonPrimitive(str(user, "userId")))) {
            members.add(str(user, "userId"));
            memberSettings(room, user).addProperty("joinTime", System.currentTimeMillis() / 1000);
        }
    }

    private JsonObject member(JsonObject room, JsonObject u) {
        JsonObject s = memberSettings(room, u);
        JsonObject m = new JsonObject();
        m.addProperty("userId", str(u, "imAccount"));
        m.addProperty("nickName", str(u, "name"));
        m.addProperty("remarkName", str(s, "remarkName"));
        m.addProperty("role", str(u, "userId").equals(str(room, "ownerUserId")) ? 1 : num(s, "role", 3));
        m.addProperty("createTime", s.has("joinTime") ? s.get("joinTime").getAsLong() : PortalSocial.millis(str(room, "createTime")) / 1000);
        m.addProperty("talkTime", num(s, "talkTime", 0));
        m.addProperty("speakTimeSteamp", num(s, "speakTimeSteamp", 0));
        m.addProperty("offlineNoPushMsg", num(s, "offlineNoPushMsg", 0));
        return m;
    }

    private JsonArray notices(JsonObject room) {
        JsonArray out = new JsonArray();
        JsonArray list = room.has("notices") ? room.getAsJsonArray("notices") : new JsonArray();
        for (int i = list.size() - 1; i >= 0; i--) {
            out.add(list.get(i));
        }
        return out;
    }

    /** MucRoom as a user sees it; with members, the member list (and notices) as well. */
    private JsonObject mucRoom(JsonObject room, JsonObject me, boolean members) {
        JsonObject owner = store.userById(str(room, "ownerUserId"));
        JsonObject o = new JsonObject();
        o.addProperty("id", str(room, "roomId"));
        o.addProperty("jid", str(room, "jid"));
        o.addProperty("name", str(room, "name"));
        o.addProperty("desc", str(room, "desc"));
        o.addProperty("userId", str(owner, "imAccount"));
        o.addProperty("nickName", str(owner, "name"));
        o.addProperty("userSize", room.getAsJsonArray("members").size());
        o.addProperty("talkTime", num(room, "talkTime", 0));
        for (String k : new String[]{"showRead", "allowSendCard", "allowInviteFriend", "allowUploadFile", "allowConference",
                "allowSpeakCourse", "isNeedVerify"}) {
            o.addProperty(k, num(room, k, k.startsWith("allow") ? 1 : 0));
        }
        o.addProperty("chatRecordTimeOut", num(room, "chatRecordTimeOut", -1));
        o.addProperty("s", num(room, "s", 1));
        o.addProperty("createTime", PortalSocial.millis(str(room, "createTime")) / 1000);
        JsonArray list = new JsonArray();
        JsonArray ids = new JsonArray();
        for (JsonElement id : room.getAsJsonArray("members")) {
            JsonObject u = store.userById(id.getAsString());
            if (u != null) {
                ids.add(str(u, "imAccount"));
                if (members) {
                    list.add(member(room, u));
                }
            }
        }
        o.add("memberIdList", ids);
        if (members) {
            o.add("members", list);
            o.add("notices", notices(room));
        }
        if (me != null && Portal.has(room.get("members"), str(me, "userId"))) {
            o.add("member", member(room, me));
        }
        return o;
    }

    private JsonElement roomAdd(ImCall c) {
        if (c.p("jid").isEmpty() || c.p("name").trim().isEmpty()) {
            throw new Fail(0, "群名称不能为空");
        }
        for (JsonElement e : store.list("rooms")) {
            if (str(e.getAsJsonObject(), "jid").equals(c.p("jid"))) {
                throw new Fail(0, "该群已存在");
            }
        }
        JsonObject room = new JsonObject();
        room.addProperty("roomId", "R" + System.currentTimeMillis() % 100000000 + store.digits(3));
        room.addProperty("jid", c.p("jid"));
        room.addProperty("name", c.p("name"));
        room.addProperty("desc", c.p("desc"));
        room.addProperty("ownerUserId", str(c.me, "userId"));
        room.add("members", new JsonArray());
        room.addProperty("notice", "");
        room.addProperty("createTime", Store.now());
        for (String k : new String[]{"showRead", "isLook", "isNeedVerify", "showMember", "allowSendCard", "allowInviteFriend",
                "allowUploadFile", "allowConference", "allowSpeakCourse"}) {
            if (!c.p(k).isEmpty()) {
                room.addProperty(k, c.i(k, 0));
            }
        }
        if (newRoomAvatars.containsKey(c.p("jid"))) {
            room.addProperty("avatar", newRoomAvatars.remove(c.p("jid")));
        }
        addMember(room, c.me);
        store.list("rooms").add(room);
        return mucRoom(room, c.me, true);
    }

    private JsonElement roomUpdate(ImCall c) {
        JsonObject room = managedRoom(c);
        if (!c.p("roomName").isEmpty()) {
            room.addProperty("name", c.p("roomName"));
        }
        if (!c.p("desc").isEmpty()) {
            room.addProperty("desc", c.p("desc"));
        }
        if (!c.p("notice").isEmpty()) {
            JsonArray notices = room.has("notices") ? room.getAsJsonArray("notices") : new JsonArray();
            room.add("notices", notices);
            JsonObject n = new JsonObject();
            n.addProperty("id", UUID.randomUUID().toString().replace("-", "").substring(0, 16));
            n.addProperty("roomId", str(room, "roomId"));
            n.addProperty("userId", c.myIm());
            n.addProperty("nickname", str(c.me, "name"));
            n.addProperty("text", c.p("notice"));
            n.addProperty("time", System.currentTimeMillis() / 1000);
            notices.add(n);
            room.addProperty("notice", c.p("notice"));
        }
        for (String k : new String[]{"showRead", "allowInviteFriend", "isNeedVerify", "talkTime", "allowSendCard", "allowUploadFile",
                "allowConference", "allowSpeakCourse", "showMember", "chatRecordTimeOut"}) {
            if (!c.p(k).isEmpty()) {
                room.addProperty(k, c.i(k, 0));
            }
        }
        return null;
    }

    /** RoomIcon: a 2x2 picture of the first members' colours, stored and served back. */
    private JsonElement roomIcon(ImCall c) throws Exception {
        String[] ids = c.p("imIds").split(",");
        BufferedImage img = new BufferedImage(200, 200, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(new Color(0xEEF1F6));
        g.fillRect(0, 0, 200, 200);
        for (int i = 0; i < Math.min(4, ids.length); i++) {
            int hash = DigestUtil.md5Hex(ids[i].trim()).hashCode();
            g.setColor(Color.getHSBColor((hash & 0xff) / 255f, 0.45f, 0.85f));
            g.fillRoundRect(6 + (i % 2) * 97, 6 + (i / 2) * 97, 91, 91, 16, 16);
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "png", out);
        Store.StoredFile f = store.saveFile("group.png", "image/png", out.toByteArray());
        JsonObject o = new JsonObject();
        o.addProperty("oUrl", f.url);
        o.addProperty("tUrl", f.url);
        return o;
    }

    /** A room meeting: started by a member for the chosen members (userIds), joined (meetingId) by the room's members. */
    private String roomMeeting(ImCall c) {
        JsonObject room = room(c.p("roomId"));
        if (!Portal.has(room.get("members"), str(c.me, "userId"))) {
            throw new Fail(0, "你不在该群组中");
        }
        String id = c.p("meetingId");
        JsonObject meeting = meetings.get(id);
        if (id.isEmpty()) {
            JsonArray invited = JsonParser.parseString(c.p("userIds").isEmpty() ? "[]" : c.p("userIds")).getAsJsonArray();
            if (invited.isEmpty()) {
                throw new Fail(0, "请选择参会成员");
            }
            id = "m" + UUID.randomUUID().toString().replace("-", "").substring(0, 12);
            meeting = new JsonObject();
            meeting.addProperty("roomId", str(room, "roomId"));
            meeting.addProperty("type", c.i("type", 3));
            meeting.addProperty("starter", c.myIm());
            meeting.add("invited", invited);
            meeting.add("joined", new JsonArray());
            meetings.put(id, meeting);
        } else if (meeting == null || !str(meeting, "roomId").equals(str(room, "roomId"))) {
            throw new Fail(0, "会议已结束");
        }
        if (!meeting.getAsJsonArray("joined").contains(new JsonPrimitive(c.myIm()))) {
            meeting.getAsJsonArray("joined").add(c.myIm());
        }
        return id;
    }

    private JsonArray emojis(JsonObject me) {
        JsonObject s = obj(me, "imSettings");
        if (!s.has("emoji")) {
            s.add("emoji", new JsonArray());
        }
        return s.getAsJsonArray("emoji");
    }

    private static JsonArray page(JsonArray all, int pageIndex0, int pageSize) {
        JsonArray out = new JsonArray();
        for (int i = Math.max(0, pageIndex0) * pageSize; i < Math.min(all.size(), (Math.max(0, pageIndex0) + 1) * pageSize); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    // ── files and avatars ────────────────────────────────────────────────────────────────────

    private JsonObject uploader(Call c) {
        Call.Part token = c.parts().get("access_token");
        JsonObject me = token == null ? null : tokens.get(token.text());
        if (me == null) {
            throw new Fail(1030102, "登录已过期，请重新登录");
        }
        return me;
    }

    /** A thumbnail (longest side 200 px) of a picture; the original when it is none. */
    private Store.StoredFile thumbnail(Store.StoredFile f) throws Exception {
        Store.StoredFile done = thumbnails.get(f.id);
        if (done != null) {
            return done;
        }
        BufferedImage img = ImageIO.read(f.path.toFile());
        if (img == null || Math.max(img.getWidth(), img.getHeight()) <= 200) {
            return f;
        }
        double k = 200.0 / Math.max(img.getWidth(), img.getHeight());
        BufferedImage t = new BufferedImage((int) (img.getWidth() * k), (int) (img.getHeight() * k), BufferedImage.TYPE_INT_RGB);
        Graphics2D g = t.createGraphics();
        g.drawImage(img, 0, 0, t.getWidth(), t.getHeight(), null);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(t, "jpg", out);
        done = store.saveFile("t_" + f.name.replaceAll("\\.\\w+$", "") + ".jpg", "image/jpeg", out.toByteArray());
        thumbnails.put(f.id, done);
        return done;
    }

    /** Chat files (UploadEngine): {resultCode, data {oUrl, tUrl}}. */
    private Reply uploadChatFile(Call c) throws Exception {
        try {
            uploader(c);
            Call.Part file = c.parts().get("file");
            if (file == null || file.bytes.length == 0) {
                throw new Fail(0, "没有要上传的文件");
            }
            Store.StoredFile f = store.saveFile(file.fileName, file.contentType, file.bytes);
            JsonObject o = new JsonObject();
            o.addProperty("oUrl", f.url);
            o.addProperty("tUrl", thumbnail(f).url);
            return Envelope.im(OK, null, o);
        } catch (Fail f) {
            return Envelope.im(f.status, f.msg, null);
        }
    }

    /** Head pictures, group pictures and post pictures (UploadPicture): UploadBean {resultCode, data [..]}. */
    private Reply uploadPictures(Call c, String servlet) throws Exception {
        try {
            JsonObject me = uploader(c);
            JsonArray data = new JsonArray();
            for (Call.Part p : c.partList()) {
                if (p.fileName == null || p.bytes.length == 0) {
                    continue;
                }
                Store.StoredFile f = store.saveFile(p.fileName, p.contentType, p.bytes);
                JsonObject o = new JsonObject();
                o.addProperty("oFileName", p.fileName);
                o.addProperty("oUrl", f.url);
                o.addProperty("tUrl", thumbnail(f).url);
                o.addProperty("status", 1);
                data.add(o);
                if (servlet.equals("UploadAvatarServlet")) {
                    obj(me, "imSettings").addProperty("avatar", f.url);
                } else if (servlet.equals("GroupAvatarServlet")) {
                    String roomId = c.parts().containsKey("roomId") ? c.parts().get("roomId").text() : "";
                    try {
                        room(roomId).addProperty("avatar", f.url);
                    } catch (Fail notYet) { // CreateConfirmActivity uploads a new group's avatar before room/add
                        newRoomAvatars.put(roomId, f.url);
                    }
                }
            }
            if (data.size() == 0) {
                throw new Fail(0, "没有要上传的文件");
            }
            JsonObject o = new JsonObject();
            o.addProperty("resultCode", OK);
            o.addProperty("success", data.size());
            o.addProperty("failure", 0);
            o.addProperty("total", data.size());
            o.add("data", data);
            return Reply.json(o);
        } catch (Fail f) {
            return Envelope.im(f.status, f.msg, null);
        }
    }

    /** avatar/{o|t}/{userId}.jpg and avatar/{o|t}/group/{roomJid}.jpg: the uploaded picture, 404 without one. */
    private Reply avatar(Call c) throws Exception {
        String rest = c.path().substring((BASE + "avatar/").length());
        String name = rest.substring(rest.lastIndexOf('/') + 1).replaceAll("\\.\\w+$", "");
        String url;
        try {
            url = rest.contains("/group/") ? str(room(name), "avatar") : str(obj(imUser(name), "imSettings"), "avatar");
        } catch (Fail unknown) {
            url = "";
        }
        Store.StoredFile f = store.fileAt(url);
        if (f == null) {
            return Reply.text(404, "暂无头像");
        }
        if (rest.startsWith("t/")) {
            f = thumbnail(f);
        }
        return Reply.bytes(f.contentType, Files.readAllBytes(f.path));
    }
}

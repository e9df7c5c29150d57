// Part of the campus backend stand-in (see CampusServer): the portal's alumni circle and address book
// (EduApiService under api/blade-platform/app/alumni|userList|msg and mp/getMessageList). Posts, likes, comments,
// forwards, reports, the organisation, friends and rooms come from the data file; what the app posts is kept in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import static server.Store.num;
import static server.Store.obj;
import static server.Store.str;

final class PortalSocial extends Portal {

    PortalSocial(CampusServer server) {
        super(server);
    }

    @Override
    void register() {
        JsonObject alumni = obj(store.section("portal"), "alumni");
        get("app/alumni/getAlumniConfig", r -> obj(alumni, "menu"));
        get("app/alumni/getAlumniStatus", r -> obj(alumni, "status"));
        // the second tab when the alumni circle is off: the school's web tabs
        get("app/alumni/getAlumniTitleByUser", r -> {
            JsonObject o = new JsonObject();
            o.add("titleList", alumni.get("workTabs"));
            return o;
        });
        get("app/alumni/getNotice", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("content", str(alumni, "notice"));
            return o;
        });
        post("app/alumni/getAlumniInfo", r -> {
            JsonObject u = r.user("userId");
            JsonObject o = new JsonObject();
            o.addProperty("isInit", u.has("alumni") ? 1 : 0);
            o.add("alumniUser", profile(u));
            return o;
        });
        post("app/alumni/getAlumniUser", this::alumniUser);
        post("app/alumni/bindAlumniRoom", this::bindRoom);
        post("app/alumni/updateAlumniInfo", this::updateProfile);
        post("app/alumni/getAlumniTabs", r -> labels());
        get("app/alumni/getLabelList", r -> labels());
        get("app/alumni/getCategories", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject c : objects("alumniCategories")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("name", str(c, "name"));
                out.add(o);
            }
            return out;
        });
        post("app/alumni/getActionList", this::actionList);
        get("app/alumni/getGuestAlumniList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject p : posts()) {
                out.add(postBean(p, null));
            }
            return page(out, 1, 10);
        });
        post("app/alumni/getActionDetail", r -> postBean(post(r.s("actionId")), viewer(r)));
        post("app/alumni/getActionStats", this::stats);
        post("app/alumni/getDynamicDetail", r -> forwardChain(post(r.s("actionId"))));
        post("app/alumni/getForwardList", r -> page(forwards(post(r.s("actionId"))), r.pageIndex(), r.pageSize()));
        post("app/alumni/getPraiseList", r -> page(praises(post(r.s("actionId"))), r.pageIndex(), r.pageSize()));
        post("app/alumni/likeAction", this::like);
        post("app/alumni/addComment", this::comment);
        post("app/alumni/deleteAction", this::deletePost);
        post("app/alumni/reportAction", r -> {
            post(r.s("actionId"));
            JsonObject report = r.in.deepCopy();
            report.addProperty("userId", str(r.me(), "userId"));
            report.addProperty("createTime", Store.now());
            store.list("alumniReports").add(report);
            return new JsonPrimitive("举报成功，我们会尽快处理");
        });
        post("app/alumni/publishDynamic", r -> {
            publish(r, null);
            return NONE;
        });
        post("app/alumni/forwardDynamic", r -> {
            publish(r, post(r.s("actionId")));
            return bool(true);
        });
        post("app/alumni/getOnlineNumber", this::online);
        post("app/alumni/getOnlineNumberPublic", this::online);
        post("app/mp/getMessageList", this::actionMessages);
        post("app/alumni/getUnreadCount", r -> new JsonPrimitive(unreadCount(r)));

        // the address book's entries: key = OrganizationActivity's list type, value = its title (students: their
        // teachers and classmates; staff: the whole organisation, their colleagues, the classes they take)
        post("app/userList/getOrganizations", r -> {
            boolean student = List.of("STUDENT", "NEW_STUDENT", "GRADUATE_STUDENT").contains(str(r.user("userId"), "identity"));
            String[] entries = student ? new String[]{"teachers", "辅导员和老师", "classmate", "同班同学"}
                    : new String[]{"dept", "组织机构", "colleague", "部门同事", "classes", "所带班级"};
            JsonArray out = new JsonArray();
            for (int i = 0; i < entries.length; i += 2) {
                JsonObject o = new JsonObject();
                o.addProperty("key", entries[i]);
                o.addProperty("value", entries[i + 1]);
                o.addProperty("name", entries[i + 1]);
                out.add(o);
            }
            return out;
        });
        post("app/userList/deptList", r -> department(r.s("code"), null));
        post("app/userList/getColleagues", r -> {
            JsonObject me = r.user("userId");
            return department(str(me, "deptId"), me);
        });
        post("app/userList/getTeachers", this::teachers);
        post("app/userList/getClassTakes", this::classTakes);
        post("app/userList/fetchClassmates", r -> {
            JsonObject me = r.user("userId");
            String cls = r.s("classCode").isEmpty() ? str(me, "className") : r.s("classCode");
            JsonArray out = new JsonArray();
            for (JsonObject u : store.users()) {
                if (!cls.isEmpty() && cls.equals(str(u, "className")) && u != me) {
                    out.add(imUser(u, me));
                }
            }
            return out;
        });
        post("app/userList/getFriendList", this::friendList);
        post("app/userList/searchUsers", r -> searchUsers(r, r.session == null ? null : r.me()));
        post("app/userList/searchContact", r -> searchUsers(r, r.user("userId")));
        post("app/userList/getImUserList", r -> searchUsers(r, r.user("userId")));
        for (String name : new String[]{"getImUserInfo", "getUserCard", "sendCard", "getFriendInfo"}) {
            post("app/userList/" + name, r -> card(r.s("myImId"), r.s("otherImId")));
        }
        post("app/userList/queryFriendRelation", r -> {
            List<String> ids = new ArrayList<>();
            for (Map.Entry<String, JsonElement> e : r.in.entrySet()) {
                if (!e.getKey().startsWith("user_info_") && e.getValue().isJsonPrimitive() && userByIm(e.getValue().getAsString()) != null) {
                    ids.add(e.getValue().getAsString());
                }
            }
            if (ids.size() < 2) {
                throw new Fail(1001, "参数错误");
            }
            return card(ids.get(0), ids.get(1));
        });
        post("app/userList/getUserListByImIds", r -> inviteList(r.s("imIds")));
        post("app/msg/getInviteUserList", r -> inviteList(r.s("imIds")));
        for (String name : new String[]{"roomMembersList", "getRoomMemberList", "fetchRoomMembers", "queryRoomMembers",
                "searchRoomMembers", "searchMeetingMembers"}) {
            post("app/msg/" + name, this::roomMembers);
        }
        post("app/msg/addRoomUser", this::addRoomUser);
        for (String name : new String[]{"inviteRoomMember", "inviteMembers", "inviteUsers", "confirmInvite"}) {
            post("app/msg/" + name, r -> {
                if (name.equals("confirmInvite") && !str(room(r.s("roomId")), "ownerUserId").equals(str(r.me(), "userId"))) {
                    throw new Fail(1003, "只有群主可以确认邀请");
                }
                JsonObject room = addMembers(room(r.s("roomId")), r);
                return name.equals("inviteRoomMember") ? new JsonPrimitive(str(room, "jid")) : NONE;
            });
        }
    }

    private JsonObject viewer(Req r) {
        JsonObject u = store.findUser(r.s("myUserId"));
        return u != null ? u : r.session == null ? null : r.me();
    }

    // ── alumni profiles ──────────────────────────────────────────────────────────────────────

    /** The alumni-circle profile of a user; a user who never set one shows the real name. */
    private JsonObject profile(JsonObject u) {
        JsonObject a = u.has("alumni") ? u.getAsJsonObject("alumni") : new JsonObject();
        JsonObject o = new JsonObject();
        o.addProperty("id", num(u, "userId", 0));
        o.addProperty("userId", num(u, "userId", 0));
        o.addProperty("nickname", a.has("nickname") ? str(a, "nickname") : str(u, "name"));
        o.addProperty("photo", a.has("photo") ? str(a, "photo") : str(u, "icon"));
        o.addProperty("sign", str(a, "sign"));
        o.addProperty("isMessage", num(a, "isMessage", 1));
        o.addProperty("isAddFrends", num(a, "isAddFrends", 1));
        o.addProperty("isForbidden", num(a, "isForbidden", 0));
        o.addProperty("forbiddenTime", num(a, "forbiddenTime", 0));
        return o;
    }

    private JsonElement alumniUser(Req r) {
        JsonObject other = store.findUser(r.s("otherUserId"));
        if (other == null) {
            throw new Fail(1101, "用户不存在");
        }
        JsonObject p = profile(other);
        JsonObject o = new JsonObject();
        o.addProperty("userId", str(other, "userId"));
        o.addProperty("imId", str(other, "imAccount"));
        o.addProperty("nickName", str(p, "nickname"));
        o.addProperty("sign", str(p, "sign"));
        o.addProperty("photo", str(p, "photo"));
        o.addProperty("isMessage", num(p, "isMessage", 1));
        o.addProperty("isAddFrends", num(p, "isAddFrends", 1));
        o.addProperty("mpType", 0);
        o.addProperty("userType", 0);
        JsonObject me = store.findUser(r.s("myUserId"));
        // 2: already friends (the add button shows "friends"), 0: not yet
        o.addProperty("isFrends", me != null && friends(me, other) ? 2 : 0);
        int posts = 0;
        for (JsonObject post : posts()) {
            if (str(post, "userId").equals(str(other, "userId"))) {
                posts++;
            }
        }
        o.addProperty("dynamicNumber", posts);
        // the private room of the two, once bindAlumniRoom recorded it
        for (JsonObject room : objects("alumniRooms")) {
            if (me != null && pair(room, str(me, "userId"), str(other, "userId"))) {
                for (String k : new String[]{"roomId", "roomJid", "roomName"}) {
                    o.addProperty(k, str(room, k));
                }
            }
        }
        return o;
    }

    private static boolean pair(JsonObject room, String a, String b) {
        return str(room, "myUserId").equals(a) && str(room, "otherUserId").equals(b)
                || str(room, "myUserId").equals(b) && str(room, "otherUserId").equals(a);
    }

    /** Records the private room of two alumni users (UserCenterActivity, after the room is made). */
    private JsonElement bindRoom(Req r) {
        JsonObject me = r.me();
        if (!str(me, "userId").equals(r.s("myUserId")) || store.findUser(r.s("otherUserId")) == null || r.s("roomJid").isEmpty()) {
            throw new Fail(1001, "参数错误");
        }
        JsonArray rooms = store.list("alumniRooms");
        for (int i = rooms.size() - 1; i >= 0; i--) {
            if (pair(rooms.get(i).getAsJsonObject(), r.s("myUserId"), r.s("otherUserId"))) {
                rooms.remove(i);
            }
        }
        JsonObject room = new JsonObject();
        for (String k : new String[]{"myUserId", "otherUserId", "roomId", "roomJid", "roomName"}) {
            room.addProperty(k, r.s(k));
        }
        rooms.add(room);
        return bool(true);
    }

    private JsonElement updateProfile(Req r) {
        JsonObject me = r.me();
        JsonObject target = store.findUser(r.s("userId"));
        if (target != null && target != me) {
            throw new Fail(1001, "只能修改自己的资料");
        }
        JsonObject a = obj(me, "alumni");
        for (String k : new String[]{"nickname", "sign", "photo"}) {
            if (!r.s(k).isEmpty()) {
                if (k.equals("nickname") && r.s(k).length() > 16) {
                    throw new Fail(1001, "昵称不能超过16个字");
                }
                a.addProperty(k, r.s(k));
            }
        }
        for (String k : new String[]{"isMessage", "isAddFrends"}) {
            if (!r.s(k).isEmpty()) {
                a.addProperty(k, r.i(k, 1));
            }
        }
        return profile(me);
    }

    private JsonArray labels() {
        JsonArray out = new JsonArray();
        for (JsonObject c : objects("alumniCategories")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", num(c, "id", 0));
            o.addProperty("content", str(c, "name"));
            o.addProperty("labelDescribe", str(c, "describe"));
            out.add(o);
        }
        return out;
    }

    // ── posts ────────────────────────────────────────────────────────────────────────────────

    /** Newest first. */
    private List<JsonObject> posts() {
        List<JsonObject> list = objects("alumniPosts");
        list.sort((a, b) -> Long.compare(num(b, "id", 0), num(a, "id", 0)));
        return list;
    }

    private JsonObject post(String id) {
        JsonObject p = byField("alumniPosts", "id", id);
        if (p == null) {
            throw new Fail(1002, "该动态已被删除");
        }
        return p;
    }

    static long millis(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(time).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private String nick(String userId) {
        JsonObject u = store.userById(userId);
        return u == null ? "" : str(profile(u), "nickname");
    }

    private String photo(String userId) {
        JsonObject u = store.userById(userId);
        return u == null ? "" : str(profile(u), "photo");
    }

    private JsonArray comments(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement e : p.getAsJsonArray("comments")) {
            JsonObject c = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", num(c, "id", 0));
            o.addProperty("commentUserId", num(c, "userId", 0));
            o.addProperty("commentName", nick(str(c, "userId")));
            o.addProperty("photo", photo(str(c, "userId")));
            o.addProperty("content", str(c, "content"));
            o.addProperty("createTime", str(c, "createTime"));
            o.addProperty("createTimeStemp", millis(str(c, "createTime")));
            o.addProperty("isReplay", str(c, "replayUserId").isEmpty() ? 0 : 1);
            o.addProperty("replayUserId", num(c, "replayUserId", 0));
            o.addProperty("replayNickname", str(c, "replayUserId").isEmpty() ? "" : nick(str(c, "replayUserId")));
            o.addProperty("isDeleted", 0);
            o.addProperty("mpType", 0);
            out.add(o);
        }
        return out;
    }

    private JsonArray praises(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonElement id : p.getAsJsonArray("likes")) {
            JsonObject o = new JsonObject();
            o.addProperty("contentType", 1);
            o.addProperty("userId", id.getAsLong());
            o.addProperty("nickname", nick(id.getAsString()));
            o.addProperty("photo", photo(id.getAsString()));
            o.addProperty("createTimeStamp", millis(str(p, "createTime")));
            out.add(o);
        }
        return out;
    }

    private JsonArray forwards(JsonObject p) {
        JsonArray out = new JsonArray();
        for (JsonObject f : posts()) {
            if (str(f, "forwardOf").equals(str(p, "id"))) {
                JsonObject o = new JsonObject();
                o.addProperty("contentType", 2);
                o.addProperty("userId", num(f, "userId", 0));
                o.addProperty("nickname", nick(str(f, "userId")));
                o.addProperty("photo", photo(str(f, "userId")));
                o.addProperty("content", str(f, "content"));
                o.addProperty("createTimeStamp", millis(str(f, "createTime")));
                o.addProperty("isDeleted", 0);
                out.add(o);
            }
        }
        return out;
    }

    /** DynamicPost (also AlumniListBean) of a post as a viewer sees it. */
    private JsonObject postBean(JsonObject p, JsonObject viewer) {
        JsonObject author = store.userById(str(p, "userId"));
        JsonObject label = byField("alumniCategories", "id", str(p, "categoryId"));
        JsonArray likes = p.getAsJsonArray("likes");
        JsonObject o = new JsonObject();
        o.addProperty("id", num(p, "id", 0));
        o.addProperty("userId", num(p, "userId", 0));
        o.addProperty("nickName", nick(str(p, "userId")));
        o.addProperty("photo", photo(str(p, "userId")));
        // userType 0 is a person, 1 an official account; actionType 1 an original post, 5 a forward.
        o.addProperty("userType", num(p, "userType", 0));
        o.addProperty("actionType", p.has("forwardOf") ? 5 : 1);
        o.addProperty("content", str(p, "content"));
        o.addProperty("image", str(p, "image"));
        o.addProperty("createTime", str(p, "createTime"));
        o.addProperty("createTimeStemp", millis(str(p, "createTime")));
        // a post without a label (categoryId "") has label id 0
        o.addProperty("lableId", str(p, "categoryId").isEmpty() ? 0 : num(p, "categoryId", 0));
        o.addProperty("lableName", label == null ? "" : str(label, "name"));
        o.addProperty("campusName", author == null ? "" : str(author, "campusName"));
        for (String k : new String[]{"address", "addressDetail", "latitude", "longitude", "mpImid"}) {
            o.addProperty(k, str(p, k));
        }
        o.addProperty("mpType", 0);
        o.addProperty("isMpManger", 0);
        o.add("fabulousList", praises(p));
        o.addProperty("fabulousNum", likes.size());
        o.addProperty("isFabulous", viewer != null && has(likes, str(viewer, "userId")) ? 1 : 0);
        o.add("commentList", comments(p));
        o.addProperty("commentNum", p.getAsJsonArray("comments").size());
        JsonArray forwards = forwards(p);
        o.add("forwardList", forwards);
        o.addProperty("forwardNum", forwards.size());
        if (p.has("forwardOf")) {
            o.add("forwardUserList", forwardChain(p));
            JsonObject ori = original(p);
            o.addProperty("oriDynamicIsDelete", ori == null ? 1 : 0);
            if (ori != null) {
                JsonObject od = new JsonObject();
                od.addProperty("id", num(ori, "id", 0));
                od.addProperty("userId", num(ori, "userId", 0));
                od.addProperty("nickName", nick(str(ori, "userId")));
                od.addProperty("content", str(ori, "content"));
                od.addProperty("image", str(ori, "image"));
                o.add("oriDynamic", od);
            }
        }
        o.addProperty("type", 0);
        o.addProperty("isShowAllContent", false);
        return o;
    }

    private JsonElement actionList(Req r) {
        JsonObject viewer = viewer(r);
        long start = r.s("startActionId").isEmpty() ? Long.MAX_VALUE : Long.parseLong(r.s("startActionId"));
        JsonArray out = new JsonArray();
        for (JsonObject p : posts()) {
            if (num(p, "id", 0) < start
                    && (r.s("actionUserId").isEmpty() || str(p, "userId").equals(r.s("actionUserId")))
                    && (r.s("lableId").isEmpty() || r.s("lableId").equals("0") || str(p, "categoryId").equals(r.s("lableId")))
                    && str(p, "content").contains(r.s("actionContent"))) {
                out.add(postBean(p, viewer));
            }
        }
        return page(out, 1, r.pageSize());
    }

    private JsonElement stats(Req r) {
        JsonObject p = post(r.s("actionId"));
        JsonObject bean = postBean(p, viewer(r));
        JsonObject o = new JsonObject();
        for (String k : new String[]{"commentList", "commentNum", "fabulousNum", "forwardNum", "isFabulous"}) {
            o.add(k, bean.get(k));
        }
        return o;
    }

    /** The forward chain "//@nick：content" from the post back to, not including, the original post. */
    private JsonArray forwardChain(JsonObject p) {
        JsonArray out = new JsonArray();
        Set<String> seen = new LinkedHashSet<>();
        while (p != null && p.has("forwardOf") && seen.add(str(p, "id"))) {
            JsonObject o = new JsonObject();
            o.addProperty("nickname", nick(str(p, "userId")));
            o.addProperty("content", str(p, "content"));
            out.add(o);
            p = byField("alumniPosts", "id", str(p, "forwardOf"));
        }
        return out;
    }

    /** The original post a forward (of a forward ...) goes back to; null when it was deleted. */
    private JsonObject original(JsonObject p) {
        Set<String> seen = new LinkedHashSet<>();
        while (p != null && p.has("forwardOf") && seen.add(str(p, "id"))) {
            p = byField("alumniPosts", "id", str(p, "forwardOf"));
        }
        return p == null || p.has("forwardOf") ? null : p;
    }

    private JsonElement like(Req r) {
        JsonObject me = r.user("userId");
        JsonObject p = post(r.s("actionId"));
        JsonArray likes = p.getAsJsonArray("likes");
        JsonPrimitive id = new JsonPrimitive(str(me, "userId"));
        // 1: liked, 2: the like withdrawn (what the feed and the detail page switch on)
        if (likes.remove(id)) {
            return new JsonPrimitive(2);
        }
        likes.add(id);
        return new JsonPrimitive(1);
    }

    private boolean forbidden(JsonObject me) {
        return num(obj(me, "alumni"), "isForbidden", 0) == 1;
    }

    private JsonElement comment(Req r) {
        JsonObject me = r.me();
        if (forbidden(me)) {
            throw new Fail(1003, "您已被禁言，暂时无法评论");
        }
        if (r.s("content").trim().isEmpty()) {
            throw new Fail(1001, "评论内容不能为空");
        }
        JsonObject p = post(r.s("actionId"));
        JsonObject c = new JsonObject();
        c.addProperty("id", num(p, "id", 0) * 1000 + p.getAsJsonArray("comments").size() + 1);
        c.addProperty("userId", str(me, "userId"));
        c.addProperty("content", r.s("content"));
        c.addProperty("parentId", r.s("parentId"));
        if (r.i("replayUserId", 0) != 0) {
            c.addProperty("replayUserId", r.s("replayUserId"));
        }
        c.addProperty("createTime", Store.now());
        p.getAsJsonArray("comments").add(c);
        JsonObject o = new JsonObject();
        o.addProperty("id", num(c, "id", 0));
        o.addProperty("content", r.s("content"));
        o.addProperty("createTimeStemp", millis(str(c, "createTime")));
        o.addProperty("userId", num(me, "userId", 0));
        o.addProperty("photo", photo(str(me, "userId")));
        o.addProperty("mpUserName", nick(str(me, "userId")));
        o.addProperty("mpType", 0);
        return o;
    }

    /** Deletes one's own post; the result is its position in the feed, -1 when nothing was deleted. */
    private JsonElement deletePost(Req r) {
        JsonObject me = r.me();
        List<JsonObject> feed = posts();
        for (int i = 0; i < feed.size(); i++) {
            JsonObject p = feed.get(i);
            if (str(p, "id").equals(r.s("actionId"))) {
                if (!str(p, "userId").equals(str(me, "userId"))) {
                    return new JsonPrimitive(-1);
                }
                store.list("alumniPosts").remove(p);
                return new JsonPrimitive(i);
            }
        }
        return new JsonPrimitive(-1);
    }

    private void publish(Req r, JsonObject original) {
        JsonObject me = r.me();
        if (forbidden(me)) {
            throw new Fail(1003, "您已被禁言，暂时无法发布");
        }
        if (original == null && r.s("content").trim().isEmpty() && r.s("image").isEmpty()) {
            throw new Fail(1001, "发布内容不能为空");
        }
        long id = 10001;
        for (JsonObject p : objects("alumniPosts")) {
            id = Math.max(id, num(p, "id", 0) + 1);
        }
        JsonObject p = new JsonObject();
        p.addProperty("id", id);
        p.addProperty("userId", str(me, "userId"));
        p.addProperty("categoryId", r.s("lableId").isEmpty() && original != null ? str(original, "categoryId") : r.s("lableId"));
        p.addProperty("content", r.s("content"));
        p.addProperty("userType", r.i("userType", 0));
        p.addProperty("image", original == null ? r.s("image") : "");
        for (String k : new String[]{"latitude", "longitude", "address", "addressDetail", "mpImid"}) {
            p.addProperty(k, r.s(k));
        }
        if (original != null) {
            p.addProperty("forwardOf", str(original, "id"));
        }
        p.addProperty("createTime", Store.now());
        p.add("likes", new JsonArray());
        p.add("comments", new JsonArray());
        store.list("alumniPosts").add(p);
    }

    private JsonElement online(Req r) {
        Set<String> users = new LinkedHashSet<>();
        for (JsonObject u : store.users()) {
            if (!store.sessionsOf(u).isEmpty()) {
                users.add(str(u, "userId"));
            }
        }
        int weight = Math.max(1, r.i("weightedValue", num(obj(store.section("portal"), "alumni"), "onlineWeight", 1)));
        JsonObject o = new JsonObject();
        o.addProperty("onlineNumber", users.size());
        o.addProperty("weightedValue", weight);
        o.addProperty("showOnlineNum", users.size() * weight);
        o.addProperty("preLoginShowOnlineNum", users.size() * weight);
        return o;
    }

    /** ActionMessage: others' likes, comments and forwards on the user's posts, newest first. */
    private JsonElement actionMessages(Req r) {
        JsonObject me = r.user("userId");
        List<JsonObject> out = actionMessageList(me);
        // Reading the list marks every message up to now as read for the unread badge.
        me.addProperty("alumniMessagesReadAt", System.currentTimeMillis());
        JsonArray all = new JsonArray();
        out.forEach(all::add);
        return page(all, r.pageIndex(), r.pageSize());
    }

    /** How many comments, likes and forwards on the user's posts arrived since the user last read the list. */
    private int unreadCount(Req r) {
        JsonObject me = r.user("userId");
        long readAt = longOf(me, "alumniMessagesReadAt");
        int count = 0;
        for (JsonObject m : actionMessageList(me)) {
            if (longOf(m, "createDateTemp") > readAt) {
                count++;
            }
        }
        return count;
    }

    /** Comments, likes and forwards by others on the user's posts, newest first. */
    private List<JsonObject> actionMessageList(JsonObject me) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject p : posts()) {
            if (!str(p, "userId").equals(str(me, "userId"))) {
                continue;
            }
            for (JsonElement c : p.getAsJsonArray("comments")) {
                JsonObject cm = c.getAsJsonObject();
                if (!str(cm, "userId").equals(str(me, "userId"))) {
                    // 1: a comment on the post, 2: a reply to a comment (MsgNtfAdapter's types)
                    out.add(actionMessage(p, str(cm, "userId"), str(cm, "replayUserId").isEmpty() ? 1 : 2, str(cm, "content"), str(cm, "createTime"), num(cm, "id", 0)));
                }
            }
            for (JsonElement l : p.getAsJsonArray("likes")) {
                if (!l.getAsString().equals(str(me, "userId"))) {
                    out.add(actionMessage(p, l.getAsString(), 3, "赞了你的动态", str(p, "createTime"), 0));
                }
            }
            for (JsonObject f : posts()) {
                if (str(f, "forwardOf").equals(str(p, "id"))) {
                    out.add(actionMessage(p, str(f, "userId"), 4, str(f, "content"), str(f, "createTime"), num(f, "id", 0)));
                }
            }
        }
        out.sort((a, b) -> Long.compare(longOf(b, "createDateTemp"), longOf(a, "createDateTemp")));
        return out;
    }

    /** A millisecond time member, 0 when absent (num would cut it to an int). */
    private static long longOf(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? 0 : e.getAsLong();
    }

    private JsonObject actionMessage(JsonObject p, String fromUserId, int type, String content, String time, long msgId) {
        JsonObject o = new JsonObject();
        o.addProperty("userId", Long.parseLong(fromUserId));
        o.addProperty("nickname", nick(fromUserId));
        // the row's title: who did it
        o.addProperty("msgTitle", nick(fromUserId));
        o.addProperty("photo", photo(fromUserId));
        o.addProperty("createTime", time);
        o.addProperty("createDateTemp", millis(time));
        o.addProperty("content", content);
        o.addProperty("actionType", type);
        o.addProperty("msgType", type);
        o.addProperty("msgId", msgId);
        o.addProperty("acctionID", num(p, "id", 0));
        o.addProperty("acctionImg", str(p, "image").split(",")[0]);
        o.addProperty("acctionContent", str(p, "content"));
        o.addProperty("acctionIsDeleted", 0);
        o.addProperty("isDeleted", 0);
        o.addProperty("currenctType", 1);
        o.addProperty("mpType", 0);
        return o;
    }

    // ── address book ─────────────────────────────────────────────────────────────────────────

    private int userCount(String orgId) {
        int n = 0;
        for (JsonObject u : store.users()) {
            if (str(u, "deptId").equals(orgId)) {
                n++;
            }
        }
        for (JsonObject o : objects("organizations")) {
            if (str(o, "parentId").equals(orgId)) {
                n += userCount(str(o, "id"));
            }
        }
        return n;
    }

    private JsonObject orgBean(JsonObject org) {
        JsonObject o = new JsonObject();
        o.addProperty("id", str(org, "id"));
        o.addProperty("code", str(org, "id"));
        o.addProperty("key", str(org, "code"));
        o.addProperty("name", str(org, "name"));
        o.addProperty("value", str(org, "name"));
        o.addProperty("type", str(org, "type"));
        o.addProperty("idenity", str(org, "type").equals("DEPT") ? "TEACHER" : "");
        o.addProperty("userNum", userCount(str(org, "id")));
        return o;
    }

    private JsonObject department(String code, JsonObject exclude) {
        JsonArray children = new JsonArray();
        for (JsonObject org : objects("organizations")) {
            if (str(org, "parentId").equals(code)) {
                JsonObject c = orgBean(org);
                c.remove("id");
                c.remove("key");
                c.remove("value");
                children.add(c);
            }
        }
        JsonArray users = new JsonArray();
        for (JsonObject u : store.users()) {
            if (!code.isEmpty() && str(u, "deptId").equals(code) && u != exclude && num(u, "enabled", 1) == 1) {
                JsonObject o = new JsonObject();
                o.addProperty("name", str(u, "name"));
                o.addProperty("depeName", str(u, "deptName"));
                o.addProperty("allDeptId", str(u, "deptId"));
                o.addProperty("keyId", str(u, "keyId"));
                o.addProperty("userId", str(u, "userId"));
                o.addProperty("imId", str(u, "imAccount"));
                JsonArray jobs = new JsonArray();
                jobs.add(str(u, "identityName"));
                o.add("jobName", jobs);
                o.add("roleList", roleList(u));
                o.addProperty("type", str(u, "identity"));
                users.add(o);
            }
        }
        JsonObject o = new JsonObject();
        o.add("childDept", children);
        o.add("userInfo", users);
        return o;
    }

    /** The teachers of the user's class (from the timetable); for a teacher, the colleagues. */
    private JsonElement teachers(Req r) {
        JsonObject me = r.user("userId");
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject c : objects("timetable")) {
            if (str(c, "className").equals(str(me, "className")) && !str(c, "teacherUserId").isEmpty()) {
                ids.add(str(c, "teacherUserId"));
            }
        }
        if (str(me, "identity").equals("TEACHER")) {
            for (JsonObject u : store.users()) {
                if (str(u, "identity").equals("TEACHER") && str(u, "deptId").equals(str(me, "deptId")) && u != me) {
                    ids.add(str(u, "userId"));
                }
            }
        }
        JsonArray out = new JsonArray();
        for (String id : ids) {
            JsonObject t = store.userById(id);
            JsonObject o = new JsonObject();
            o.addProperty("keyId", str(t, "keyId"));
            o.addProperty("name", str(t, "name"));
            o.addProperty("imId", str(t, "imAccount"));
            o.addProperty("deptId", str(t, "deptId"));
            o.addProperty("depeName", str(t, "deptName"));
            o.addProperty("userId", str(t, "userId"));
            o.addProperty("className", str(me, "className"));
            o.add("roleList", roleList(t));
            o.addProperty("isEnable", true);
            out.add(o);
        }
        return out;
    }

    /** The classes a teacher teaches (from the timetable), with their sizes. */
    private JsonElement classTakes(Req r) {
        JsonObject me = store.findUser(r.s("keyId"));
        if (me == null) {
            me = r.me();
        }
        Set<String> classes = new LinkedHashSet<>();
        for (JsonObject c : objects("timetable")) {
            if (str(c, "teacherUserId").equals(str(me, "userId"))) {
                classes.add(str(c, "className"));
            }
        }
        JsonArray out = new JsonArray();
        for (String cls : classes) {
            int n = 0;
            for (JsonObject u : store.users()) {
                n += str(u, "className").equals(cls) ? 1 : 0;
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", cls);
            o.addProperty("id", cls);
            o.addProperty("name", cls);
            o.addProperty("idenity", "STUDENT");
            o.addProperty("type", "CLASS");
            o.addProperty("userNum", n);
            out.add(o);
        }
        return out;
    }

    private JsonElement friendList(Req r) {
        // the address book asks by imId for every friend; the blacklist screen asks by userId (its IM id), paged
        boolean blacklistOnly = r.s("imId").isEmpty();
        JsonObject me = blacklistOnly ? userByIm(r.s("userId")) : userByIm(r.s("imId"));
        if (me == null) {
            throw new Fail(1101, "用户不存在");
        }
        JsonArray data = new JsonArray();
        for (JsonObject f : objects("friends")) {
            JsonObject other = store.userById(str(f, "friendUserId"));
            if (!str(f, "userId").equals(str(me, "userId")) || other == null || blacklistOnly && num(f, "blacklist", 0) != 1) {
                continue;
            }
            JsonObject o = new JsonObject();
            o.addProperty("userId", str(me, "imAccount"));
            o.addProperty("toUserId", str(other, "imAccount"));
            o.addProperty("toNickname", str(f, "remark").isEmpty() ? str(other, "name") : str(f, "remark"));
            o.addProperty("status", 2);
            o.addProperty("blacklist", num(f, "blacklist", 0));
            o.addProperty("isBeenBlack", 0);
            o.addProperty("offlineNoPushMsg", num(f, "offlineNoPushMsg", 0));
            o.addProperty("createTime", millis(str(f, "createTime")) / 1000);
            o.addProperty("toUserType", 0);
            o.addProperty("isEnabled", num(other, "enabled", 1) == 1);
            o.add("baseInfo", imUser(other, me));
            data.add(o);
        }
        JsonObject o = new JsonObject();
        o.addProperty("currentTime", System.currentTimeMillis());
        o.addProperty("resultCode", 1);
        o.add("data", page(data, r.pageIndex(), r.pageSize()));
        return o;
    }

    private JsonElement searchUsers(Req r, JsonObject viewer) {
        String q = r.s("userName").trim();
        if (q.isEmpty()) {
            throw new Fail(1001, "请输入姓名或学号/工号");
        }
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject u : store.users()) {
            if (num(u, "enabled", 1) == 1 && (str(u, "name").contains(q) || str(u, "keyId").equals(q))) {
                found.add(u);
            }
        }
        // friends first
        found.sort((a, b) -> Boolean.compare(viewer != null && friends(viewer, b), viewer != null && friends(viewer, a)));
        JsonArray out = new JsonArray();
        found.forEach(u -> out.add(imUser(u, viewer)));
        return page(out, r.pageIndex(), r.pageSize());
    }

    private JsonElement card(String myImId, String otherImId) {
        JsonObject other = userByIm(otherImId);
        if (other == null) {
            throw new Fail(1101, "用户不存在");
        }
        return imUser(other, userByIm(myImId));
    }

    private JsonElement inviteList(String imIds) {
        JsonArray out = new JsonArray();
        for (String id : imIds.split(",")) {
            JsonObject u = userByIm(id.trim());
            if (u != null) {
                JsonObject o = new JsonObject();
                o.addProperty("userId", str(u, "userId"));
                o.addProperty("imId", str(u, "imAccount"));
                o.addProperty("name", str(u, "name"));
                o.addProperty("depeName", str(u, "deptName"));
                o.add("roleList", roleList(u));
                out.add(o);
            }
        }
        return out;
    }

    // ── rooms (shared with the IM API) ───────────────────────────────────────────────────────

    private JsonObject room(String id) {
        for (JsonObject room : objects("rooms")) {
            if (str(room, "roomId").equals(id) || str(room, "jid").equals(id)) {
                return room;
            }
        }
        throw new Fail(1002, "群组不存在或已解散");
    }

    private JsonElement roomMembers(Req r) {
        JsonObject room = room(r.s("roomId"));
        String q = r.s("userName");
        JsonArray all = new JsonArray();
        for (JsonElement id : room.getAsJsonArray("members")) {
            JsonObject u = store.userById(id.getAsString());
            if (u == null || !str(u, "name").contains(q)) {
                continue;
            }
            JsonObject base = new JsonObject();
            for (String k : new String[]{"deptId", "keyId", "userId", "name"}) {
                base.addProperty(k, str(u, k));
            }
            base.addProperty("imId", str(u, "imAccount"));
            base.addProperty("depeName", str(u, "deptName"));
            base.add("roleList", roleList(u));
            JsonObject m = new JsonObject();
            m.addProperty("userId", str(u, "imAccount"));
            m.addProperty("nickName", str(u, "name"));
            // the member's settings in the room as the IM API keeps them (bans: room/member/update)
            JsonObject set = room.has("memberSettings") && room.getAsJsonObject("memberSettings").has(str(u, "userId"))
                    ? room.getAsJsonObject("memberSettings").getAsJsonObject(str(u, "userId")) : new JsonObject();
            m.addProperty("role", str(u, "userId").equals(str(room, "ownerUserId")) ? 1 : num(set, "role", 3));
            m.addProperty("createTime", millis(str(room, "createTime")) / 1000);
            m.addProperty("talkTime", num(set, "talkTime", 0));
            m.addProperty("speakTimeSteamp", num(set, "speakTimeSteamp", 0));
            m.addProperty("talkStatus", num(set, "talkTime", 0) > System.currentTimeMillis() / 1000 ? 1 : 0);
            m.addProperty("offlineNoPushMsg", num(set, "offlineNoPushMsg", 0));
            m.addProperty("isEnable", num(u, "enabled", 1) == 1);
            m.add("baseInfo", base);
            all.add(m);
        }
        JsonArray members = page(all, r.pageIndex(), r.pageSize());
        JsonObject o = new JsonObject();
        o.addProperty("userSize", room.getAsJsonArray("members").size());
        o.addProperty("userNum", all.size());
        o.add("members", members);
        o.add("userList", members);
        return o;
    }

    /** Adds the users named by IM id (userImId, a comma list) and every member of a department (dept). */
    private JsonObject addMembers(JsonObject room, Req r) {
        JsonArray members = room.getAsJsonArray("members");
        List<JsonObject> add = new ArrayList<>();
        for (String id : r.s("userImId").split(",")) {
            JsonObject u = userByIm(id.trim());
            if (u != null) {
                add.add(u);
            }
        }
        for (String dept : r.s("dept").split(",")) {
            for (JsonObject u : store.users()) {
                if (!dept.trim().isEmpty() && str(u, "deptId").equals(dept.trim())) {
                    add.add(u);
                }
            }
        }
        for (JsonObject u : add) {
            JsonPrimitive id = new JsonPrimitive(str(u, "userId"));
            if (num(u, "enabled", 1) == 1 && !members.contains(id)) {
                members.add(id);
            }
        }
        return room;
    }

    /** CreateGroupBean: a new room owned by imId with the given members, or members added to roomId. */
    private JsonElement addRoomUser(Req r) {
        JsonObject room;
        if (!r.s("roomId").isEmpty()) {
            room = room(r.s("roomId"));
        } else {
            JsonObject owner = userByIm(r.s("imId"));
            if (owner == null) {
                owner = r.me();
            }
            room = new JsonObject();
            room.addProperty("roomId", nextId("R"));
            room.addProperty("jid", java.util.UUID.randomUUID().toString().replace("-", ""));
            room.addProperty("ownerUserId", str(owner, "userId"));
            JsonArray members = new JsonArray();
            members.add(str(owner, "userId"));
            room.add("members", members);
            room.addProperty("desc", "");
            room.addProperty("notice", "");
            room.addProperty("createTime", Store.now());
            store.list("rooms").add(room);
        }
        addMembers(room, r);
        if (!room.has("name") || str(room, "name").isEmpty()) {
            StringBuilder name = new StringBuilder();
            for (JsonElement id : room.getAsJsonArray("members")) {
                if (name.length() < 12) {
                    name.append(name.length() == 0 ? "" : "、").append(str(store.userById(id.getAsString()), "name"));
                }
            }
            room.addProperty("name", name.toString());
        }
        JsonObject o = new JsonObject();
        o.addProperty("id", str(room, "roomId"));
        o.addProperty("jid", str(room, "jid"));
        o.addProperty("name", str(room, "name"));
        o.addProperty("userSize", room.getAsJsonArray("members").size());
        return o;
    }
}

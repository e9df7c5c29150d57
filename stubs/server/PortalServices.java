// Part of the campus backend stand-in (see CampusServer): the portal's service hall, to-dos, notices, news,
// subscription-account messages, school calendar and timetable (EduApiService under api/blade-platform/app/service|
// news|mp, api/blade-workbench/ and api/comb-schoolTimeTable/). Lists come from the data file, filtered for the
// signed-in user; favourites, order, reads and opened services are kept in memory.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static server.Store.num;
import static server.Store.obj;
import static server.Store.str;

final class PortalServices extends Portal {

    /** export jobs of getHandColumnDataNum: key to userId */
    private final Map<String, String> exports = new HashMap<>();

    PortalServices(CampusServer server) {
        super(server);
    }

    @Override
    void register() {
        // the workbench's dictionary in its own {code, success, msg, data} envelope (the splash reads entry 980002, the grey theme)
        server.route("GET", WORKBENCH + "client/get-by-id", c -> {
            JsonObject item = byField("dicts", "id", c.query("id"));
            JsonObject o = new JsonObject();
            o.addProperty("code", item == null ? 400 : 200);
            o.addProperty("success", item != null);
            o.addProperty("msg", item == null ? "数据不存在" : "操作成功");
            o.add("data", item);
            return Reply.json(o);
        });
        get("app/service/getServiceList", r -> menuItems(visibleServices(r.session == null ? null : r.me())));
        get("app/service/getUserServices", r -> menuItems(myServices(r.me())));
        post("app/service/getTodoList", r -> todoColumns(r.user("userId")));
        post("app/service/getWaitingTasks", r -> waitingTasks(r.user("userId")));
        post("app/service/getNoticeList", r -> notices(r, r.session == null ? null : r.me(), false));
        post("app/service/getImportantNotices", r -> notices(r, r.session == null ? null : r.me(), true));
        post("app/service/getNoticesLoggedIn", r -> notices(r, r.me(), false));
        post("app/service/getNoticesLoggedOut", r -> notices(r, null, false));
        get("app/service/getMyServices", r -> myServiceBeans(myServices(r.me())));
        post("app/service/getMyServiceList", r -> myServiceBeans(myServices(r.user("userId"))));
        post("app/service/fetchServiceList", r -> myServiceBeans(myServices(r.user("userId"))));
        get("app/service/getRecommendCards", r -> myServiceBeans(filter(objects("services"), s -> Store.bool(s, "recommend"))));
        get("app/service/fetchTeacherServices", r -> myServiceBeans(filter(objects("services"), s -> {
            JsonObject teacher = new JsonObject();
            teacher.addProperty("identity", "TEACHER");
            return allowed(s, teacher);
        })));
        get("app/service/getServiceInfo", r -> serviceInfos(visibleServices(r.session == null ? null : r.me()), r));
        post("app/service/getInfoServices", r -> serviceInfos(visibleServices(r.user("userId")), r));
        post("app/service/getSpecialServices", r -> store.list("specialServices"));
        get("app/service/fetchAllServices", r -> byCategory(visibleServices(r.session == null ? null : r.me()), r));
        // the hall's service list: every service the user may use, by category ("add": already one of theirs);
        // the edit screen picks additions from it
        post("app/service/fetchMyServices", r -> byCategory(visibleServices(r.user("userId")), r));
        post("app/service/updateServiceOrder", this::updateOrder);
        post("app/service/searchService", r -> serviceInfos(filter(toList(visibleServices(r.user("userId"))),
                s -> str(s, "serviceName").contains(r.s("serviceName"))), r));
        post("app/service/addCollect", r -> bool(collect(r, true)));
        post("app/service/cancelCollect", r -> bool(collect(r, false)));
        post("app/service/checkCommonService", r -> new JsonPrimitive(has(favourites(r.user("userId")), r.s("serviceId")) ? 1 : 0));
        post("app/service/updateCommonService", r -> {
            boolean add = !has(favourites(r.user("userId")), r.s("serviceId"));
            collect(r, add);
            return new JsonPrimitive(add ? 1 : 0);
        });
        post("app/service/openService", r -> {
            JsonObject log = r.in.deepCopy();
            log.addProperty("time", Store.now());
            store.list("serviceOpenLogs").add(log);
            return NONE;
        });
        post("app/service/requestOpenService", r -> bool(allowed(service(r.s("serviceId")), r.user("userId"))));
        post("app/service/requestServiceInfo", r -> {
            JsonObject s = service(r.s("serviceId"));
            if (!allowed(s, r.user("userId"))) {
                throw new Fail(1003, "您的身份暂无权限使用该服务");
            }
            return serviceInfo(s, r);
        });
        post("app/service/requestServiceDetail", r -> serviceInfo(serviceByIdOrUrl(r), r));
        post("app/service/queryLinkByUrl", r -> serviceInfo(serviceByIdOrUrl(r), r));
        post("app/service/queryLinkById", r -> serviceInfo(serviceByIdOrUrl(r), r));
        post("app/service/queryColumns", r -> column(r.s("columnId")).get("fields"));
        post("app/service/queryColumnData", this::columnData);
        post("app/service/getHandColumnDataNum", r -> {
            String key = "todo:" + str(r.user("userId"), "userId") + ":" + store.digits(10);
            exports.put(key, str(r.user("userId"), "userId"));
            JsonObject o = new JsonObject();
            o.addProperty("redisKey", key);
            return o;
        });
        post("app/service/exportFinalExcel", this::exportTodos);
        post("app/service/getInvoices", r -> store.list("invoices"));
        post(WORKBENCH + "app/share/getShareConfig", r -> store.list("shareConfigs"));
        post(WORKBENCH + "scSemester/getSchoolCalendar/", this::schoolCalendar);
        post(TIMETABLE + "course/webDetail", this::courses);
        post(TIMETABLE + "config/detail", r -> {
            JsonObject c = obj(obj(store.section("portal"), "timetableConfig"), r.s("identity"));
            if (c.size() == 0) {
                throw new Fail(1002, "该身份暂无课表");
            }
            return c;
        });
        post(TIMETABLE + "teaAccountAnd/getInfo", r -> {
            JsonObject t = store.findUser(r.s("teaKeyId"));
            if (t == null || !str(t, "identity").equals("TEACHER")) {
                throw new Fail(1101, "未找到该教师");
            }
            JsonObject o = new JsonObject();
            o.addProperty("teaKeyId", str(t, "keyId"));
            // bound to the academic system (type 1) when it holds the teacher's courses, else unbound (0)
            boolean bound = objects("timetable").stream().anyMatch(c -> str(c, "teacherUserId").equals(str(t, "userId")));
            o.addProperty("type", bound ? 1 : 0);
            if (bound) {
                o.addProperty("otherSystemKeyId", str(t, "keyId"));
            }
            return o;
        });
        post("app/mp/getMpList", r -> {
            String userId = str(r.user("userId"), "userId");
            JsonArray out = new JsonArray();
            for (JsonObject mp : objects("subscriptions")) {
                if (has(mp.get("subscribers"), userId)) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"avatar", "mpImId", "mpName", "mpType"}) {
                        o.add(k, mp.get(k));
                    }
                    out.add(o);
                }
            }
            return out;
        });
        post("app/mp/getMpMessageList", this::mpMessages);
        post("app/mp/getMpMessagePage", this::mpPage);
        post("app/mp/getSeeMoreInfo", this::seeMore);
        post("app/news/getNewsSections", r -> store.list("newsSections"));
        post("app/news/getGuestNewsSections", r -> filter(objects("newsSections"), s -> num(s, "needLogin", 0) == 0));
        post("app/news/getNewsList", r -> page(news(r, r.me()), r.pageIndex(), r.pageSize()));
        post("app/news/getPublicNewsList", r -> page(news(r, null), r.pageIndex(), r.pageSize()));
        post("app/news/searchNewsList", r -> {
            JsonArray found = filter(toList(news(r, r.session == null ? null : r.me())), n -> str(n, "title").contains(r.s("title")));
            JsonObject o = new JsonObject();
            o.add("resultList", page(found, r.pageIndex(), r.pageSize()));
            o.addProperty("total", found.size());
            return o;
        });
    }

    static List<JsonObject> toList(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        a.forEach(e -> out.add(e.getAsJsonObject()));
        return out;
    }

    // ── services ─────────────────────────────────────────────────────────────────────────────

    private JsonObject service(String id) {
        JsonObject s = byField("services", "id", id);
        if (s == null) {
            throw new Fail(1002, "服务不存在或已下架");
        }
        return s;
    }

    private JsonObject serviceByIdOrUrl(Req r) {
        if (!r.s("serviceId").isEmpty()) {
            return service(r.s("serviceId"));
        }
        for (JsonObject s : objects("services")) {
            if (!r.s("url").isEmpty() && !str(s, "serviceUrl").isEmpty() && r.s("url").startsWith(str(s, "serviceUrl"))) {
                return s;
            }
        }
        throw new Fail(1002, "服务不存在或已下架");
    }

    static boolean allowed(JsonObject s, JsonObject user) {
        JsonArray ids = s.getAsJsonArray("identities");
        return ids == null || ids.size() == 0 || (user != null && has(ids, str(user, "identity")));
    }

    private JsonArray visibleServices(JsonObject user) {
        return filter(objects("services"), s -> allowed(s, user));
    }

    /** The user's favourite service ids, in their order (kept in userServices). */
    private JsonArray favourites(JsonObject user) {
        JsonObject entry = byField("userServices", "userId", str(user, "userId"));
        if (entry == null) {
            entry = new JsonObject();
            entry.addProperty("userId", str(user, "userId"));
            entry.add("serviceIds", new JsonArray());
            store.list("userServices").add(entry);
        }
        return entry.getAsJsonArray("serviceIds");
    }

    private JsonArray myServices(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement id : favourites(user)) {
            JsonObject s = byField("services", "id", id.getAsString());
            if (s != null && allowed(s, user)) {
                out.add(s);
            }
        }
        return out;
    }

    private boolean collect(Req r, boolean add) {
        JsonObject user = r.user("userId");
        JsonObject s = service(r.s("serviceId"));
        JsonArray fav = favourites(user);
        JsonPrimitive id = new JsonPrimitive(str(s, "id"));
        if (add && !fav.contains(id)) {
            if (!allowed(s, user)) {
                throw new Fail(1003, "您的身份暂无权限使用该服务");
            }
            fav.add(id);
        } else if (!add) {
            fav.remove(id);
        }
        return true;
    }

    private JsonElement updateOrder(Req r) {
        JsonArray fav = favourites(r.user("userId"));
        List<JsonObject> items = new ArrayList<>();
        JsonElement array = r.in.get("serviceArray");
        if (array != null && array.isJsonArray()) {
            array.getAsJsonArray().forEach(e -> items.add(e.getAsJsonObject()));
        }
        items.sort((a, b) -> Integer.compare(num(a, "sortNum", 0), num(b, "sortNum", 0)));
        JsonArray ordered = new JsonArray();
        for (JsonObject item : items) {
            JsonPrimitive id = new JsonPrimitive(str(item, "serviceId"));
            // the list sent is the user's new list of services: added ones join, left-out ones go
            if (!ordered.contains(id)) {
                ordered.add(id);
            }
        }
        while (fav.size() > 0) {
            fav.remove(0);
        }
        fav.addAll(ordered);
        return bool(true);
    }

    private JsonObject serviceInfo(JsonObject s, Req r) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "serviceName", "serviceIcon", "serviceUrl", "businessType", "accessWay",
                "hasGuide", "guideName", "processTypeId", "type", "extInfo"}) {
            if (s.has(k)) {
                o.add(k, s.get(k));
            }
        }
        o.addProperty("shortUrl", str(s, "serviceUrl"));
        JsonObject label = obj(s, "shelfLabel");
        o.addProperty("hasLabel", label.size() > 0 ? 1 : 0);
        if (label.size() > 0) {
            o.add("shelfLabel", label);
        }
        o.addProperty("add", r.session != null && has(favourites(r.me()), str(s, "id")));
        return o;
    }

    private JsonArray serviceInfos(JsonArray services, Req r) {
        JsonArray out = new JsonArray();
        services.forEach(s -> out.add(serviceInfo(s.getAsJsonObject(), r)));
        return out;
    }

    private JsonArray myServiceBeans(JsonArray services) {
        JsonArray out = new JsonArray();
        int sort = 1;
        for (JsonElement e : services) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(s, "id"));
            JsonObject info = new JsonObject();
            for (String k : new String[]{"id", "serviceName", "serviceIcon", "serviceUrl", "businessType", "accessWay", "type"}) {
                info.add(k, s.get(k));
            }
            o.add("serviceInfoVO", info);
            o.addProperty("type", 0); // the row kind: 0 a service (100 and 200 are the app's own tip and empty rows)
            JsonObject category = byField("serviceCategories", "id", str(s, "categoryId"));
            o.addProperty("typeMsg", category == null ? "" : str(category, "name"));
            o.addProperty("sortNum", String.valueOf(sort++));
            out.add(o);
        }
        return out;
    }

    private JsonArray menuItems(JsonArray services) {
        JsonArray out = new JsonArray();
        for (JsonElement e : services) {
            JsonObject s = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(s, "id"));
            o.addProperty("title", str(s, "serviceName"));
            o.addProperty("imgUrl", str(s, "serviceIcon"));
            o.addProperty("detailUrl", str(s, "serviceUrl"));
            o.addProperty("footColor", "#2F6BFF");
            o.addProperty("dataType", 0);
            out.add(o);
        }
        return out;
    }

    private JsonArray byCategory(JsonArray services, Req r) {
        JsonArray out = new JsonArray();
        for (JsonObject c : objects("serviceCategories")) {
            JsonArray in = new JsonArray();
            for (JsonElement e : services) {
                if (str(e.getAsJsonObject(), "categoryId").equals(str(c, "id"))) {
                    in.add(serviceInfo(e.getAsJsonObject(), r));
                }
            }
            if (in.size() > 0) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(c, "id"));
                o.addProperty("name", str(c, "name"));
                o.addProperty("viewType", num(c, "viewType", 0));
                o.add("serviceInfo", in);
                out.add(o);
            }
        }
        return out;
    }

    // ── to-dos ───────────────────────────────────────────────────────────────────────────────

    private JsonObject column(String id) {
        JsonObject c = byField("todos", "columnId", id);
        if (c == null) {
            throw new Fail(1002, "栏目不存在");
        }
        return c;
    }

    private JsonArray items(JsonObject column, JsonObject user) {
        return filter(toList(column.getAsJsonArray("items")), i -> str(i, "userId").equals(str(user, "userId")));
    }

    private JsonArray todoColumns(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonObject c : objects("todos")) {
            JsonArray mine = items(c, user);
            JsonArray notices = new JsonArray();
            for (JsonElement e : mine) {
                JsonObject i = e.getAsJsonObject();
                JsonObject n = new JsonObject();
                n.addProperty("id", str(i, "id"));
                n.addProperty("service_name", str(i, "title"));
                n.addProperty("launch_people_name", str(i, "from"));
                n.addProperty("create_time", str(i, "createTime"));
                n.addProperty("update_time", str(i, "createTime"));
                n.addProperty("detail_url", str(i, "url"));
                n.addProperty("process_status", num(i, "status", 0) == 0 ? "待处理" : "已处理");
                n.addProperty("is_read", num(i, "isRead", 0));
                notices.add(n);
            }
            JsonObject o = new JsonObject();
            o.addProperty("columnId", str(c, "columnId"));
            o.addProperty("columnName", str(c, "columnName"));
            o.addProperty("columnUrl", str(c, "columnUrl"));
            o.addProperty("num", mine.size());
            o.add("pageList", notices);
            out.add(o);
        }
        return out;
    }

    private JsonObject waitingTasks(JsonObject user) {
        JsonArray list = new JsonArray();
        int sort = 1;
        for (JsonObject c : objects("todos")) {
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "columnId"));
            o.addProperty("showName", str(c, "columnName") + "（" + items(c, user).size() + "）");
            o.addProperty("showRule", 1);
            o.addProperty("autoRefresh", 1);
            o.addProperty("sort", sort++);
            o.addProperty("cardStatus", 1);
            list.add(o);
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", "3");
        r.addProperty("itemName", "待办事项");
        r.addProperty("showName", "待我处理");
        r.addProperty("openStatus", "1");
        r.addProperty("homeRow", 2);
        r.add("list", list);
        return r;
    }

    private JsonElement columnData(Req r) {
        JsonObject c = column(r.s("columnId"));
        JsonArray mine = items(c, r.user("userId"));
        JsonArray rows = new JsonArray();
        for (JsonElement e : page(mine, r.pageIndex(), r.pageSize())) {
            JsonObject row = new JsonObject();
            for (JsonElement f : c.getAsJsonArray("fields")) {
                String field = str(f.getAsJsonObject(), "field");
                row.addProperty(field, str(e.getAsJsonObject(), field));
            }
            row.addProperty("fieldSet", num(e.getAsJsonObject(), "status", 0) == 0 ? "待处理" : "已处理"); // the row's tag
            row.addProperty("urlDetail", str(e.getAsJsonObject(), "url"));
            rows.add(row);
        }
        JsonObject o = new JsonObject();
        o.add("list", rows);
        o.addProperty("total", mine.size());
        return o;
    }

    private JsonElement exportTodos(Req r) {
        String userId = exports.get(r.s("redisKey"));
        if (userId == null) {
            throw new Fail(1002, "统计任务不存在或已过期");
        }
        JsonObject user = store.userById(userId);
        JsonArray result = new JsonArray();
        for (JsonObject c : objects("todos")) {
            JsonArray mine = items(c, user);
            int open = filter(toList(mine), i -> num(i, "status", 0) == 0).size();
            JsonObject o = new JsonObject();
            o.addProperty("id", str(c, "columnId"));
            o.addProperty("columnName", str(c, "columnName"));
            o.addProperty("todoTypeName", "待处理");
            o.addProperty("todoNum", String.valueOf(open));
            o.addProperty("todoQuantityUnit", "件");
            // what a tap on the column does: 2 its item list (the column has list fields), 1 its page
            o.addProperty("clickTodoNum", c.has("fields") && c.getAsJsonArray("fields").size() > 0 ? 2 : 1);
            o.addProperty("link", str(c, "columnUrl"));
            o.addProperty("isHandleInApp", 1);
            o.addProperty("todoTimeoutNum", "0");
            o.addProperty("todoTimeoutName", "已超时");
            o.addProperty("dataSource", "portal");
            o.addProperty("defaultPageSize", 10);
            o.addProperty("isCustom", 0);
            o.addProperty("columnType", 1);
            o.addProperty("unAvailableNotice", "");
            result.add(o);
        }
        JsonObject o = new JsonObject();
        o.add("result", result);
        o.addProperty("finished", true);
        return o;
    }

    // ── notices, subscription accounts, news ────────────────────────────────────────────────

    private boolean visible(JsonObject notice, JsonObject user) {
        JsonElement ids = notice.get("toIdentities");
        JsonElement users = notice.get("toUserIds");
        boolean open = (ids == null || ids.getAsJsonArray().size() == 0) && (users == null || users.getAsJsonArray().size() == 0);
        return open || (user != null && (has(ids, str(user, "identity")) || has(users, str(user, "userId"))));
    }

    private JsonObject noticeBean(JsonObject n, JsonObject user) {
        JsonObject o = n.deepCopy();
        o.remove("toIdentities");
        o.remove("toUserIds");
        o.remove("important");
        o.addProperty("isRead", user != null && has(n.get("readBy"), str(user, "userId")) ? 1 : 0);
        o.remove("readBy");
        o.addProperty("type", 1);
        if (n.has("mpId")) { // the app knows an account by its IM id (LookSubscribeActivity's imAccount)
            o.addProperty("mpId", str(mpById(str(n, "mpId")), "mpImId"));
        }
        return o;
    }

    private JsonArray notices(Req r, JsonObject user, boolean importantOnly) {
        JsonArray all = new JsonArray();
        List<JsonObject> list = objects("notices");
        list.sort((a, b) -> Long.compare(b.get("timeSend").getAsLong(), a.get("timeSend").getAsLong()));
        for (JsonObject n : list) {
            if (visible(n, user) && (!importantOnly || Store.bool(n, "important"))) {
                all.add(noticeBean(n, user));
            }
        }
        return page(all, r.pageIndex(), r.pageSize());
    }

    private JsonObject mpById(String id) {
        for (JsonObject mp : objects("subscriptions")) {
            if (str(mp, "mpId").equals(id) || str(mp, "mpImId").equals(id)) {
                return mp;
            }
        }
        throw new Fail(1002, "订阅号不存在");
    }

    private JsonElement mpMessages(Req r) {
        JsonObject mp = mpById(r.s("mpId"));
        JsonObject me = r.session == null ? null : r.me();
        JsonArray out = new JsonArray();
        for (JsonObject n : objects("notices")) {
            if (str(n, "mpId").equals(str(mp, "mpId")) && visible(n, me) && str(n, "title").contains(r.s("title"))) {
                JsonObject o = new JsonObject();
                o.addProperty("_id", str(n, "messageId"));
                o.addProperty("title", str(n, "title"));
                o.addProperty("content", str(n, "sub"));
                o.addProperty("imgUrl", str(n, "img"));
                o.addProperty("redirectUrl", str(n, "url"));
                o.add("timeSend", n.get("timeSend"));
                out.add(o);
            }
        }
        return page(out, r.pageIndex(), r.pageSize());
    }

    private JsonElement mpPage(Req r) {
        JsonObject mp = mpById(r.s("mpUserId"));
        JsonObject me = userByIm(r.s("imUserId"));
        JsonArray out = new JsonArray();
        for (JsonObject n : objects("notices")) {
            if (str(n, "mpId").equals(str(mp, "mpId")) && visible(n, me)) {
                JsonObject o = noticeBean(n, me);
                o.remove("messageId");
                o.addProperty("timeSend", n.get("timeSend").getAsLong() / 1000);
                out.add(o);
            }
        }
        return page(out, r.pageIndex(), r.pageSize());
    }

    /** PushMessage of a notice or a news item; reading it marks it read for the signed-in user. */
    private JsonElement seeMore(Req r) {
        JsonObject n = byField("notices", "messageId", r.s("messageId"));
        if (n == null) {
            n = byField("news", "messageId", r.s("messageId"));
        }
        if (n == null) {
            throw new Fail(1002, "消息不存在或已撤回");
        }
        JsonObject me = r.session == null ? null : r.me();
        if (me != null) {
            JsonArray read = n.has("readBy") ? n.getAsJsonArray("readBy") : new JsonArray();
            n.add("readBy", read);
            if (!has(read, str(me, "userId"))) {
                read.add(str(me, "userId"));
            }
        }
        JsonObject mp = n.has("mpId") ? mpById(str(n, "mpId")) : null;
        JsonObject o = new JsonObject();
        o.addProperty("messageId", str(n, "messageId"));
        o.addProperty("title", str(n, "title"));
        o.addProperty("sub", str(n, "sub"));
        o.addProperty("img", str(n, "img"));
        o.addProperty("url", str(n, "url"));
        o.addProperty("mpNme", str(n, "mpNme"));
        o.addProperty("mpId", mp == null ? 0 : num(mp, "mpImId", 0));
        o.addProperty("mpType", mp == null ? 0 : num(mp, "mpType", 0));
        o.addProperty("timeSend", n.get("timeSend").getAsLong() / 1000);
        o.addProperty("isRead", 1);
        o.addProperty("openWindow", 1);
        o.addProperty("equirment", 0);
        o.addProperty("type", 1);
        JsonObject dept = new JsonObject();
        dept.addProperty("deptName", str(n, "mpNme"));
        o.add("extInfo", dept);
        return o;
    }

    private JsonArray news(Req r, JsonObject user) {
        String section = r.s("newsSectionId");
        List<JsonObject> list = objects("news");
        list.sort((a, b) -> Long.compare(b.get("timeSend").getAsLong(), a.get("timeSend").getAsLong()));
        JsonArray out = new JsonArray();
        for (JsonObject n : list) {
            JsonObject s = byField("newsSections", "newsSectionId", str(n, "newsSectionId"));
            boolean needLogin = s != null && num(s, "needLogin", 0) == 1;
            if ((section.isEmpty() || section.equals(str(n, "newsSectionId"))) && (user != null || !needLogin)) {
                JsonObject o = n.deepCopy();
                o.remove("readBy");
                o.addProperty("isRead", user != null && has(n.get("readBy"), str(user, "userId")) ? 1 : 0);
                o.addProperty("type", 1);
                o.addProperty("hotType", str(n, "img").isEmpty() ? -3000 : -1000);
                o.addProperty("openWindow", 1);
                out.add(o);
            }
        }
        return out;
    }

    // ── calendar and timetable ───────────────────────────────────────────────────────────────

    private JsonObject semesterAt(LocalDate day, boolean next) {
        JsonObject found = null;
        for (JsonObject s : objects("semesters")) {
            LocalDate start = LocalDate.parse(str(s, "weekStartDate"));
            LocalDate end = LocalDate.parse(str(s, "weekEndDate"));
            if (!next && !day.isBefore(start) && !day.isAfter(end)) {
                return s;
            }
            if (next && start.isAfter(day) && (found == null || start.isBefore(LocalDate.parse(str(found, "weekStartDate"))))) {
                found = s;
            }
        }
        return found;
    }

    /** SchoolCalendar of a day (TimeInfo.now, yyyy-MM-dd; today when absent): semester, teaching week, its Monday to Sunday. */
    private JsonElement schoolCalendar(Req r) {
        LocalDate day = r.s("now").length() >= 10 ? LocalDate.parse(r.s("now").substring(0, 10)) : LocalDate.now();
        JsonObject current = semesterAt(day, false);
        JsonObject next = semesterAt(day, true);
        LocalDate monday = day.with(DayOfWeek.MONDAY);
        JsonObject o = new JsonObject();
        o.addProperty("currentDate", day.toString());
        o.addProperty("currentWeekMonday", monday.toString());
        o.addProperty("currentWeekSunday", monday.plusDays(6).toString());
        o.addProperty("currentWeekMondayTimeStamp", (int) monday.atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        o.addProperty("currentWeekSundayTimeStamp", (int) monday.plusDays(6).atStartOfDay(ZoneId.systemDefault()).toEpochSecond());
        if (current != null) {
            LocalDate start = LocalDate.parse(str(current, "weekStartDate")).with(DayOfWeek.MONDAY);
            o.add("currentSemester", semester(current, true));
            o.addProperty("currentWeek", (int) ChronoUnit.WEEKS.between(start, monday) + 1);
            o.addProperty("weekCount", num(current, "totalWeekCount", 20));
            o.addProperty("vacationType", 0);
        } else {
            o.addProperty("currentWeek", 0);
            o.addProperty("weekCount", 0);
            // between semesters: winter (1) or summer (2) holidays
            o.addProperty("vacationType", day.getMonthValue() >= 6 && day.getMonthValue() <= 9 ? 2 : 1);
        }
        if (next != null) {
            o.add("nextSemester", semester(next, false));
        }
        return o;
    }

    private static JsonObject semester(JsonObject s, boolean current) {
        JsonObject o = s.deepCopy();
        o.addProperty("isCurrent", current);
        return o;
    }

    private JsonElement courses(Req r) {
        JsonObject user = store.findUser(r.s("account"));
        if (user == null) {
            user = r.me();
        }
        int week = r.i("weekNumQuery", r.i("week", 0));
        JsonObject u = user;
        boolean teacher = str(u, "identity").equals("TEACHER");
        return filter(objects("timetable"), c -> (teacher ? str(c, "teacherUserId").equals(str(u, "userId"))
                : !str(u, "className").isEmpty() && str(c, "className").equals(str(u, "className")))
                && (week <= 0 || inWeeks(str(c, "weekNumShow"), week)));
    }

    /** "1-16周", "2-16周(双)", "3,5,7周(单)": whether a teaching week is among them. */
    static boolean inWeeks(String spec, int week) {
        boolean odd = spec.contains("单");
        boolean even = spec.contains("双");
        if ((odd && week % 2 == 0) || (even && week % 2 == 1)) {
            return false;
        }
        for (String part : spec.replaceAll("[^0-9,\\-]", "").split(",")) {
            String[] range = part.split("-");
            if (range[0].isEmpty()) {
                continue;
            }
            int from = Integer.parseInt(range[0]);
            int to = range.length > 1 ? Integer.parseInt(range[1]) : from;
            if (week >= from && week <= to) {
                return true;
            }
        }
        return false;
    }
}

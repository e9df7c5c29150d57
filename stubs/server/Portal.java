// Part of the campus backend stand-in (see CampusServer): what the portal's endpoint groups (PortalAccount,
// PortalServices, PortalSocial; app.network.EduApiService) share. Requests are {"data": PayloadCodec(json)} with the
// caller's keyId/name added (RequestBodyConverter), the session token comes as "Blade-Auth: bearer <token>", replies are
// the {status, msg, result} envelope: 1000 with data, 1002 for an empty list.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import static server.Store.str;

abstract class Portal {

    static final String PLATFORM = "api/blade-platform/";
    static final String WORKBENCH = "api/blade-workbench/";
    static final String TIMETABLE = "api/comb-schoolTimeTable/";
    /** A result that stands for "answered, nothing to carry". */
    static final JsonElement NONE = JsonNull.INSTANCE;

    interface Fn {
        JsonElement apply(Req r) throws Exception;
    }

    /** One portal request: the decoded payload and the signed-in user, if any. */
    final class Req {
        final Call call;
        final JsonObject in;
        final Store.Session session;

        Req(Call call) {
            this.call = call;
            this.in = call.method().equals("GET") || call.isMultipart() ? new JsonObject() : Envelope.payload(call);
            this.session = store.session(call.header("Blade-Auth"));
        }

        String s(String key) {
            return str(in, key);
        }

        int i(String key, int fallback) {
            try {
                return s(key).isEmpty() ? fallback : (int) Double.parseDouble(s(key));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }

        /** The signed-in user; refused without a valid token. */
        JsonObject me() {
            if (session == null) {
                throw new Fail(401, "缺失令牌，鉴权失败");
            }
            return session.user;
        }

        /** The user a request names by this key (userId, keyId or account), else the signed-in user. */
        JsonObject user(String key) {
            JsonObject u = store.findUser(s(key));
            return u != null ? u : me();
        }

        int pageIndex() {
            return Math.max(1, i("pageIndex", i("pageNum", 1)));
        }

        int pageSize() {
            return Math.max(1, i("pageSize", 20));
        }
    }

    final CampusServer server;
    final Store store;

    Portal(CampusServer server) {
        this.server = server;
        this.store = server.store();
    }

    abstract void register();

    void post(String path, Fn fn) {
        route("POST", path, fn);
    }

    void get(String path, Fn fn) {
        route("GET", path, fn);
    }

    /** Paths below api/blade-platform/ unless they start with "api/". */
    private void route(String method, String path, Fn fn) {
        server.route(method, path.startsWith("api/") ? path : PLATFORM + path, call -> {
            JsonElement result = fn.apply(new Req(call));
            if (result == null || result == NONE) {
                return Envelope.reply(Envelope.OK, "操作成功", null);
            }
            if (result.isJsonArray() && result.getAsJsonArray().size() == 0) {
                return Envelope.reply(1002, "暂无数据", null);
            }
            return Envelope.ok(result);
        });
    }

    // ── data helpers ─────────────────────────────────────────────────────────────────────────

    List<JsonObject> objects(String list) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : store.list(list)) {
            out.add(e.getAsJsonObject());
        }
        return out;
    }

    JsonObject byField(String list, String field, String value) {
        for (JsonObject o : objects(list)) {
            if (str(o, field).equals(value)) {
                return o;
            }
        }
        return null;
    }

    static JsonArray filter(List<JsonObject> items, Predicate<JsonObject> keep) {
        JsonArray out = new JsonArray();
        for (JsonObject o : items) {
            if (keep.test(o)) {
                out.add(o);
            }
        }
        return out;
    }

    /** One page (1-based) of a list. */
    static JsonArray page(JsonArray all, int pageIndex, int pageSize) {
        JsonArray out = new JsonArray();
        for (int i = (pageIndex - 1) * pageSize; i < Math.min(all.size(), pageIndex * pageSize); i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonPrimitive bool(boolean b) {
        return new JsonPrimitive(b);
    }

    static boolean has(JsonElement array, String value) {
        if (array == null || !array.isJsonArray()) {
            return false;
        }
        for (JsonElement e : array.getAsJsonArray()) {
            if (e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    String nextId(String prefix) {
        return prefix + System.currentTimeMillis() % 100000000 + store.digits(3);
    }

    // ── users as the portal shows them ───────────────────────────────────────────────────────

    JsonObject userByIm(String imId) {
        for (JsonObject u : store.users()) {
            if (!imId.isEmpty() && imId.equals(str(u, "imAccount"))) {
                return u;
            }
        }
        return null;
    }

    static JsonArray roleList(JsonObject user) {
        JsonObject role = new JsonObject();
        role.addProperty("roleId", str(user, "identity"));
        role.addProperty("reoleName", str(user, "identityName"));
        role.addProperty("roleCode", str(user, "identity"));
        JsonArray list = new JsonArray();
        list.add(role);
        return list;
    }

    boolean friends(JsonObject a, JsonObject b) {
        for (JsonObject f : objects("friends")) {
            if (str(f, "userId").equals(str(a, "userId")) && str(f, "friendUserId").equals(str(b, "userId"))) {
                return true;
            }
        }
        return false;
    }

    /** a has put b on its blacklist */
    boolean blocked(JsonObject a, JsonObject b) {
        for (JsonObject f : objects("friends")) {
            if (str(f, "userId").equals(str(a, "userId")) && str(f, "friendUserId").equals(str(b, "userId"))) {
                return Store.num(f, "blacklist", 0) == 1;
            }
        }
        return false;
    }

    /** ImUserInfoBean of a user as another one (null: anybody) sees it: the phone only for friends. */
    JsonObject imUser(JsonObject u, JsonObject viewer) {
        boolean friend = viewer != null && (viewer == u || friends(viewer, u));
        JsonObject r = new JsonObject();
        r.addProperty("currentStatus", str(u, "identity").equals("ALUMNI") ? "离校" : "在校");
        r.addProperty("relation", friend ? 1 : 0);
        r.addProperty("schooleMate", str(u, "campusName"));
        r.addProperty("name", str(u, "name"));
        r.addProperty("deptId", str(u, "deptId"));
        r.addProperty("depeName", str(u, "deptName"));
        r.addProperty("allDeptId", str(u, "deptId"));
        r.addProperty("allJobName", str(u, "identityName"));
        r.addProperty("identityName", str(u, "identityName"));
        r.addProperty("identityCode", str(u, "identity"));
        r.addProperty("keyId", str(u, "keyId"));
        r.addProperty("userId", str(u, "userId"));
        r.addProperty("imId", str(u, "imAccount"));
        r.addProperty("toUserId", str(u, "imAccount"));
        String tel = str(u, "phone");
        r.addProperty("tel", friend ? tel : tel.length() == 11 ? tel.substring(0, 3) + "****" + tel.substring(7) : "");
        r.addProperty("telLook", friend ? 1 : 0);
        r.addProperty("telStatus", tel.isEmpty() ? 0 : 1);
        r.addProperty("deptStatus", 1);
        r.addProperty("roleId", str(u, "identity"));
        r.add("roleList", roleList(u));
        r.addProperty("isEnable", Store.num(u, "enabled", 1) == 1);
        r.addProperty("isBeenBlack", viewer != null && blocked(u, viewer) ? 1 : 0);
        r.addProperty("blackList", viewer != null && blocked(viewer, u) ? 1 : 0);
        r.addProperty("backupNumber", "");
        return r;
    }
}

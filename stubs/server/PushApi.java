// Part of the campus backend stand-in (see CampusServer): the push registration service (com.edu.pushlib.Net under
// api/edu-push/ of the portal base URL). Plain JSON both ways, {status, msg, result} with 1000 for success; a
// registration needs a known user and the session token the portal or CAS handed out to that user.
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Iterator;

import static server.Store.str;

final class PushApi {

    private final CampusServer server;
    private final Store store;

    PushApi(CampusServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("POST", "api/edu-push/user/login", this::login);
        server.route("POST", "api/edu-push/user/del", this::del);
    }

    private static Reply answer(int status, String msg, String result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.addProperty("result", result);
        return Reply.json(o);
    }

    /** EDUPushBody: the device's vendor id (reginId) is kept for the user until it is deleted. */
    private Reply login(Call c) {
        JsonObject body = c.json();
        JsonObject user = store.userById(str(body, "userId"));
        if (user == null) {
            return answer(1101, "用户不存在", "");
        }
        Store.Session s = store.session(str(body, "token"));
        if (s == null || s.user != user) {
            return answer(1202, "登录已失效，请重新登录", "");
        }
        if (str(body, "reginId").isEmpty()) {
            return answer(1001, "设备推送标识不能为空", "");
        }
        JsonObject reg = body.deepCopy();
        reg.addProperty("userAgent", c.header("User-Agent"));
        reg.addProperty("registerTime", Store.now());
        synchronized (store) {
            removeRegistration(str(user, "userId"), "", str(body, "reginId"));
            store.list("pushRegistrations").add(reg);
        }
        return answer(Envelope.OK, "推送注册成功", str(body, "reginId"));
    }

    /**
     * EDUPushUnBody: userId carries the portal token of the user signing out, which the registration was made with
     * (the portal session may already have ended: the app signs out of the portal at the same time).
     */
    private Reply del(Call c) {
        JsonObject body = c.json();
        Store.Session s = store.session(str(body, "userId"));
        String userId = s != null ? str(s.user, "userId") : str(body, "userId");
        boolean removed;
        synchronized (store) {
            removed = removeRegistration(userId, str(body, "userId"), str(body, "reginId"));
        }
        return removed
                ? answer(Envelope.OK, "推送注销成功", "")
                : answer(1001, "未找到该设备的推送注册", "");
    }

    /** Callers hold the store's lock: tests read the registrations while a request runs. */
    private boolean removeRegistration(String userId, String token, String reginId) {
        boolean removed = false;
        for (Iterator<JsonElement> it = store.list("pushRegistrations").iterator(); it.hasNext(); ) {
            JsonObject reg = it.next().getAsJsonObject();
            boolean own = str(reg, "userId").equals(userId) || (!token.isEmpty() && str(reg, "token").equals(token));
            if (own && str(reg, "reginId").equals(reginId)) {
                it.remove();
                removed = true;
            }
        }
        return removed;
    }
}

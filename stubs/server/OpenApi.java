// Part of the campus backend stand-in (see CampusServer): the portal's open platform (app.network.OpenApiService
// through RetrofitFactory, plain JSON, {code (0 ok), message, data}): client-credentials tokens for the data's
// openApps, and queries signed as app.auth.SignUtil (token call) or with the app's HmacSHA256 sign secret (signed body).
package server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import static server.Store.str;

final class OpenApi {

    private final CampusServer server;
    private final Store store;
    /** access_token to the open app it was issued to */
    private final Map<String, JsonObject> tokens = new HashMap<>();

    OpenApi(CampusServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("GET", "open/oauth/token", this::token);
        server.route("GET", "open/app/query", this::query);
        server.route("POST", "open/app/signedQuery", this::signedQuery);
    }

    private static Reply answer(int code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.addProperty("log_id", UUID.randomUUID().toString().replace("-", ""));
        if (data != null) {
            o.add("data", data);
        }
        return Reply.json(o);
    }

    static String hmac(String secret, String content) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        StringBuilder hex = new StringBuilder();
        for (byte b : mac.doFinal(content.getBytes(StandardCharsets.UTF_8))) {
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }

    private Reply token(Call c) {
        if (!"client_credentials".equals(c.query("grant_type"))) {
            return answer(40001, "不支持的授权类型", null);
        }
        for (JsonElement e : store.list("openApps")) {
            JsonObject app = e.getAsJsonObject();
            if (str(app, "appKey").equals(c.query("app_key")) && str(app, "appSecret").equals(c.query("app_secret"))) {
                String token = UUID.randomUUID().toString().replace("-", "");
                tokens.put(token, app);
                JsonObject data = new JsonObject();
                data.addProperty("access_token", token);
                data.addProperty("expire_in", 7200);
                data.addProperty("grant_type", "client_credentials");
                data.addProperty("refresh_token", UUID.randomUUID().toString().replace("-", ""));
                return answer(0, "success", data);
            }
        }
        return answer(40002, "app_key或app_secret错误", null);
    }

    /** SignUtil.sign: HMAC over "access_token=..&timestamp=..&nonce=..&" + the other parameters sorted (here pkg). */
    private Reply query(Call c) throws Exception {
        JsonObject app = tokens.get(String.valueOf(c.query("access_token")));
        if (app == null) {
            return answer(40004, "access_token无效", null);
        }
        String content = "access_token=" + c.query("access_token") + "&timestamp=" + c.query("timestamp") + "&nonce="
                + c.query("nonce") + "&pkg=" + c.query("pkg");
        if (!hmac(str(app, "clientSecret"), content).equals(c.query("sign"))) {
            return answer(40003, "签名错误", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("api", c.query("api"));
        data.addProperty("pkg", c.query("pkg"));
        data.add("sort", app.get("sort"));
        return answer(0, "success", data);
    }

    /** Body {account, timestamp, bizParam, sign}: sign is the HMAC of the sorted "k=v" pairs, bizParam as JSON. */
    private Reply signedQuery(Call c) throws Exception {
        JsonObject body = c.json();
        JsonObject app = null;
        for (JsonElement e : store.list("openApps")) {
            if (str(e.getAsJsonObject(), "account").equals(str(body, "account"))) {
                app = e.getAsJsonObject();
            }
        }
        if (app == null) {
            return answer(40002, "账号不存在", null);
        }
        Map<String, JsonElement> sorted = new TreeMap<>();
        body.entrySet().forEach(en -> sorted.put(en.getKey(), en.getValue()));
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, JsonElement> en : sorted.entrySet()) {
            if (en.getKey().equals("sign") || en.getValue().isJsonNull()) {
                continue;
            }
            JsonElement v = en.getValue();
            content.append(content.length() == 0 ? "" : "&").append(en.getKey()).append('=')
                    .append(v.isJsonPrimitive() ? v.getAsString() : Reply.GSON.toJson(v));
        }
        if (!hmac(str(app, "signSecret"), content.toString()).equals(str(body, "sign"))) {
            return answer(40003, "签名错误", null);
        }
        JsonObject data = new JsonObject();
        data.addProperty("account", str(body, "account"));
        data.add("bizParam", body.get("bizParam"));
        data.addProperty("authorized", true);
        return answer(0, "success", data);
    }
}

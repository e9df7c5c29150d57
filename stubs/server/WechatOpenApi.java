// Part of the campus backend stand-in (see CampusServer): the WeChat open platform the app's WXEntryActivity talks to
// (app.wechat.auth.WechatApi: sns/oauth2/access_token, sns/userinfo; absolute api.weixin.qq.com URLs, which a test
// routes here). The WeChat app's side is sns/authorize: a user of the data who bound WeChat (thirdParty.moble_weixin)
// agrees in WeChat, which hands the app a one-time code. Plain JSON answers with WeChat's errcode/errmsg on failure.
package server;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

import static server.Store.obj;
import static server.Store.str;

final class WechatOpenApi {

    private final CampusServer server;
    private final Store store;
    private final Map<String, JsonObject> codes = new LinkedHashMap<>();
    private final Map<String, JsonObject> tokens = new LinkedHashMap<>();

    WechatOpenApi(CampusServer server) {
        this.server = server;
        this.store = server.store();
    }

    void register() {
        server.route("POST", "sns/authorize", this::authorize);
        server.route("GET", "sns/oauth2/access_token", this::accessToken);
        server.route("GET", "sns/userinfo", this::userInfo);
    }

    private static Reply error(int code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("errcode", code);
        o.addProperty("errmsg", msg);
        return Reply.json(o);
    }

    /** WeChat's login way of the data (cas.loginWays MOBLE_WEIXIN): its appId and AppSecret. */
    private JsonObject loginWay() {
        for (com.google.gson.JsonElement e : store.section("cas").getAsJsonArray("loginWays")) {
            if ("MOBLE_WEIXIN".equalsIgnoreCase(str(e.getAsJsonObject(), "thridLogin"))) {
                return obj(e.getAsJsonObject(), "parameter");
            }
        }
        return new JsonObject();
    }

    private JsonObject wechatUser(String openId) {
        for (JsonObject user : store.users()) {
            if (!openId.isEmpty() && openId.equals(str(obj(obj(user, "thirdParty"), "moble_weixin"), "openId"))) {
                return user;
            }
        }
        return null;
    }

    /** The WeChat app: the user with this openId agreed to sign in to the app with this appid. */
    private Reply authorize(Call c) {
        JsonObject body = c.json();
        if (!str(body, "appid").equals(str(loginWay(), "appId"))) {
            return error(40013, "invalid appid");
        }
        JsonObject user = wechatUser(str(body, "openId"));
        if (user == null) {
            return error(40003, "invalid openid");
        }
        String code = "wxc" + Long.toHexString(store.random.nextLong());
        codes.put(code, user);
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        return Reply.json(o);
    }

    private Reply accessToken(Call c) {
        JsonObject way = loginWay();
        if (!String.valueOf(c.query("appid")).equals(str(way, "appId"))) {
            return error(40013, "invalid appid");
        }
        if (!String.valueOf(c.query("secret")).equals(str(way, "AppSecret"))) {
            return error(40125, "invalid appsecret");
        }
        // a code serves once
        JsonObject user = codes.remove(String.valueOf(c.query("code")));
        if (user == null || !"authorization_code".equals(c.query("grant_type"))) {
            return error(40029, "invalid code");
        }
        String token = "wxat" + Long.toHexString(store.random.nextLong());
        tokens.put(token, user);
        JsonObject bound = obj(obj(user, "thirdParty"), "moble_weixin");
        JsonObject o = new JsonObject();
        o.addProperty("access_token", token);
        o.addProperty("expires_in", 7200);
        o.addProperty("openid", str(bound, "openId"));
        o.addProperty("scope", "snsapi_userinfo");
        o.addProperty("unionid", str(bound, "unionId"));
        return Reply.json(o);
    }

    private Reply userInfo(Call c) {
        JsonObject user = tokens.get(String.valueOf(c.query("access_token")));
        JsonObject bound = user == null ? null : obj(obj(user, "thirdParty"), "moble_weixin");
        if (bound == null || !str(bound, "openId").equals(c.query("openid"))) {
            return error(40001, "invalid credential, access_token is invalid or not latest");
        }
        JsonObject o = new JsonObject();
        o.addProperty("openid", str(bound, "openId"));
        o.addProperty("nickname", str(user, "name"));
        o.addProperty("headimgurl", "");
        o.addProperty("unionid", str(bound, "unionId"));
        return Reply.json(o);
    }
}

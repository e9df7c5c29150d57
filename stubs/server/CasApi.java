// Part of the campus backend stand-in (see CampusServer): the CAS mobile SDK (app.auth.face.AuthApi under
// cas/webApi/mobileSdk/, reached through app.auth.face.RetrofitClient), its file upload cas/webApi/file/upload and the
// signed web login cas/webApi/login/loginAction. Requests are {"data": PayloadCodec(json)}, replies the
// {status, msg, result} envelope; while the data's cas.init.isOpen is on, every path outside whiteRequestPath must carry
// the signature headers app.auth.face.AuthInterceptor adds (RequestUtil.encryptSign), else HTTP 401.
package server;

import cn.hutool.crypto.SmUtil;
import cn.hutool.crypto.digest.DigestUtil;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.network.PayloadCodec;

import static server.Store.bool;
import static server.Store.num;
import static server.Store.obj;
import static server.Store.str;

final class CasApi {

    static final String SDK = "cas/webApi/mobileSdk/";
    static final String UPLOAD = "cas/webApi/file/upload";
    static final String LOGIN_ACTION = "cas/webApi/login/loginAction";
    static final int FACE = 2000, FINGERPRINT = 1000, BOUND = 1000, UNBOUND = 9999;

    private final CampusServer server;
    private final Store store;
    private final JsonObject cas;
    /** Quick logins just checked elsewhere (third-party authorisation, face comparison): "userId|way" to expiry. */
    private final Map<String, Long> grants = new HashMap<>();
    private final Map<String, String> faceTokens = new HashMap<>();
    private final Map<String, JsonObject> tickets = new HashMap<>();
    private final Set<String> usedRequestIds = new HashSet<>();
    private KeyPair alipayKeys;

    CasApi(CampusServer server) {
        this.server = server;
        this.store = server.store();
        this.cas = store.section("cas");
    }

    void register() {
        sdk("registerSdk", this::registerSdk);
        sdk("init", c -> Envelope.ok(new JsonPrimitive(PayloadCodec.encodePayload(Reply.GSON.toJson(obj(cas, "init"))))));
        sdk("getLoginWay", this::getLoginWay);
        sdk("getUserBindInfo", this::getUserBindInfo);
        sdk("loginUserAccount", this::loginUserAccount);
        sdk("doubleFactorCheck", this::doubleFactorCheck);
        sdk("loginWithUserInfo", this::loginWithUserInfo);
        sdk("loginByToken", c -> {
            Store.Session s = requireSession(c);
            return Envelope.ok(userInfo(s.user, s, false));
        });
        sdk("loginByUnionId", this::loginByUnionId);
        sdk("getSmsCodeByAccount", this::getSmsCode);
        sdk("isFirstLogin", this::isFirstLogin);
        sdk("checkAccountSafe", c -> {
            requireSdk(c);
            return Envelope.ok(passwordPolicy(requireUser(arg(c, "loginName"))));
        });
        sdk("getAccountST", this::getAccountSt);
        sdk("createSignature", c -> Envelope.ok(new JsonPrimitive(alipayAuthInfo())));
        sdk("biopsyUser", this::biopsyUser);
        sdk("compareFaceWithUser", this::compareFace);
        sdk("bindAccountFaceInfo", this::bindFace);
        sdk("unbindAccountFaceInfo", c -> setBio(requireSession(c).user, FACE, UNBOUND, new JsonArray(), "人脸解绑成功"));
        sdk("bindAccountFingerPrintInfo", c -> setBio(requireSession(c).user, FINGERPRINT, BOUND, null, "指纹绑定成功"));
        sdk("unbindAccountFingerPrintInfo", c -> setBio(requireSession(c).user, FINGERPRINT, UNBOUND, null, "指纹解绑成功"));
        sdk("sdkUseLog", this::useLog);
        sdk("getCurrentTime", c -> {
            requireSdk(c);
            JsonObject r = new JsonObject();
            r.addProperty("currentLoginTime", Store.now());
            return Envelope.ok(r);
        });
        server.route("POST", UPLOAD, signed(this::upload));
        server.route("GET", LOGIN_ACTION, this::loginAction);
        server.route("GET", "cas/serviceValidate", this::serviceValidate);
    }

    /** The payload of the current call, decoded once. */
    private final Map<Call, JsonObject> payloads = new HashMap<>();

    private String arg(Call c, String key) {
        return str(payload(c), key);
    }

    private JsonObject payload(Call c) {
        return payloads.computeIfAbsent(c, Envelope::payload);
    }

    private void sdk(String name, CampusServer.Handler handler) {
        server.route("POST", SDK + name, signed(call -> {
            try {
                return handler.handle(call);
            } finally {
                payloads.remove(call);
            }
        }));
    }

    // ── signature (app.auth.face.AuthInterceptor / RequestUtil) ─────────────────────────────

    /** RequestUtil.encryptSign: SM4 (key from the MD5 of the message) over the upper-case MD5 of the message. */
    static String encryptSign(String message) {
        String hash = DigestUtil.md5Hex(message).toUpperCase();
        byte[] key = DigestUtil.md5Hex16("www.vendor.example" + hash).toUpperCase().getBytes(StandardCharsets.UTF_8);
        return SmUtil.sm4(key).encryptHex(hash).toUpperCase();
    }

    private CampusServer.Handler signed(CampusServer.Handler handler) {
        return call -> {
            JsonObject init = obj(cas, "init");
            if (bool(init, "isOpen") && !whiteListed(init, call.path())) {
                checkSignature(call, init);
            }
            return handler.handle(call);
        };
    }

    private static boolean whiteListed(JsonObject init, String path) {
        JsonElement white = init.get("whiteRequestPath");
        if (white == null || !white.isJsonArray()) {
            return false;
        }
        for (JsonElement e : white.getAsJsonArray()) {
            String item = e.getAsString().startsWith("/") ? e.getAsString().substring(1) : e.getAsString();
            if (item.equals(path) || (item.endsWith("/") && path.startsWith(item))) {
                return true;
            }
        }
        return false;
    }

    private void checkSignature(Call call, JsonObject init) {
        String failMsg = str(init, "failMsg").isEmpty() ? "验签失败，请勿恶意请求接口" : str(init, "failMsg");
        String time = call.header("requestTime");
        String id = call.header("requestId");
        String path = call.header("requestPath");
        String auth = call.header("auth");
        if (time == null || id == null || path == null || auth == null || !path.equals(call.path())) {
            throw Fail.http(401, failMsg);
        }
        // requestId is md5Hex16(":" + device value) - requestTime - uuid
        String[] idParts = id.split("-", 3);
        if (idParts.length < 3 || idParts[0].length() != 16 || !idParts[1].equals(time)) {
            throw Fail.http(401, failMsg);
        }
        if (bool(init, "isOpenTimeCheck")) {
            long skew;
            try {
                skew = Math.abs(System.currentTimeMillis() / 1000 - Long.parseLong(time));
            } catch (NumberFormatException e) {
                throw Fail.http(401, failMsg);
            }
            if (skew > num(cas, "signatureWindowSeconds", 300)) {
                throw Fail.http(401, str(init, "timeFailMsg").isEmpty() ? failMsg : str(init, "timeFailMsg"));
            }
        }
        String body = call.isMultipart() ? "" : call.text();
        if (!encryptSign(id + time + body + path).equals(auth) || !usedRequestIds.add(id)) {
            throw Fail.http(401, failMsg);
        }
    }

    // ── tokens ───────────────────────────────────────────────────────────────────────────────

    /** The SDK token of a registered app on one device: base64(clientId) "." MD5(secret|key|clientId). */
    private String sdkToken(String key, String clientId) {
        return Base64.getUrlEncoder().withoutPadding().encodeToString(clientId.getBytes(StandardCharsets.UTF_8)) + "."
                + DigestUtil.md5Hex(str(cas, "tokenSecret") + "|" + key + "|" + clientId);
    }

    private boolean validSdkToken(String token) {
        int dot = token == null ? -1 : token.lastIndexOf('.');
        if (dot <= 0) {
            return false;
        }
        String clientId;
        try {
            clientId = new String(Base64.getUrlDecoder().decode(token.substring(0, dot)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return false;
        }
        for (JsonElement app : cas.getAsJsonArray("apps")) {
            if (sdkToken(str(app.getAsJsonObject(), "key"), clientId).equals(token)) {
                return true;
            }
        }
        return false;
    }

    private void requireSdk(Call c) {
        if (!validSdkToken(arg(c, "sdkAccessToken"))) {
            throw new Fail(1200, "sdkAccessToken无效，请先完成SDK授权");
        }
    }

    private Store.Session requireSession(Call c) {
        requireSdk(c);
        Store.Session s = store.session(arg(c, "userAccessToken"));
        if (s == null) {
            throw new Fail(1202, "用户令牌无效，请重新登录");
        }
        return s;
    }

    private JsonObject requireUser(String loginName) {
        JsonObject user = store.findUser(loginName);
        if (user == null) {
            throw new Fail(1101, "账号不存在");
        }
        return user;
    }

    // ── SDK endpoints ────────────────────────────────────────────────────────────────────────

    private Reply registerSdk(Call c) {
        String key = arg(c, "key");
        String packageName = arg(c, "packageName");
        String clientId = arg(c, "clientId");
        for (JsonElement e : cas.getAsJsonArray("apps")) {
            JsonObject app = e.getAsJsonObject();
            if (str(app, "key").equals(key)) {
                if (!str(app, "packageName").equals(packageName)) {
                    throw new Fail(1201, "应用包名与授权码不匹配");
                }
                if (clientId.isEmpty()) {
                    throw new Fail(1001, "设备标识不能为空");
                }
                JsonObject r = new JsonObject();
                r.addProperty("sdkAccessToken", sdkToken(key, clientId));
                return Envelope.ok(r);
            }
        }
        throw new Fail(1201, "授权码无效");
    }

    private Reply getLoginWay(Call c) {
        List<JsonElement> ways = new ArrayList<>();
        cas.getAsJsonArray("loginWays").forEach(ways::add);
        ways.sort((a, b) -> Integer.compare(num(a.getAsJsonObject(), "sort", 0), num(b.getAsJsonObject(), "sort", 0)));
        JsonArray r = new JsonArray();
        ways.forEach(r::add);
        return Envelope.ok(r);
    }

    private Reply getUserBindInfo(Call c) {
        requireSdk(c);
        JsonObject user = requireUser(arg(c, "loginName"));
        JsonObject r = new JsonObject();
        r.addProperty("phone", str(user, "phone"));
        r.addProperty("userId", str(user, "userId"));
        JsonObject types = new JsonObject();
        types.addProperty("MOBLE_MSG", bool(user, "smsLogin") && !str(user, "phone").isEmpty() ? 1 : 0);
        r.add("mobileLoginType", types);
        r.add("bioRegisterInfo", bioInfo(user));
        return Envelope.ok(r);
    }

    private Reply loginUserAccount(Call c) {
        requireSdk(c);
        int type = num(payload(c), "type", 0);
        JsonObject user;
        String via;
        switch (type) {
            case 1000:
                user = requireUser(arg(c, "loginName"));
                via = "moble_account";
                int left = store.isLocked(user) ? -1 : store.checkPassword(user, arg(c, "password"));
                if (left < 0) {
                    return Envelope.ok(popUp(user));
                }
                if (left > 0) {
                    throw new Fail(1102, "账号或密码错误，还可尝试" + left + "次");
                }
                break;
            case 2000:
                user = store.checkSms(arg(c, "loginPhoneNumber"), arg(c, "messageCode"));
                via = "moble_msg";
                break;
            case 3000:
            case 4000:
            case 5000:
                via = type == 3000 ? "moble_weixin" : type == 4000 ? "moble_qq" : "moble_zfb";
                user = requireUser(arg(c, "loginName"));
                useGrant(user, via, "第三方授权已失效，请重新授权");
                break;
            case 6000:
                user = requireUser(arg(c, "loginName"));
                via = "face";
                useGrant(user, via, "人脸比对已失效，请重新识别");
                break;
            case 7000:
                user = requireUser(arg(c, "loginName"));
                via = "fingerprint";
                if (num(obj(user, "fingerprint"), "status", UNBOUND) != BOUND) {
                    throw new Fail(1107, "该账号未开通指纹登录");
                }
                break;
            default:
                throw new Fail(1001, "账号类型不存在！");
        }
        if (num(user, "enabled", 1) != 1) {
            throw new Fail(1103, "账号已被禁用，请联系管理员");
        }
        Store.Session session = store.newSession(user, via);
        JsonObject info = userInfo(user, session, false);
        info.add("bean", doubleFactor(user, via));
        return Envelope.ok(info);
    }

    /** The "verify first" answer of a locked account (AuthManager: a non-empty isPopUp is 1303). */
    private JsonObject popUp(JsonObject user) {
        JsonObject r = new JsonObject();
        r.addProperty("userId", str(user, "userId"));
        r.addProperty("loginName", str(user, "account"));
        r.addProperty("isPopUp", str(cas, "lockPrompt"));
        return r;
    }

    private void grant(JsonObject user, String way) {
        grants.put(str(user, "userId") + "|" + way, System.currentTimeMillis() + 300_000L);
    }

    private void useGrant(JsonObject user, String way, String failMsg) {
        Long until = grants.remove(str(user, "userId") + "|" + way);
        if (until == null || until < System.currentTimeMillis()) {
            throw new Fail(1107, failMsg);
        }
    }

    private Reply doubleFactorCheck(Call c) {
        requireSdk(c);
        return Envelope.ok(doubleFactor(requireUser(arg(c, "loginName")), arg(c, "loginType")));
    }

    /** AuthPolicy: the user's second-factor ways other than the one just used. */
    private JsonObject doubleFactor(JsonObject user, String usedWay) {
        JsonObject df = obj(user, "doubleFactor");
        JsonArray left = new JsonArray();
        if (bool(df, "enabled") && df.has("loginTypes")) {
            for (JsonElement e : df.getAsJsonArray("loginTypes")) {
                if (!e.getAsString().equalsIgnoreCase(usedWay)) {
                    left.add(e.getAsString());
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("needDoubleFactorAuth", left.size() > 0);
        r.addProperty("authRemarks", str(df, "authRemarks"));
        r.add("loginTypes", left);
        return r;
    }

    private Reply loginWithUserInfo(Call c) {
        requireSdk(c);
        JsonObject user = requireUser(arg(c, "loginName"));
        String time = arg(c, "currentLoginTime");
        for (Store.Session s : store.sessionsOf(user)) {
            if (s.loginTime.equals(time)) {
                return Envelope.ok(userInfo(user, s, false));
            }
        }
        // no session of this login any more (signed in again elsewhere, or signed out)
        return Envelope.ok(userInfo(user, null, true));
    }

    private Reply loginByUnionId(Call c) {
        String way = arg(c, "loginType");
        boolean open = false;
        for (JsonElement e : cas.getAsJsonArray("loginWays")) {
            JsonObject w = e.getAsJsonObject();
            open |= str(w, "thridLogin").equalsIgnoreCase(way) && num(w, "isOpen", 0) == 1;
        }
        if (!open) {
            throw new Fail(1107, "未开放该登录方式");
        }
        String unionId = arg(c, "unionId");
        String openId = arg(c, "openId");
        for (JsonObject user : store.users()) {
            JsonObject bound = obj(obj(user, "thirdParty"), way);
            if ((!unionId.isEmpty() && unionId.equals(str(bound, "unionId")))
                    || (!openId.isEmpty() && openId.equals(str(bound, "openId")))) {
                grant(user, way);
                JsonObject r = new JsonObject();
                r.addProperty("loginName", str(user, "account"));
                r.addProperty("errorMsg", "");
                return Envelope.ok(r);
            }
        }
        return Envelope.reply(Envelope.OK, "该账号未绑定任何用户", null);
    }

    private Reply getSmsCode(Call c) {
        requireSdk(c);
        store.sendSms(arg(c, "loginPhoneNumber"));
        return Envelope.reply(Envelope.OK, "验证码已发送", null);
    }

    private Reply isFirstLogin(Call c) {
        requireSdk(c);
        String name = arg(c, "LOGIN_NAME").isEmpty() ? arg(c, "userName") : arg(c, "LOGIN_NAME");
        JsonObject user = requireUser(name);
        JsonObject r = new JsonObject();
        r.addProperty("isFirstLogin", bool(user, "firstLogin"));
        r.addProperty("regularRemarksTips", str(obj(cas, "passwordPolicy"), "regularRemarksTips"));
        return Envelope.ok(r);
    }

    private Reply getAccountSt(Call c) {
        Store.Session s = requireSession(c);
        String service = arg(c, "service");
        if (service.isEmpty()) {
            throw new Fail(1001, "service不能为空");
        }
        return Envelope.ok(ticket(s.user, service));
    }

    /** LinkInfo {st, href}: a service ticket and the service URL carrying it. */
    private JsonObject ticket(JsonObject user, String service) {
        String st = "ST-" + (tickets.size() + 1) + "-" + store.digits(20);
        JsonObject t = new JsonObject();
        t.addProperty("userId", str(user, "userId"));
        t.addProperty("service", service);
        tickets.put(st, t);
        JsonObject r = new JsonObject();
        r.addProperty("st", st);
        int hash = service.indexOf('#'); // the ticket goes into the query, before a fragment route
        String page = hash < 0 ? service : service.substring(0, hash);
        r.addProperty("href", page + (page.contains("?") ? "&" : "?") + "ticket=" + st + (hash < 0 ? "" : service.substring(hash)));
        return r;
    }

    /** The Alipay auth-info string for AuthTask.authV2, signed RSA2 as Alipay's SDK expects. */
    private String alipayAuthInfo() throws Exception {
        // The RSA key pair is generated in memory on first use and kept only in this object.
        // Alipay does not know it, so Alipay's own service would not accept the resulting sign.
        // Only a caller that does not verify it against Alipay's records will take this auth-info
        // string.
        if (alipayKeys == null) {
            KeyPairGenerator gen = KeyPairGenerator.getInstance("RSA");
            gen.initialize(2048);
            alipayKeys = gen.generateKeyPair();
        }
        JsonObject alipay = obj(cas, "alipay");
        Map<String, String> p = new TreeMap<>();
        p.put("apiname", "com.alipay.account.auth");
        p.put("app_id", str(alipay, "appId"));
        p.put("app_name", "mc");
        p.put("auth_type", "AUTHACCOUNT");
        p.put("biz_type", "openservice");
        p.put("method", "alipay.open.auth.sdk.code.get");
        p.put("pid", str(alipay, "pid"));
        p.put("product_id", "APP_FAST_LOGIN");
        p.put("scope", "kuaijie");
        p.put("sign_type", "RSA2");
        p.put("target_id", String.valueOf(System.currentTimeMillis()) + store.digits(4));
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            content.append(content.length() == 0 ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
        }
        Signature signer = Signature.getInstance("SHA256withRSA");
        signer.initSign(alipayKeys.getPrivate());
        signer.update(content.toString().getBytes(StandardCharsets.UTF_8));
        String sign = Base64.getEncoder().encodeToString(signer.sign());
        return content + "&sign=" + URLEncoder.encode(sign, "UTF-8");
    }

    private Reply biopsyUser(Call c) {
        requireSdk(c);
        Store.StoredFile file = store.fileAt(arg(c, "imageUrl"));
        if (file == null) {
            throw new Fail(1001, "图片不存在，请重新上传");
        }
        if (!FaceImages.isLive(file.path)) {
            throw new Fail(1108, "未检测到人脸，请正对屏幕重试");
        }
        String token = store.digits(8) + Long.toHexString(System.nanoTime());
        faceTokens.put(token, file.url);
        JsonObject r = new JsonObject();
        r.addProperty("faceToken", token);
        return Envelope.ok(r);
    }

    private Reply compareFace(Call c) throws Exception {
        requireSdk(c);
        JsonObject user;
        if (!arg(c, "userAccessToken").isEmpty()) {
            user = requireSession(c).user;
        } else {
            user = requireUser(arg(c, "loginName"));
        }
        JsonObject face = obj(user, "face");
        if (num(face, "status", UNBOUND) != BOUND) {
            throw new Fail(1109, "该账号未开通人脸识别");
        }
        Store.StoredFile probe = store.fileAt(arg(c, "faceImageUrl"));
        if (probe == null) {
            throw new Fail(1001, "图片不存在，请重新上传");
        }
        double best = 0;
        for (JsonElement url : face.getAsJsonArray("images")) {
            Store.StoredFile ref = store.fileAt(url.getAsString());
            if (ref != null) {
                best = Math.max(best, FaceImages.similarity(probe.path, ref.path));
            }
        }
        if (best < Double.parseDouble(str(cas, "bioFaceSimilar"))) {
            throw new Fail(1110, "人脸比对不通过，请重试");
        }
        grant(user, "face");
        JsonObject r = new JsonObject();
        r.addProperty("similarity", best);
        return Envelope.reply(Envelope.OK, "人脸比对通过", r);
    }

    private Reply bindFace(Call c) {
        Store.Session s = requireSession(c);
        String url = faceTokens.remove(arg(c, "faceToken"));
        JsonElement images = payload(c).get("faceImageUrl");
        if (url == null || images == null || !images.isJsonArray() || !images.getAsJsonArray().contains(new JsonPrimitive(url))) {
            throw new Fail(1111, "人脸信息已失效，请重新采集");
        }
        obj(s.user, "settings").remove("faceLogin"); // a new binding is on as a login way, as the app shows it
        return setBio(s.user, FACE, BOUND, images.getAsJsonArray(), "人脸绑定成功");
    }

    private Reply setBio(JsonObject user, int kind, int status, JsonArray images, String msg) {
        JsonObject bio = obj(user, kind == FACE ? "face" : "fingerprint");
        bio.addProperty("status", status);
        bio.addProperty("updateDate", Store.now());
        if (images != null) {
            bio.add("images", images);
        }
        return Envelope.reply(Envelope.OK, msg, null);
    }

    private Reply useLog(Call c) {
        requireSdk(c);
        JsonObject log = payload(c).deepCopy();
        log.remove("sdkAccessToken");
        Store.Session s = store.session(arg(c, "userAccessToken"));
        log.addProperty("userId", s == null ? "" : str(s.user, "userId"));
        log.addProperty("time", Store.now());
        store.list("casUseLogs").add(log);
        return Envelope.reply(Envelope.OK, "记录成功", null);
    }

    // ── user answers ─────────────────────────────────────────────────────────────────────────

    /** LoginUserInfo of a user; a null session is a login that is no longer valid. */
    private JsonObject userInfo(JsonObject user, Store.Session s, boolean needAgainLogin) {
        JsonObject policy = passwordPolicy(user);
        JsonObject r = new JsonObject();
        r.addProperty("userId", str(user, "userId"));
        r.addProperty("loginName", str(user, "account"));
        r.addProperty("username", str(user, "name"));
        r.addProperty("sex", str(user, "sex"));
        r.addProperty("cardId", str(user, "idNumber"));
        r.addProperty("role", str(user, "identity"));
        r.addProperty("keyId", str(user, "keyId"));
        r.addProperty("deptName", str(user, "deptName"));
        r.addProperty("enabled", num(user, "enabled", 1));
        r.addProperty("isFirstLogin", bool(user, "firstLogin"));
        r.addProperty("isStrongPwd", policy.get("isStrongPwd").getAsBoolean());
        r.addProperty("forceUpdateStatus", policy.get("forceUpdateStatus").getAsInt());
        r.addProperty("regularRemarksTips", str(obj(cas, "passwordPolicy"), "regularRemarksTips"));
        r.addProperty("passwordRule", str(obj(cas, "passwordPolicy"), "passwordRule"));
        r.addProperty("needAgainLogin", needAgainLogin);
        if (s != null) {
            r.addProperty("currentLoginTime", s.loginTime);
            r.addProperty("userAccessToken", s.token);
        }
        r.add("bioRegisterInfo", bioInfo(user));
        return r;
    }

    /** bioRegisterInfo: "2000" the face, "1000" the fingerprint; 1000 bound, 9999 not. */
    private JsonObject bioInfo(JsonObject user) {
        JsonObject face = obj(user, "face");
        JsonObject faceRecord = new JsonObject();
        int faceStatus = num(face, "status", UNBOUND);
        faceRecord.addProperty("status", faceStatus);
        faceRecord.addProperty("userId", str(user, "userId"));
        faceRecord.addProperty("updateDate", str(face, "updateDate"));
        if (faceStatus == BOUND) {
            JsonObject ext = new JsonObject();
            ext.addProperty("faceImageUrl", Reply.GSON.toJson(face.get("images")));
            faceRecord.addProperty("extInfo", Reply.GSON.toJson(ext));
        }
        JsonObject finger = new JsonObject();
        finger.addProperty("status", num(obj(user, "fingerprint"), "status", UNBOUND));
        JsonObject config = new JsonObject();
        config.addProperty("bioFaceSimilar", str(cas, "bioFaceSimilar"));
        JsonObject r = new JsonObject();
        r.add(String.valueOf(FACE), faceRecord);
        r.add(String.valueOf(FINGERPRINT), finger);
        r.add("config", config);
        return r;
    }

    /** PasswordPolicy computed from the user's password, its age and the bindings the policy asks for. */
    JsonObject passwordPolicy(JsonObject user) {
        JsonObject policy = obj(cas, "passwordPolicy");
        String pwd = str(user, "password");
        int classes = (pwd.matches(".*[a-z].*") ? 1 : 0) + (pwd.matches(".*[A-Z].*") ? 1 : 0)
                + (pwd.matches(".*[0-9].*") ? 1 : 0) + (pwd.matches(".*[^A-Za-z0-9].*") ? 1 : 0);
        boolean strong = pwd.length() >= num(policy, "minLength", 8) && classes >= 3;
        boolean expired = !str(user, "passwordChangedAt").isEmpty()
                && LocalDate.parse(str(user, "passwordChangedAt")).plusDays(num(policy, "periodDays", 180))
                .isBefore(LocalDate.now());
        JsonArray lack = new JsonArray();
        JsonObject third = obj(user, "thirdParty");
        for (JsonElement e : policy.getAsJsonArray("requiredBindings")) {
            String item = e.getAsString();
            boolean has;
            switch (item) {
                case "TEL": has = !str(user, "phone").isEmpty(); break;
                case "EMAIL": has = !str(user, "email").isEmpty(); break;
                case "QUESTION": has = bool(user, "securityQuestion"); break;
                case "WECHAT": has = third.has("moble_weixin"); break;
                case "QQ": has = third.has("moble_qq"); break;
                case "ALIPAY": has = third.has("moble_zfb"); break;
                default: has = true;
            }
            if (!has) {
                lack.add(item);
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("isStrongPwd", strong);
        r.addProperty("forceUpdateStatus", strong ? 0 : num(policy, "weakPasswordUpdate", 2));
        r.addProperty("isExpirePwd", expired);
        r.addProperty("isUpdatePwdPeriodicity", num(policy, "isUpdatePwdPeriodicity", 2));
        r.addProperty("passwordModifyPrompt", str(policy, "passwordModifyPrompt"));
        r.addProperty("forceBindTel", bool(policy, "forceBindTel") && str(user, "phone").isEmpty());
        r.add("lackInfoSet", lack);
        return r;
    }

    // ── upload and web login ─────────────────────────────────────────────────────────────────

    /** Plain-JSON UploadResult: status 0 and data[0].oUrl, the URL the stored image is served under. */
    private Reply upload(Call c) throws Exception {
        Call.Part file = c.parts().get("file");
        JsonObject r = new JsonObject();
        JsonArray list = new JsonArray();
        if (file == null || file.bytes.length == 0) {
            r.addProperty("status", 1);
            r.addProperty("success", 0);
            r.addProperty("failure", 1);
        } else {
            Store.StoredFile stored = store.saveFile(file.fileName, file.contentType, file.bytes);
            JsonObject item = new JsonObject();
            item.addProperty("oFileName", file.fileName);
            item.addProperty("oUrl", stored.url);
            item.addProperty("status", 0);
            list.add(item);
            r.addProperty("status", 0);
            r.addProperty("success", 1);
            r.addProperty("failure", 0);
        }
        r.addProperty("total", 1);
        r.addProperty("time", (int) (System.currentTimeMillis() / 1000));
        r.addProperty("resultCode", list.size() > 0 ? 1 : 0);
        r.add("data", list);
        return Reply.json(r);
    }

    /**
     * FaceFingerprintLogin.buildLoginUrl: combStr is PayloadCodec(JSON with an auth block signed over the JSON without
     * it). A valid one for a signed-in user gets a service ticket and goes on to the service.
     */
    private Reply loginAction(Call c) {
        String failMsg = str(obj(cas, "init"), "failMsg");
        String text;
        try {
            text = PayloadCodec.decodePayload(c.query("combStr"));
        } catch (Exception e) {
            throw Fail.http(401, failMsg);
        }
        JsonObject json = JsonParser.parseString(text).getAsJsonObject();
        JsonObject auth = obj(json, "auth");
        int k = text.indexOf("\"auth\":{");
        int end = text.indexOf('}', k) + 1;
        if (k < 0 || end <= 0) {
            throw Fail.http(401, failMsg);
        }
        String unsigned = k > 0 && text.charAt(k - 1) == ',' ? text.substring(0, k - 1) + text.substring(end)
                : end < text.length() && text.charAt(end) == ',' ? text.substring(0, k) + text.substring(end + 1)
                : text.substring(0, k) + text.substring(end);
        String path = str(auth, "requestPath");
        if (!DigestUtil.md5Hex("ChangeCombStrAction").equals(path) || !encryptSign(
                str(auth, "requestId") + str(auth, "requestTime") + unsigned + path).equals(str(auth, "auth"))) {
            throw Fail.http(401, failMsg);
        }
        JsonObject user = store.findUser(str(json, "loginName"));
        if (user == null || !str(user, "userId").equals(str(json, "userId")) || store.sessionsOf(user).isEmpty()) {
            throw Fail.http(401, "登录已失效，请重新登录");
        }
        String service = str(json, "service");
        if (service.isEmpty()) {
            return Reply.html("<html><head><meta charset=\"utf-8\"><title>统一身份认证</title></head><body>"
                    + str(user, "name") + "，您已登录统一身份认证。</body></html>");
        }
        return Reply.redirect(str(ticket(user, service), "href"));
    }

    /** CAS 2.0 serviceValidate: a service ticket is good once, for the service it was issued for. */
    private Reply serviceValidate(Call c) {
        // A ticket is taken out of the map before it is checked, so each one is spent on its first
        // validation attempt, as CAS also does. This server ignores the renew and pgtUrl
        // parameters of the CAS validation request, so it never issues a proxy-granting ticket. It
        // also puts no time limit on a service ticket.
        JsonObject t = tickets.remove(String.valueOf(c.query("ticket")));
        // When the ticket was issued for another service, this stub answers with code
        // INVALID_TICKET. CAS itself answers that case with INVALID_SERVICE, and a request missing
        // its ticket or service parameter with INVALID_REQUEST. This stub does not tell those
        // cases apart.
        JsonObject user = t == null || !str(t, "service").equals(c.query("service")) ? null : store.userById(str(t, "userId"));
        String body = user == null
                ? "<cas:authenticationFailure code=\"INVALID_TICKET\">票据无效或已使用</cas:authenticationFailure>"
                : "<cas:authenticationSuccess><cas:user>" + str(user, "account") + "</cas:user><cas:attributes><cas:userId>"
                + str(user, "userId") + "</cas:userId><cas:name>" + str(user, "name") + "</cas:name></cas:attributes>"
                + "</cas:authenticationSuccess>";
        return Reply.bytes("application/xml; charset=UTF-8", ("<cas:serviceResponse xmlns:cas=\"http://www.yale.edu/tp/cas\">"
                + body + "</cas:serviceResponse>").getBytes(StandardCharsets.UTF_8));
    }
}

// Part of the campus backend stand-in (see CampusServer): the portal's sign-in, configuration and account endpoints
// (app.network.EduApiService under api/blade-platform/app/login|config|account|user and api/blade-workbench/ auth).
// Sign-in checks the data's users (password, SMS code, a CAS login just made, or the auto-login key handed out before)
// and hands out the session token the other calls carry.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import static server.Store.num;
import static server.Store.obj;
import static server.Store.str;

final class PortalAccount extends Portal {

    private final JsonObject portal;
    /** auto-login key (AUTO_LOGIN_INFO) to userId */
    private final Map<String, String> autoLogin = new HashMap<>();
    /** "userId|equipmentCode|timestamp" of the QR codes shown, to the time they were made */
    private final Map<String, Long> qrCodes = new HashMap<>();

    PortalAccount(CampusServer server) {
        super(server);
        portal = store.section("portal");
    }

    @Override
    void register() {
        post("app/login/checkAccount", this::checkAccount);
        get("app/login/getAccountTips", r -> obj(portal, "accountTips"));
        post("app/login/loginByPassword", r -> login(r, 1));
        post("app/login/loginBySms", r -> login(r, 2));
        post("app/login/loginByAccount", r -> login(r, 4));
        post("app/login/autoLogin", r -> login(r, 5));
        post("app/login/loginWithTel", r -> {
            JsonObject u = store.userByPhone(r.s("tel"));
            if (u == null || Store.num(u, "enabled", 1) != 1) {
                throw new Fail(1101, "该手机号未绑定账号");
            }
            return NONE;
        });
        post("app/login/requestSmsCode", r -> {
            store.sendSms(r.s("tel"));
            return bool(true);
        });
        post("app/login/getLoginUser", r -> wrapper(r.me(), r.session));
        post("app/login/getKeyConfig", r -> wrapper(r.me(), r.session));
        post("app/login/logout", r -> {
            store.endSession(r.call.header("token"));
            store.endSession(r.call.header("Blade-Auth"));
            return NONE;
        });
        post("app/login/getServiceConfig", r -> serviceLayout(r.user("userId")));
        post("app/service/getServiceItemListWithLayout", r -> serviceLayout(r.user("userId")));
        post("app/service/checkServiceLayout", r -> {
            for (JsonElement id : JsonParser.parseString(r.s("serviceLayout").isEmpty() ? "[]" : r.s("serviceLayout")).getAsJsonArray()) {
                if (homeCard(id.isJsonObject() ? str(id.getAsJsonObject(), "id") : id.getAsString()) == null) {
                    return bool(false);
                }
            }
            obj(r.user("userId"), "settings").addProperty("serviceLayout", r.s("serviceLayout"));
            return bool(true);
        });
        get("app/service/getServiceItemList", r -> homeCards(r.session == null ? null : r.me()));
        post("app/account/getAccountSafeInfo", r -> profile(r.user("userId")));
        post("app/user/getUserInfo", r -> profile(r.user("userId")));
        post(WORKBENCH + "auth/auth/isCheckDefaultPwd", this::checkDefaultPwd);
        post(WORKBENCH + "client/auth/pwdVerify/", this::verifyPassword);
        post("app/account/updateFaceStatus", r -> {
            obj(r.user("userId"), "settings").addProperty("faceLogin", r.i("usestatusrId", 0));
            return NONE;
        });
        for (String name : new String[]{"getCasInfo", "getCasInfoCall", "getCasConfigInfo", "getCasInfoSync"}) {
            get("app/config/" + name, r -> casInfo());
        }
        get("app/config/apiExceptionConfig", r -> obj(portal, "apiExceptionConfig"));
        post("app/config/fetchAuthJsList", r -> domains(r, true));
        post("app/config/getClientList", r -> clients(r, true));
        post("app/config/fetchAuthJsListLoggedOut", r -> domains(r, false));
        post("app/config/getClientListWithoutLogin", r -> clients(r, false));
        get("app/config/getPrivacyAgreement", r -> obj(portal, "agreement"));
        post("app/config/getGuideInfo", r -> guide(r, true));
        post("app/config/getVisitorGuideInfo", r -> guide(r, false));
        post("app/config/getSplashImage", this::splash);
        post("app/config/getStartPicture", this::splash);
        post("app/config/checkVersion", this::version);
        post("app/config/getAppUpdateInfo", this::version);
        get("app/config/getAboutApp", r -> obj(portal, "aboutApp"));
        post("app/config/getRecordInfo", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("recordNumber", str(portal, "recordNumber"));
            return o;
        });
        post("app/config/creatQrCode", r -> {
            qrCodes.put(r.me().get("userId").getAsString() + "|" + r.s("equipmentCode") + "|" + r.s("qrCodeTimestemp"),
                    System.currentTimeMillis());
            return NONE;
        });
        post("app/config/checkQrCode", r -> {
            Long made = qrCodes.get(r.s("userId") + "|" + r.s("equipmentCode") + "|" + r.s("qrCodeTimestemp"));
            return new JsonPrimitive(made != null
                    && System.currentTimeMillis() - made < num(portal, "qrCodeValidSeconds", 60) * 1000L ? 1 : 0);
        });
        post("app/dev/decodeTest", r -> r.in);
        get("app/user/getCityList", r -> {
            JsonObject o = new JsonObject();
            o.add("countries", store.list("countries"));
            return o;
        });
        post("app/user/updateAddress", r -> {
            JsonObject u = store.session(r.call.header("token")) != null ? store.session(r.call.header("token")).user : r.me();
            u.addProperty("address", r.s("address"));
            return new JsonPrimitive(r.s("address"));
        });
        post("app/user/getPicUploadConfig", r -> {
            JsonObject config = proofConfig(r.s("identity"));
            if (config == null) {
                throw new Fail(1002, "该身份无需上传证明材料");
            }
            // url: the proof photo the user uploaded last (LookPTActivity shows and downloads it), empty before one
            JsonObject o = config.deepCopy();
            String last = "";
            for (JsonObject p : objects("proofPhotos")) {
                if (r.session != null && str(p, "userId").equals(str(r.session.user, "userId"))) {
                    last = str(p, "url");
                }
            }
            o.addProperty("url", last);
            return o;
        });
        post("app/user/uploadProofPhoto", this::uploadProof);
        post("app/user/getPushSetting", r -> pushSettings(r.s("imAccount")));
        post("app/user/updatePushSetting", r -> {
            JsonObject settings = pushSettings(r.s("imAccount"));
            for (String k : new String[]{"isOpenSystem", "isOpenComment", "isOpennewFriends", "schoolMessage", "isOpenMessage"}) {
                if (!r.s(k).isEmpty()) {
                    settings.addProperty(k, r.i(k, 1));
                }
            }
            return NONE;
        });
        get("app/user/getRelationshipList", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject rel : objects("relationships")) {
                JsonObject o = new JsonObject();
                o.addProperty("id", str(rel, "id"));
                o.addProperty("relationshipName", str(rel, "name"));
                o.addProperty("creatTime", "2024-01-01 00:00:00");
                out.add(o);
            }
            return out;
        });
        post("app/user/getEmergencyContacts", r -> {
            String userId = str(r.user("userId"), "userId");
            JsonArray out = new JsonArray();
            for (JsonObject c : objects("emergencyContacts")) {
                if (str(c, "userId").equals(userId)) {
                    JsonObject o = c.deepCopy();
                    JsonObject rel = byField("relationships", "id", str(c, "relationshipId"));
                    o.addProperty("relationshipName", rel == null ? "" : str(rel, "name"));
                    out.add(o);
                }
            }
            return out;
        });
        post("app/user/saveEmergencyContact", this::saveEmergencyContact);
        post("app/user/deleteEmergencyContact", r -> remove("emergencyContacts", r.s("id"), r.me()));
        post("app/user/getCarList", r -> {
            String userId = str(r.user("userId"), "userId");
            return filter(objects("cars"), c -> str(c, "userId").equals(userId));
        });
        post("app/user/deleteCar", r -> remove("cars", r.s("id"), r.me()));
        get("app/user/getCarProvinceList", r -> store.list("carProvinces"));
        post("app/user/addCar", this::addCar);
    }

    // ── sign-in ──────────────────────────────────────────────────────────────────────────────

    private JsonElement checkAccount(Req r) {
        JsonObject u = store.findUser(r.s("account"));
        if (u == null) {
            throw new Fail(1101, "账号不存在");
        }
        if (num(u, "enabled", 1) != 1) {
            throw new Fail(1005, "该账号已停用，如有疑问请联系信息化建设与管理办公室");
        }
        JsonObject o = new JsonObject();
        o.addProperty("account", str(u, "account"));
        o.addProperty("identity", str(u, "identity"));
        o.addProperty("tel", str(u, "phone"));
        o.addProperty("smsLongin", Store.bool(u, "smsLogin") && !str(u, "phone").isEmpty() ? 1 : 0);
        o.addProperty("faceSwiping", num(obj(store.section("portal"), "cas"), "casStatus", 0));
        // 1 while a face is bound and face login is not switched off (updateFaceStatus 2)
        o.addProperty("userFaceStatus", num(obj(u, "face"), "status", 9999) == 1000 && num(obj(u, "settings"), "faceLogin", 1) != 2 ? 1 : 0);
        // 1: the CAS mobile SDK signs in (loginWithCasCheck), 2: the portal checks the password itself
        o.addProperty("type", num(obj(portal, "cas"), "casStatus", 0) == 1 ? 1 : 2);
        return o;
    }

    /** 1 password, 2 SMS code, 4 after a CAS login of the same account, 5 the auto-login key. */
    private JsonElement login(Req r, int way) {
        JsonObject u;
        switch (way) {
            case 1:
                u = store.findUser(r.s("account"));
                if (u == null) {
                    throw new Fail(1101, "账号不存在");
                }
                int left = store.isLocked(u) ? -1 : store.checkPassword(u, r.s("password"));
                if (left < 0) {
                    throw new Fail(1060, str(store.section("cas"), "lockPrompt"));
                }
                if (left > 0) {
                    throw new Fail(1001, "账号或密码错误，还可尝试" + left + "次");
                }
                break;
            case 2:
                u = store.checkSms(r.s("tel"), r.s("code"));
                break;
            case 4:
                u = store.findUser(r.s("account"));
                if (u == null) {
                    throw new Fail(1101, "账号不存在");
                }
                boolean cas = false;
                for (Store.Session s : store.sessionsOf(u)) {
                    cas |= !s.via.equals("portal");
                }
                if (!cas) {
                    throw new Fail(1001, "统一身份认证未登录，请重新登录");
                }
                break;
            default:
                u = store.findUser(r.s("userId"));
                if (u == null || !str(u, "userId").equals(autoLogin.get(r.s("autoPassword")))) {
                    throw new Fail(1001, "登录信息已失效，请重新登录");
                }
        }
        if (num(u, "enabled", 1) != 1) {
            throw new Fail(1005, "该账号已停用，如有疑问请联系信息化建设与管理办公室");
        }
        JsonObject device = obj(u, "lastDevice");
        device.addProperty("client_model", r.s("client_model"));
        device.addProperty("device_unique", r.s("device_unique"));
        device.addProperty("version_name", r.s("version_name"));
        return wrapper(u, store.newSession(u, "portal"));
    }

    /** UserInfoWrapper {combStr, user: UserSession, userOld: StudentInfo}. */
    private JsonObject wrapper(JsonObject u, Store.Session s) {
        boolean student = str(u, "identity").contains("STUDENT");
        String auto = UUID.randomUUID().toString().replace("-", "");
        autoLogin.put(auto, str(u, "userId"));
        String grade = student && str(u, "account").matches("\\d{8}") ? str(u, "account").substring(0, 4) : "";
        JsonObject user = new JsonObject();
        user.addProperty("XBM", num(u, "xbm", 0));
        user.addProperty("KEY_ID", str(u, "keyId"));
        user.addProperty("SESSION_TOKEN", s.token);
        user.addProperty("REFRESH_TOKEN", UUID.randomUUID().toString().replace("-", ""));
        user.addProperty("AUTO_LOGIN_INFO", auto);
        user.addProperty("EF_TIME", LocalDateTime.now().plusDays(7).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        user.addProperty("USER_ID", str(u, "userId"));
        user.addProperty("status", str(u, "identityName")); // the standing shown beside the name on the my page
        user.addProperty("XM", str(u, "name"));
        user.addProperty("YXM", str(u, "deptId"));
        user.addProperty("YXMC", str(u, "deptName"));
        user.addProperty("TEL", str(u, "phone"));
        user.addProperty("ROLE", str(u, "identity"));
        user.addProperty("XQM", str(u, "campusCode"));
        user.addProperty("XQMC", str(u, "campusName"));
        user.addProperty("IM", str(u, "imAccount"));
        user.addProperty("NJH", grade);
        user.addProperty("ALIAS", str(u, "alias"));
        user.addProperty("BJDM", str(u, "className"));
        user.addProperty("BJMC", str(u, "className"));
        user.addProperty("IDENTITY", str(u, "identity"));
        user.addProperty("IDENTITY_NAME", str(u, "identityName"));
        user.add("ROLELIST", roleList(u));
        user.addProperty("ICON", str(u, "icon"));
        user.addProperty("SFZJH", str(u, "idNumber"));
        user.addProperty("KSH", str(u, "examNo"));
        JsonObject old = new JsonObject();
        old.addProperty("USER_ID", str(u, "userId"));
        old.addProperty("KEY_ID", str(u, "keyId"));
        old.addProperty("XM", str(u, "name"));
        old.addProperty("XBM", String.valueOf(num(u, "xbm", 0)));
        old.addProperty(student ? "XH" : "GH", str(u, "account"));
        old.addProperty("SF", str(u, "identityName"));
        old.addProperty("IDENTITY", str(u, "identity"));
        old.addProperty("IDENTITY_NAME", str(u, "identityName"));
        old.addProperty("DWH", str(u, "deptId"));
        old.addProperty("DWMC", str(u, "deptName"));
        old.addProperty("DWH_SHOW", str(u, "deptId"));
        old.addProperty("DWMC_SHOW", str(u, "deptName"));
        old.addProperty("BJDM", str(u, "className"));
        old.addProperty("BJMC", str(u, "className"));
        old.addProperty("NJH", grade);
        old.addProperty("KSH", str(u, "examNo"));
        old.addProperty("TEL", str(u, "phone"));
        old.addProperty("SFZJH", str(u, "idNumber"));
        old.addProperty("IM_ACCOUNT", str(u, "imAccount"));
        old.addProperty("XQM", str(u, "campusCode"));
        old.addProperty("XQMC", str(u, "campusName"));
        old.addProperty("ICON", str(u, "icon"));
        old.addProperty("SESSION_TOKEN", s.token);
        JsonObject w = new JsonObject();
        w.addProperty("combStr", student ? "107" : "108");
        w.add("user", user);
        w.add("userOld", old);
        return w;
    }

    // ── configuration ────────────────────────────────────────────────────────────────────────

    private JsonObject casInfo() {
        JsonObject cas = obj(portal, "cas");
        JsonObject map = new JsonObject();
        map.addProperty("casCompany", num(cas, "casCompany", 1));
        map.addProperty("casLonginAddr", str(cas, "casLonginAddr"));
        JsonObject o = new JsonObject();
        o.addProperty("guestMode", num(cas, "guestMode", 0));
        o.addProperty("casStatus", num(cas, "casStatus", 0));
        o.add("casConfigMap", map);
        return o;
    }

    private JsonObject homeCard(String id) {
        for (JsonElement e : portal.getAsJsonArray("homeCards")) {
            if (str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The home cards a user may see (cards can name the identities they are for). */
    private JsonArray homeCards(JsonObject user) {
        JsonArray out = new JsonArray();
        for (JsonElement e : portal.getAsJsonArray("homeCards")) {
            JsonObject card = e.getAsJsonObject().deepCopy();
            JsonElement ids = card.remove("identities");
            if (ids == null || ids.getAsJsonArray().size() == 0 || (user != null && has(ids, str(user, "identity")))) {
                out.add(card);
            }
        }
        return out;
    }

    private JsonObject serviceLayout(JsonObject user) {
        JsonObject o = new JsonObject();
        o.addProperty("serviceLayout", str(obj(user, "settings"), "serviceLayout"));
        o.add("serviceItem", homeCards(user));
        return o;
    }

    private JsonArray domains(Req r, boolean signedIn) {
        if (signedIn) {
            r.me();
        }
        JsonArray out = new JsonArray();
        for (JsonElement e : portal.getAsJsonArray("domainConfigs")) {
            JsonObject d = e.getAsJsonObject();
            if ((r.s("appKey").isEmpty() || str(d, "appKey").equals(r.s("appKey"))) && (signedIn || !Store.bool(d, "needLogin"))) {
                JsonObject c = d.deepCopy();
                c.remove("needLogin");
                out.add(c);
            }
        }
        return out;
    }

    /**
     * The domain configs of the app key a page asks with (WebViewApi.checkAppKey); an empty key (none, or "0000") is
     * not authorised and gets none. The splash's auth JS list (fetchAuthJsList) asks with "" for every config.
     */
    private JsonArray clients(Req r, boolean signedIn) {
        return r.s("appKey").isEmpty() ? new JsonArray() : domains(r, signedIn);
    }

    private JsonElement guide(Req r, boolean signedIn) {
        for (JsonElement e : portal.getAsJsonArray("guides")) {
            JsonObject g = e.getAsJsonObject();
            if (str(g, "serviceId").equals(r.s("serviceId"))) {
                JsonObject o = new JsonObject();
                o.add("guideColumnList", g.get("guideColumnList"));
                JsonArray base = new JsonArray();
                for (JsonElement b : g.getAsJsonArray("guideBaseList")) {
                    // visitors do not see the key information of a guide
                    if (signedIn || !Store.bool(b.getAsJsonObject(), "isKeyInfo")) {
                        base.add(b);
                    }
                }
                o.add("guideBaseList", base);
                return o;
            }
        }
        throw new Fail(1002, "该服务暂无办事指南");
    }

    /** CasConfigResponse: status 1 when the client's splash picture is not the current one. */
    private JsonElement splash(Req r) {
        JsonObject splash = obj(portal, "splash");
        JsonObject o = new JsonObject();
        o.addProperty("status", str(splash, "imgName").equals(r.s("imgName")) ? 0 : 1);
        o.add("result", splash);
        JsonObject cas = casInfo();
        o.add("casConfigMap", cas.get("casConfigMap"));
        o.addProperty("casStatus", cas.get("casStatus").getAsInt());
        return o;
    }

    /** AppUpdateInfo: updateType 0 when the client's versionCode is the latest. */
    private JsonElement version(Req r) {
        JsonObject latest = obj(portal, "appUpdate").deepCopy();
        if (r.i("versionCode", 0) >= num(latest, "serviceCode", 0)) {
            latest.addProperty("updateType", 0);
        }
        return latest;
    }

    // ── account ──────────────────────────────────────────────────────────────────────────────

    private JsonObject profile(JsonObject u) {
        int cars = filter(objects("cars"), c -> str(c, "userId").equals(str(u, "userId"))).size();
        String id = str(u, "idNumber");
        JsonObject o = new JsonObject();
        o.addProperty("name", str(u, "name"));
        // graduate records keep the sex as text; the others give the code (xbm: 1 male, 2 female)
        o.addProperty("sex", str(u, "identity").equals("GRADUATE_STUDENT") ? str(u, "sex") : String.valueOf(num(u, "xbm", 0)));
        o.addProperty("role", str(u, "identityName"));
        o.addProperty("tel", str(u, "phone"));
        o.addProperty("address", str(u, "address"));
        o.addProperty("ID", id); // the app masks it and shows it in full on a tap
        // 2: the identity proves itself with an uploaded photo (getPicUploadConfig), which the avatar row opens
        o.addProperty("isElectronic", proofConfig(str(u, "identity")) != null ? 2 : 1);
        o.addProperty("backupNumber", str(u, "backupNumber"));
        o.addProperty("carNumber", cars);
        o.addProperty("accountSafeH5", str(portal, "accountSafeH5"));
        o.add("roleList", roleList(u));
        return o;
    }

    /** The proof-photo rules of an identity (portal.picUploadConfig); null when it needs none. */
    private JsonObject proofConfig(String identity) {
        for (JsonElement e : portal.getAsJsonArray("picUploadConfig")) {
            if (str(e.getAsJsonObject(), "identity").equals(identity)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the password is still a default one (123456-style defaults or the last six of the ID number). */
    private JsonElement checkDefaultPwd(Req r) {
        JsonObject u = r.user("userId");
        String pwd = str(u, "password");
        String id = str(u, "idNumber");
        boolean isDefault = has(portal.get("defaultPasswords"), pwd) || (id.length() >= 6 && pwd.equals(id.substring(id.length() - 6)));
        JsonObject o = new JsonObject();
        o.addProperty("isCheckDefaultPwd", isDefault);
        o.addProperty("isHasPhone", !str(u, "phone").isEmpty());
        o.addProperty("isHasEmail", !str(u, "email").isEmpty());
        // what is still to bind (1 a phone, 2 an email) and whether the policy forces it
        boolean force = Store.bool(obj(store.section("cas"), "passwordPolicy"), "forceBindTel");
        int bindReg = str(u, "phone").isEmpty() ? 1 : str(u, "email").isEmpty() ? 2 : 0;
        o.addProperty("bindReg", bindReg);
        o.addProperty("bindRegData", bindReg == 0 ? "" : bindReg == 1 && force ? "FORCE_BIND" : "CHOICE_BIND");
        return o;
    }

    private JsonElement verifyPassword(Req r) {
        JsonObject u = store.findUser(r.s("account"));
        if (u == null) {
            throw new Fail(1101, "账号不存在");
        }
        int left = store.isLocked(u) ? -1 : store.checkPassword(u, r.s("password"));
        if (left != 0) {
            throw new Fail(1001, left < 0 ? str(store.section("cas"), "lockPrompt") : "密码错误，还可尝试" + left + "次");
        }
        return NONE;
    }

    private JsonObject pushSettings(String imAccount) {
        JsonObject u = userByIm(imAccount);
        if (u == null) {
            throw new Fail(1101, "用户不存在");
        }
        JsonObject settings = obj(u, "pushSettings");
        for (Map.Entry<String, JsonElement> d : obj(portal, "pushSettingDefaults").entrySet()) {
            if (!settings.has(d.getKey())) {
                settings.add(d.getKey(), d.getValue());
            }
        }
        settings.addProperty("imAccount", num(u, "imAccount", 0));
        return settings;
    }

    private JsonElement uploadProof(Req r) throws Exception {
        r.me();
        Call.Part file = r.call.parts().get("uploadZip");
        if (file == null || file.bytes.length == 0) {
            throw new Fail(1001, "请选择证明材料");
        }
        Store.StoredFile stored = store.saveFile(file.fileName, file.contentType, file.bytes);
        JsonObject proof = new JsonObject();
        for (String k : new String[]{"id", "identity", "tenantId"}) {
            Call.Part p = r.call.parts().get(k);
            proof.addProperty(k, p == null ? "" : p.text());
        }
        proof.addProperty("url", stored.url);
        proof.addProperty("userId", str(r.me(), "userId"));
        proof.addProperty("createTime", Store.now());
        store.list("proofPhotos").add(proof);
        return new JsonPrimitive(stored.url);
    }

    private JsonElement saveEmergencyContact(Req r) {
        JsonObject me = r.user("userId");
        if (r.s("name").isEmpty() || !r.s("tel").matches("1\\d{10}|0\\d{2,3}-?\\d{7,8}")) {
            throw new Fail(1001, "请填写正确的姓名和联系电话");
        }
        JsonObject c = r.s("emergencyId").isEmpty() ? null : byField("emergencyContacts", "id", r.s("emergencyId"));
        if (c == null) {
            c = new JsonObject();
            c.addProperty("id", nextId("E"));
            c.addProperty("userId", str(me, "userId"));
            store.list("emergencyContacts").add(c);
        } else if (!str(c, "userId").equals(str(me, "userId"))) {
            throw new Fail(1001, "无权修改该联系人");
        }
        c.addProperty("name", r.s("name"));
        c.addProperty("tel", r.s("tel"));
        c.addProperty("relationshipId", r.i("relationshipId", 5));
        return new JsonPrimitive(str(c, "id"));
    }

    /** A plate for the user: carProvinceId is the 1-based position in carProvinces; 5 more characters, 6 for new energy. */
    private JsonElement addCar(Req r) {
        JsonObject me = r.user("userId");
        JsonArray provinces = store.list("carProvinces");
        int province = r.i("carProvinceId", 0);
        boolean energy = r.s("isEnergy").equals("1");
        String plate = r.s("plateNum").toUpperCase();
        if (province < 1 || province > provinces.size()) {
            throw new Fail(1001, "请选择车牌所属省份");
        }
        if (!plate.matches("[A-Z][A-Z0-9]{" + (energy ? 6 : 5) + "}")) {
            throw new Fail(1001, "车牌号格式不正确");
        }
        for (JsonObject c : objects("cars")) {
            if (num(c, "carProvinceId", 0) == province && str(c, "plateNum").equals(plate)) {
                throw new Fail(1001, "该车牌已绑定");
            }
        }
        JsonObject c = new JsonObject();
        c.addProperty("id", nextId("V"));
        c.addProperty("userId", str(me, "userId"));
        c.addProperty("plateNum", plate);
        c.addProperty("carProvinceId", province);
        c.addProperty("carProvince", provinces.get(province - 1).getAsString());
        c.addProperty("isEnergy", energy ? 1 : 0);
        c.addProperty("creatTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
        store.list("cars").add(c);
        return new JsonPrimitive(str(c, "id"));
    }

    /** Deletes an item of the user's own from a list. */
    private JsonElement remove(String list, String id, JsonObject me) {
        JsonArray items = store.list(list);
        for (int i = 0; i < items.size(); i++) {
            JsonObject o = items.get(i).getAsJsonObject();
            if (str(o, "id").equals(id)) {
                if (!str(o, "userId").equals(str(me, "userId"))) {
                    throw new Fail(1001, "无权删除");
                }
                items.remove(i);
                return NONE;
            }
        }
        throw new Fail(1002, "记录不存在");
    }
}

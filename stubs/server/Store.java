// Part of the campus backend stand-in (see CampusServer): its data and state. stubs/server/data.json is read at start
// ("{base}" in it becomes the server's base URL); users, sessions, codes and everything the app posts then live in
// memory, and uploaded files under a temp folder, served back under files/.
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class Store {

    static final String FILES_PATH = "files/";

    /** A signed-in user: the token later calls carry, and the login time CAS hands out. */
    public static final class Session {
        public final String token;
        public final JsonObject user;
        public final String loginTime;
        public final String via;

        Session(String token, JsonObject user, String loginTime, String via) {
            this.token = token;
            this.user = user;
            this.loginTime = loginTime;
            this.via = via;
        }
    }

    public static final class StoredFile {
        public final String id;
        public final String name;
        public final String contentType;
        public final Path path;
        public final String url;

        StoredFile(String id, String name, String contentType, Path path, String url) {
            this.id = id;
            this.name = name;
            this.contentType = contentType;
            this.path = path;
            this.url = url;
        }
    }

    private static final class SmsCode {
        final String code;
        final long sentAt;
        int attempts;

        SmsCode(String code, long sentAt) {
            this.code = code;
            this.sentAt = sentAt;
        }
    }

    public final String baseUrl;
    public final JsonObject data;
    final SecureRandom random = new SecureRandom();
    private final Map<String, Session> sessions = new LinkedHashMap<>();
    private final Map<String, SmsCode> smsCodes = new LinkedHashMap<>();
    private final Map<String, Integer> passwordFailures = new LinkedHashMap<>();
    private final Map<String, Long> lockedUntil = new LinkedHashMap<>();
    private final Map<String, StoredFile> files = new LinkedHashMap<>();
    private final Path uploadDir;

    Store(Path dataFile, String baseUrl) throws IOException {
        this.baseUrl = baseUrl;
        String text = new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8).replace("{base}", baseUrl);
        data = JsonParser.parseString(text).getAsJsonObject();
        uploadDir = Files.createTempDirectory("campus-server-files");
        uploadDir.toFile().deleteOnExit();
    }

    // ── data ─────────────────────────────────────────────────────────────────────────────────

    /** A section of the data; an absent one is created, so what is posted to it is kept. */
    public JsonObject section(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            data.add(name, e);
        }
        return e.getAsJsonObject();
    }

    /** A list of the data; an absent one is created empty. */
    public JsonArray list(String name) {
        JsonElement e = data.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            data.add(name, e);
        }
        return e.getAsJsonArray();
    }

    public List<JsonObject> users() {
        List<JsonObject> users = new ArrayList<>();
        for (JsonElement e : list("users")) {
            users.add(e.getAsJsonObject());
        }
        return users;
    }

    /** The user signing in as this name: account, keyId, userId or phone. */
    public JsonObject findUser(String name) {
        if (name == null || name.trim().isEmpty()) {
            return null;
        }
        String n = name.trim();
        for (JsonObject u : users()) {
            if (n.equals(str(u, "account")) || n.equals(str(u, "keyId")) || n.equals(str(u, "userId"))
                    || n.equals(str(u, "phone"))) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userById(String userId) {
        for (JsonObject u : users()) {
            if (str(u, "userId").equals(userId)) {
                return u;
            }
        }
        return null;
    }

    public JsonObject userByPhone(String phone) {
        for (JsonObject u : users()) {
            if (!str(u, "phone").isEmpty() && str(u, "phone").equals(phone)) {
                return u;
            }
        }
        return null;
    }

    // ── sessions ─────────────────────────────────────────────────────────────────────────────

    public Session newSession(JsonObject user, String via) {
        Session s = new Session(UUID.randomUUID().toString().replace("-", ""), user, now(), via);
        sessions.put(s.token, s);
        return s;
    }

    /** The session of a token; a "bearer " prefix is allowed. */
    public Session session(String token) {
        if (token == null) {
            return null;
        }
        String t = token.trim();
        if (t.toLowerCase(Locale.ROOT).startsWith("bearer ")) {
            t = t.substring(7).trim();
        }
        return sessions.get(t);
    }

    public List<Session> sessionsOf(JsonObject user) {
        List<Session> list = new ArrayList<>();
        for (Session s : sessions.values()) {
            if (s.user == user) {
                list.add(s);
            }
        }
        return list;
    }

    public void endSession(String token) {
        Session s = session(token);
        if (s != null) {
            sessions.remove(s.token);
        }
    }

    // ── password and SMS checks, shared by CAS and the portal (settings in the data's "cas") ──

    public boolean isLocked(JsonObject user) {
        Long until = lockedUntil.get(str(user, "userId"));
        return until != null && until > System.currentTimeMillis();
    }

    /** 0: the password is right; n > 0: wrong, n tries left; -1: wrong, the account is now locked. */
    public int checkPassword(JsonObject user, String password) {
        String id = str(user, "userId");
        if (str(user, "password").equals(password)) {
            passwordFailures.remove(id);
            return 0;
        }
        JsonObject cas = section("cas");
        int max = num(cas, "maxPasswordFailures", 5);
        int failures = passwordFailures.merge(id, 1, Integer::sum);
        if (failures < max) {
            return max - failures;
        }
        passwordFailures.remove(id);
        lockedUntil.put(id, System.currentTimeMillis() + num(cas, "lockHours", 24) * 3600_000L);
        return -1;
    }

    /** Sends (prints) a 6-digit code to a user's phone; refused while the last one is recent. */
    public void sendSms(String phone) {
        JsonObject user = userByPhone(phone);
        if (user == null) {
            throw new Fail(1101, "该手机号未绑定账号");
        }
        if (!bool(user, "smsLogin")) {
            throw new Fail(1107, "该账号未开通短信验证码登录");
        }
        SmsCode old = smsCodes.get(phone);
        long now = System.currentTimeMillis();
        if (old != null && now - old.sentAt < num(section("cas"), "smsResendSeconds", 60) * 1000L) {
            throw new Fail(1106, "验证码发送过于频繁，请稍后再试");
        }
        SmsCode code = new SmsCode(digits(6), now);
        smsCodes.put(phone, code);
        System.out.println("[CampusServer] 短信验证码 " + phone + "（" + str(user, "name") + "）: " + code.code);
    }

    /** The code last sent to a phone and still waiting (what the phone's owner reads), or null. */
    public String smsCode(String phone) {
        SmsCode code = smsCodes.get(phone);
        return code == null ? null : code.code;
    }

    /** The user of a phone whose code is right; a code is good once, for a limited time and five tries. */
    public JsonObject checkSms(String phone, String messageCode) {
        SmsCode code = smsCodes.get(phone);
        if (code == null || System.currentTimeMillis() - code.sentAt > num(section("cas"), "smsCodeTtlSeconds", 300) * 1000L) {
            smsCodes.remove(phone);
            throw new Fail(1105, "验证码已失效，请重新获取");
        }
        if (!code.code.equals(messageCode)) {
            if (++code.attempts >= 5) {
                smsCodes.remove(phone);
            }
            throw new Fail(1104, "验证码错误");
        }
        smsCodes.remove(phone);
        return userByPhone(phone);
    }

    // ── files ────────────────────────────────────────────────────────────────────────────────

    /** Keeps an upload under its own name (less what a file name or an address cannot hold) and returns it with the URL it is served back under. */
    public StoredFile saveFile(String name, String contentType, byte[] bytes) throws IOException {
        String id = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
        String safe = name == null || name.isEmpty() ? "file" : name.replaceAll("[\\p{Cntrl}\\s/\\\\:*?\"<>|#%]", "_");
        Path dir = Files.createDirectories(uploadDir.resolve(id));
        Path path = dir.resolve(safe);
        Files.write(path, bytes);
        path.toFile().deleteOnExit();
        dir.toFile().deleteOnExit();
        StoredFile f = new StoredFile(id, safe, contentType == null ? "application/octet-stream" : contentType, path,
                baseUrl + FILES_PATH + id + "/" + safe);
        files.put(id, f);
        return f;
    }

    /** The stored file a URL (or path below the base URL) names, or null. */
    public StoredFile fileAt(String urlOrPath) {
        if (urlOrPath == null) {
            return null;
        }
        int at = urlOrPath.indexOf(FILES_PATH);
        if (at < 0) {
            return null;
        }
        String rest = urlOrPath.substring(at + FILES_PATH.length());
        int slash = rest.indexOf('/');
        return files.get(slash < 0 ? rest : rest.substring(0, slash));
    }

    // ── helpers ──────────────────────────────────────────────────────────────────────────────

    public static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    public String digits(int n) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < n; i++) {
            sb.append(random.nextInt(10));
        }
        return sb.toString();
    }

    /** A string member, "" when absent or null. */
    public static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    public static int num(JsonObject o, String key, int fallback) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? fallback : e.getAsInt();
    }

    public static boolean bool(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e != null && !e.isJsonNull() && e.getAsBoolean();
    }

    public static JsonObject obj(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || !e.isJsonObject()) {
            e = new JsonObject();
            if (o != null) {
                o.add(key, e);
            }
        }
        return e.getAsJsonObject();
    }
}

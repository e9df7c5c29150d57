// Part of the campus backend stand-in (see CampusServer): the portal's face certification service
// (api/blade-faceCertification/, EduApiService.uploadImage/refreshVerifyBatch/uploadLive/queryVerifyBatch through
// FaceAuthApiFactory and FaceAuthClientFactory, and UploadPicture.upIDCard's ID-card recognition). Portal envelope with a
// PayloadCodec result; the calls carry the portal session token (Blade-Auth). Collected photos and verification records
// are kept in memory; faces are compared by FaceImages against the photos collected for the person, an ID-card photo
// against the ID-card pictures the data holds for some people (idCardPhoto).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;

import static server.Store.num;
import static server.Store.str;

final class FaceCertApi {

    static final String BASE = "api/blade-faceCertification/";

    private final CampusServer server;
    private final Store store;
    private final JsonObject cert;

    FaceCertApi(CampusServer server) {
        this.server = server;
        this.store = server.store();
        this.cert = store.section("faceCertification");
    }

    void register() {
        server.route("POST", BASE + "api/face/uploadImage", this::uploadImage);
        server.route("POST", BASE + "api/verifyBatch/refresh", this::refresh);
        server.route("POST", BASE + "api/face/uploadLive", this::uploadLive);
        server.route("POST", BASE + "api/verifyBatch/query", this::query);
        server.route("POST", BASE + "api/uploadIdCard", this::uploadIdCard);
    }

    private void requireLogin(Call c) {
        if (store.session(c.header("Blade-Auth")) == null) {
            throw new Fail(401, "缺失令牌，鉴权失败");
        }
    }

    private static JsonObject data(Call c) {
        Call.Part part = c.parts().get("data");
        return part == null ? new JsonObject() : Envelope.decode(part.text());
    }

    /** The person a request names, by id (userId, keyId or account) or by identity number. */
    private JsonObject person(String id, String idNumber) {
        JsonObject user = store.findUser(id);
        if (user == null && !idNumber.isEmpty()) {
            for (JsonObject u : store.users()) {
                if (idNumber.equals(str(u, "idNumber"))) {
                    return u;
                }
            }
        }
        return user;
    }

    /** Collects a person's face photo (ApiResultData: status 1 done, 0 refused with msg). */
    private Reply uploadImage(Call c) throws Exception {
        requireLogin(c);
        JsonObject in = data(c);
        Call.Part img = c.parts().get("faceImg");
        JsonObject user = person(str(in, "id"), str(in, "idNumber"));
        JsonObject r = new JsonObject();
        if (user == null) {
            r.addProperty("status", 0);
            r.addProperty("msg", "未找到该人员信息");
        } else if (!str(in, "name").isEmpty() && !str(in, "name").equals(str(user, "name"))) {
            r.addProperty("status", 0);
            r.addProperty("msg", "姓名与人员信息不一致");
        } else if (img == null || img.bytes.length == 0) {
            r.addProperty("status", 0);
            r.addProperty("msg", "请上传人脸照片");
        } else {
            Store.StoredFile file = store.saveFile(img.fileName, img.contentType, img.bytes);
            if (!FaceImages.isLive(file.path)) {
                r.addProperty("status", 0);
                r.addProperty("msg", "未检测到人脸，请重新采集");
            } else {
                JsonObject photo = new JsonObject();
                photo.addProperty("userId", str(user, "userId"));
                photo.addProperty("photoName", str(user, "name") + "-采集照片");
                photo.addProperty("photoUrl", file.url);
                photo.addProperty("equipment", str(in, "equipment"));
                photo.addProperty("serviceCaller", str(in, "serviceCaller"));
                photo.addProperty("time", Store.now());
                list("photos").add(photo);
                r.addProperty("status", 1);
                r.addProperty("msg", "人脸采集成功");
            }
        }
        return Envelope.ok(r);
    }

    private JsonArray list(String name) {
        JsonElement e = cert.get(name);
        if (e == null || !e.isJsonArray()) {
            e = new JsonArray();
            cert.add(name, e);
        }
        return e.getAsJsonArray();
    }

    private JsonObject batch(String id) {
        for (JsonElement e : list("batches")) {
            if (str(e.getAsJsonObject(), "verifyBatchId").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail(1001, "核验批次不存在");
    }

    private int used(String batchId) {
        int n = 0;
        for (JsonElement e : list("records")) {
            if (batchId == null || str(e.getAsJsonObject(), "verifyBatchId").equals(batchId)) {
                n++;
            }
        }
        return n;
    }

    /** Compares a live photo with the person's collected photos and records the verification (FaceAuthBean). */
    private Reply uploadLive(Call c) throws Exception {
        requireLogin(c);
        JsonObject in = data(c);
        JsonObject batch = batch(str(in, "verifyBatchId"));
        int total = num(batch, "totalAuthNumber", 0) + num(batch, "totalPersonVerifycationNumber", 0);
        if (used(str(batch, "verifyBatchId")) >= total) {
            throw new Fail(1002, "该批次核验次数已用完");
        }
        JsonObject user = person(str(in, "userId"), str(in, "idNumber"));
        if (user == null || (!str(in, "idNumber").isEmpty() && !str(in, "idNumber").equals(str(user, "idNumber")))) {
            throw new Fail(1101, "未找到该人员信息");
        }
        if (!str(in, "name").isEmpty() && !str(in, "name").equals(str(user, "name"))) {
            throw new Fail(1101, "姓名与证件号码不一致");
        }
        Call.Part img = c.parts().get("liveFace");
        if (img == null || img.bytes.length == 0) {
            throw new Fail(1001, "请上传现场照片");
        }
        Store.StoredFile live = store.saveFile(img.fileName, img.contentType, img.bytes);
        JsonArray photos = new JsonArray();
        double best = 0;
        double threshold = cert.has("threshold") ? cert.get("threshold").getAsDouble() : 0.8;
        boolean isLive = FaceImages.isLive(live.path);
        for (JsonElement e : list("photos")) {
            JsonObject p = e.getAsJsonObject();
            Store.StoredFile ref = store.fileAt(str(p, "photoUrl"));
            if (ref == null || !str(p, "userId").equals(str(user, "userId"))) {
                continue;
            }
            double sim = isLive ? FaceImages.similarity(live.path, ref.path) : 0;
            best = Math.max(best, sim);
            JsonObject item = new JsonObject();
            item.addProperty("photoName", str(p, "photoName"));
            item.addProperty("photoUrl", str(p, "photoUrl"));
            item.addProperty("similarity", Math.round(sim * 10000) / 100.0);
            item.addProperty("verifyStatus", sim >= threshold ? 1 : 0);
            item.addProperty("faceToken", Long.toHexString(store.random.nextLong()));
            photos.add(item);
        }
        if (photos.size() == 0) {
            throw new Fail(1109, "该人员未采集人脸照片");
        }
        String result = !isLive ? "NO_FACE" : best >= threshold ? "SUCCESS" : "FAIL";
        JsonObject record = new JsonObject();
        record.addProperty("verifyRecordId", "VR" + System.currentTimeMillis() + store.digits(3));
        record.addProperty("verifyBatchId", str(batch, "verifyBatchId"));
        record.addProperty("userId", str(user, "userId"));
        record.addProperty("verifyResult", result);
        record.addProperty("similarity", best);
        record.addProperty("verifyFacility", str(in, "verifyFacility"));
        record.addProperty("liveFace", live.url);
        record.addProperty("date", LocalDate.now().toString());
        list("records").add(record);

        JsonObject info = new JsonObject();
        info.addProperty("姓名", str(user, "name"));
        info.addProperty("学号/工号", str(user, "keyId"));
        info.addProperty("身份", str(user, "identityName"));
        info.addProperty("所在单位", str(user, "deptName"));
        JsonObject r = new JsonObject();
        r.addProperty("verifyResult", result);
        r.addProperty("verifyRecordId", str(record, "verifyRecordId"));
        r.addProperty("liveFace", live.url);
        r.addProperty("isArtificial", false);
        r.addProperty("userShowInfoTitle", str(user, "name") + "（" + str(user, "keyId") + "）");
        r.add("userInfo", info);
        r.add("verifyPhotoList", photos);
        return Envelope.ok(r);
    }

    /** VerificationCount over every batch: total, verified today and still available. */
    private Reply refresh(Call c) {
        requireLogin(c);
        int total = 0;
        for (JsonElement e : list("batches")) {
            total += num(e.getAsJsonObject(), "totalAuthNumber", 0) + num(e.getAsJsonObject(), "totalPersonVerifycationNumber", 0);
        }
        int today = 0;
        for (JsonElement e : list("records")) {
            if (str(e.getAsJsonObject(), "date").equals(LocalDate.now().toString())) {
                today++;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", total);
        r.addProperty("verifiedCount", today);
        r.addProperty("reserveCount", total - used(null));
        return Envelope.ok(r);
    }

    /** VerifyQuotaCounts of one batch: its kind (local photo library or public check) and what is left of each quota. */
    private Reply query(Call c) {
        requireLogin(c);
        JsonObject batch = batch(str(Envelope.payload(c), "verifyBatchId"));
        int used = used(str(batch, "verifyBatchId"));
        boolean local = num(batch, "localVerify", 0) == 1;
        JsonObject r = new JsonObject();
        r.addProperty("localVerify", num(batch, "localVerify", 0));
        r.addProperty("publicVerify", num(batch, "publicVerify", 0));
        for (String kind : new String[]{"Auth", "PersonVerifycation", "Print", "Ocr"}) {
            int total = num(batch, "total" + kind + "Number", 0);
            int spent = kind.equals("Auth") ? (local ? used : 0) : kind.equals("PersonVerifycation") ? (local ? 0 : used) : 0;
            r.addProperty("total" + kind + "Number", total);
            r.addProperty("allow" + kind + "Number", total);
            r.addProperty("reserve" + kind + "Number", Math.max(0, total - spent));
        }
        return Envelope.ok(r);
    }

    /** Recognises an ID-card photo (IdCardVerifyResult): the person whose ID-card picture it matches best. */
    private Reply uploadIdCard(Call c) throws Exception {
        requireLogin(c);
        JsonObject in = data(c);
        if (!str(in, "verifyBatchId").isEmpty()) {
            batch(str(in, "verifyBatchId"));
        }
        Call.Part img = c.parts().get("idCardImg");
        if (img == null || img.bytes.length == 0) {
            throw new Fail(1001, "请上传身份证照片");
        }
        Store.StoredFile card = store.saveFile(img.fileName, img.contentType, img.bytes);
        double best = cert.has("idCardThreshold") ? cert.get("idCardThreshold").getAsDouble() : 0.95;
        JsonObject user = null;
        for (JsonObject u : store.users()) {
            java.nio.file.Path picture = server.staticFile(str(u, "idCardPhoto"));
            double sim = picture == null ? 0 : FaceImages.similarity(card.path, picture);
            if (sim >= best) {
                best = sim;
                user = u;
            }
        }
        if (user == null) {
            throw new Fail(1103, "未识别到身份证信息，请将身份证人像面置于框内重新拍摄");
        }
        JsonObject r = new JsonObject();
        r.addProperty("id", str(user, "userId"));
        r.addProperty("name", str(user, "name"));
        r.addProperty("idNumber", str(user, "idNumber"));
        r.addProperty("type", str(user, "identity"));
        r.addProperty("identity", str(user, "identityName"));
        r.addProperty("ksh", str(user, "examNo"));
        r.addProperty("key_id", str(user, "keyId"));
        r.addProperty("url", str(user, "icon"));
        return Envelope.ok(r);
    }
}

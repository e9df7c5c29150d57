// Part of the campus backend stand-in (see CampusServer): the app's envelopes and codec. Portal and CAS SDK replies are
// {status, msg, result} whose result is the app's own PayloadCodec encoding of the payload's JSON text (read back by
// app.network.ResponseBodyConverter and app.auth.face.GsonResponseConverter); requests carry {"data": encoded JSON}
// (app.network.RequestBodyConverter, app.auth.face.GsonRequestBodyConverter). IM replies are the plain
// ObjectResult/ArrayResult shape {resultCode, resultMsg, data}.
package server;

import app.network.PayloadCodec;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public final class Envelope {

    public static final int OK = 1000;

    private Envelope() {
    }

    /** {status, msg, result: encode(JSON of result)}; a null result leaves the field out. */
    public static Reply reply(int status, String msg, JsonElement result) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        if (result != null && !result.isJsonNull()) {
            o.addProperty("result", PayloadCodec.encodePayload(Reply.GSON.toJson(result)));
        }
        return Reply.json(o);
    }

    public static Reply ok(JsonElement result) {
        return reply(OK, "操作成功", result);
    }

    /** Decodes one PayloadCodec string to the JSON object it carries. */
    public static JsonObject decode(String encoded) {
        try {
            JsonElement e = JsonParser.parseString(PayloadCodec.decodePayload(encoded.trim()));
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (Exception e) {
            throw new Fail(1001, "请求数据解码失败");
        }
    }

    /** The payload of a {"data": encoded} body; an empty body or a body without data reads as {}. */
    public static JsonObject payload(Call call) {
        JsonObject body = call.json();
        JsonElement data = body.get("data");
        if (data == null || data.isJsonNull() || data.getAsString().isEmpty()) {
            return new JsonObject();
        }
        return decode(data.getAsString());
    }

    /** The IM HTTP API's answer: resultCode 1 is success. */
    public static Reply im(int resultCode, String resultMsg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("resultCode", resultCode);
        if (resultMsg != null) {
            o.addProperty("resultMsg", resultMsg);
        }
        if (data != null) {
            o.add("data", data);
        }
        o.addProperty("currentTime", System.currentTimeMillis());
        return Reply.json(o);
    }
}

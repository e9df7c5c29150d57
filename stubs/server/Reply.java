// Part of the campus backend stand-in (see CampusServer): one HTTP answer.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;

import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Reply {

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    final int code;
    final String contentType;
    final byte[] body;
    final Map<String, String> headers = new LinkedHashMap<>();

    private Reply(int code, String contentType, byte[] body) {
        this.code = code;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply json(JsonElement json) {
        return new Reply(200, "application/json; charset=UTF-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    public static Reply text(int code, String text) {
        return new Reply(code, "text/plain; charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(String contentType, byte[] bytes) {
        return new Reply(200, contentType, bytes);
    }

    /** 206 Partial Content: the part of a file of the given length that starts at from. */
    public static Reply partial(String contentType, byte[] part, long from, long length) {
        Reply r = new Reply(206, contentType, part);
        r.headers.put("Content-Range", "bytes " + from + "-" + (from + part.length - 1) + "/" + length);
        return r;
    }

    public static Reply redirect(String location) {
        Reply r = new Reply(302, "text/plain; charset=UTF-8", new byte[0]);
        r.headers.put("Location", location);
        return r;
    }
}

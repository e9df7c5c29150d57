/*
 * Keeps per-user cached objects and lists as JSON strings in a SharedPreferences file named after
 * the user id. putList and putObject serialize with one shared Gson. getList and getObject read
 * the string back through read, which turns a blank userId, a missing key or an empty string into
 * null. Read failures return null rather than throwing.
 */
package app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.edu.eduapp.base.MyApplication;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import app.config.EditorCompat;

/**
 * 按用户缓存的数据（列表、对象），以 JSON 存在以 userId 命名的 SharedPreferences 文件中。
 * FragmentUser's "clear cache" clears that same file. Without a userId nothing is stored and
 * every read returns null.
 */
public class GsonPrefs {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile GsonPrefs instance;

    private final Gson gson = new Gson();

    public static GsonPrefs getInstance() {
        if (instance == null) {
            synchronized (GsonPrefs.class) {
                if (instance == null) {
                    instance = new GsonPrefs();
                }
            }
        }
        return instance;
    }

    private SharedPreferences prefs(String userId) {
        return MyApplication.appContext.getSharedPreferences(userId, Context.MODE_PRIVATE);
    }

    public void putList(String userId, String key, List<?> list) {
        putObject(userId, key, list);
    }

    /** Null when nothing is cached under the key. */
    public <T> List<T> getList(String userId, String key, Class<T> clazz) {
        String json = read(userId, key);
        if (json == null) {
            return null;
        }
        // Each array element is parsed with clazz itself, since a List.class target would give
        // Gson's generic maps instead of T; for example, "[{...},{...}]" yields two T objects.
        List<T> list = new ArrayList<>();
        try {
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(gson.fromJson(element, clazz));
            }
        } catch (RuntimeException e) {
            // Any element that fails to parse, or text that is not a JSON array, discards the
            // whole list rather than returning a partial one.
            e.printStackTrace();
            return null;
        }
        return list;
    }

    public void putObject(String userId, String key, Object value) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        SharedPreferences.Editor editor = prefs(userId).edit();
        // Null removes the key, so a later get returns null as if nothing had been cached.
        if (value == null) {
            editor.remove(key);
        } else {
            editor.putString(key, gson.toJson(value));
        }
        EditorCompat.applyOrCommit(editor);
    }

    /** Null when nothing is cached under the key or the text no longer parses. */
    public <T> T getObject(String userId, String key, Class<T> clazz) {
        String json = read(userId, key);
        if (json == null) {
            return null;
        }
        try {
            return gson.fromJson(json, clazz);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void remove(String userId, String key) {
        if (TextUtils.isEmpty(userId)) {
            return;
        }
        EditorCompat.applyOrCommit(prefs(userId).edit().remove(key));
    }

    private String read(String userId, String key) {
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        String json = prefs(userId).getString(key, null);
        return TextUtils.isEmpty(json) ? null : json;
    }
}

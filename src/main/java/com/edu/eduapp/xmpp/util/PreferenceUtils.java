/*
 * Static getters and setters over one private preference file, looked up on every call through the
 * application context. Writes use apply, so they reach memory at once and disk later; a getter
 * called right after a put already sees the new value. No keys are defined here; callers choose
 * them.
 */
package com.edu.eduapp.xmpp.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat's own preference file: per-room switches, drafts, backgrounds, cluster area.
 */
public class PreferenceUtils {
    private static final String FILE_NAME = "im_preferences";

    /**
     * getSharedPreferences caches the file object, so looking it up on every call does not reread
     * the disk.
     */
    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    /**
     * A missing key gives an empty string rather than null.
     */
    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putInt(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        prefs(context).edit().putLong(key, value).apply();
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    /**
     * After removal, the getters return whatever default their caller passes.
     */
    public static void removeData(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }
}

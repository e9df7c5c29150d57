/*
 * Keeps one process-wide instance over a private preference file that holds the IM login: user id,
 * telephone, password, access token and the token's expiry. saveLogin writes all five keys in one
 * edit, and clearUserInfo wipes the file. When a key is absent, the getters return an empty
 * string, or 0 for the expiry.
 */
package com.edu.eduapp.xmpp.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The chat login of this device: which IM user is logged in, with what credentials, and the
 * access token of the IM HTTP API. Cleared on logout.
 */
public class UserSp {
    private static final String FILE_NAME = "im_login_user";
    private static final String KEY_USER_ID = "userId";
    private static final String KEY_TELEPHONE = "telephone";
    private static final String KEY_PASSWORD = "password";
    private static final String KEY_ACCESS_TOKEN = "accessToken";
    private static final String KEY_EXPIRES_AT = "expiresAt";

    /**
     * Created lazily by getInstance with double-checked locking; volatile so another thread never
     * sees a half-built instance.
     */
    private static volatile UserSp instance;
    private final SharedPreferences prefs;

    private UserSp(Context context) {
        // The application context is kept, so the singleton holds no reference to whichever
        // activity first called getInstance.
        prefs = context.getApplicationContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static UserSp getInstance(Context context) {
        if (instance == null) {
            synchronized (UserSp.class) {
                if (instance == null) {
                    instance = new UserSp(context);
                }
            }
        }
        return instance;
    }

    public String getUserId() {
        return prefs.getString(KEY_USER_ID, "");
    }

    public String getTelephone() {
        return prefs.getString(KEY_TELEPHONE, "");
    }

    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, "");
    }

    public String getAccessToken() {
        return prefs.getString(KEY_ACCESS_TOKEN, "");
    }

    /** time the access token runs out, seconds; 0 when unknown */
    public long getExpiresAt() {
        return prefs.getLong(KEY_EXPIRES_AT, 0);
    }

    /**
     * All five values go through one editor, so readers see either the old login or the new one,
     * never a mix; apply writes to disk in the background.
     */
    public void saveLogin(String userId, String telephone, String password, String accessToken, long expiresAt) {
        prefs.edit()
                .putString(KEY_USER_ID, userId)
                .putString(KEY_TELEPHONE, telephone)
                .putString(KEY_PASSWORD, password)
                .putString(KEY_ACCESS_TOKEN, accessToken)
                .putLong(KEY_EXPIRES_AT, expiresAt)
                .apply();
    }

    /**
     * Clears every key in the file, not only the login keys, so anything else stored there is lost
     * as well.
     */
    public void clearUserInfo() {
        prefs.edit().clear().apply();
    }
}

package app.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;

import com.edu.eduapp.base.MyApplication;

import java.util.List;

import app.config.EditorCompat;
import app.util.AppUtilsKt;
import app.util3.CommonUtils;

/**
 * 登录用户信息，存于 "login_user"（与 saveLoginUser、SplashActivity 相同的文件）。
 * A missing string reads as "", a missing number as 0.
 */
public class LoginPrefs {

    public static final String FILE_NAME = "login_user";

    /** Flag set on logout, cleared once MainActivity runs with a login. */
    public static final String KEY_LOGGED_OUT = "is_login_out";

    /** Last login way: 10000 password, 10001 phone, 10002 face (read by the web bridge). */
    public static final String KEY_LAST_LOGIN = "last_login_way";

    private static final long FAST_CLICK_MS = 500;
    private static long lastClickTime;

    private static SharedPreferences prefs(Context context) {
        Context ctx = context != null ? context : MyApplication.appContext;
        return ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    /** The portal access token of the signed-in user, sent in the request headers. */
    public static String getToken(Context context) {
        return getString(context, "token");
    }

    public static String readString(Context context, String key) {
        return getString(context, key);
    }

    public static int getInt(Context context, String key) {
        return prefs(context).getInt(key, 0);
    }

    public static void putString(Context context, String key, String value) {
        EditorCompat.applyOrCommit(edit(context).putString(key, value));
    }

    public static void putInt(Context context, String key, int value) {
        EditorCompat.applyOrCommit(edit(context).putInt(key, value));
    }

    public static void putBoolean(Context context, String key, boolean value) {
        EditorCompat.applyOrCommit(edit(context).putBoolean(key, value));
    }

    public static void remove(Context context, String key) {
        EditorCompat.applyOrCommit(edit(context).remove(key));
    }

    /** The caller puts its values and applies the editor itself. */
    public static SharedPreferences.Editor edit(Context context) {
        return prefs(context).edit();
    }

    public static void clearAll(Context context) {
        EditorCompat.applyOrCommit(edit(context).clear());
    }

    /**
     * No user is signed in (a guest, or after a logout): the session token that a login saves and
     * MyApplication.clearSession removes is missing. KEY_LOGGED_OUT only routes the splash.
     */
    public static boolean isLoggedOut(Context context) {
        return TextUtils.isEmpty(getToken(context));
    }

    public static boolean isLoggedIn(Context context) {
        return !isLoggedOut(context);
    }

    public static boolean isLogin(Context context) {
        return isLoggedIn(context);
    }

    /**
     * Returns true when the user is logged out; the login prompt is then shown, so the caller
     * stops its action.
     */
    public static boolean checkLoginOrRedirect(Context context) {
        if (!isLoggedOut(context)) {
            return false;
        }
        AppUtilsKt.showLoginTipsDialog(context);
        return true;
    }

    /** Same check for callers that hold the IM account: an empty account also needs a login. */
    public static boolean checkLoginOrRedirect(String imAccount) {
        if (!TextUtils.isEmpty(imAccount) && !isLoggedOut(MyApplication.appContext)) {
            return false;
        }
        MyApplication.instance.goToLogin();
        return true;
    }

    public static void saveLastLogin(Context context, int loginWay) {
        putInt(context, KEY_LAST_LOGIN, loginWay);
    }

    public static void putLoginState(Context context, int loginWay) {
        saveLastLogin(context, loginWay);
    }

    /** True for a second click within 500 ms of the last one. */
    public static boolean isFastClick(Context context) {
        long now = SystemClock.elapsedRealtime();
        boolean fast = now - lastClickTime < FAST_CLICK_MS;
        lastClickTime = now;
        return fast;
    }

    /**
     * The cached service list of the current tenant, read where the service hall keeps it
     * (FragmentMainService). Items come back as Gson maps; null when nothing is cached.
     */
    public static List<Object> getTenantServicesList(Context context) {
        if (isLoggedIn(context)) {
            return CommonUtils.getUserObjectList(context, "login_service_info", Object.class);
        }
        return GsonPrefs.getInstance().getList(getString(context, "userId"), "service_info", Object.class);
    }
}

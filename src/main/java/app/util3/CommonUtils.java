/*
 * Stores and reads typed values in three SharedPreferences files, config_user, config_cas and
 * alumni_cache; a null context falls back to the application context, and a missing key reads as a
 * default. Lists and objects are kept in config_user as Gson JSON, and both readers return null
 * when nothing is stored or the text does not parse. Flags in config_cas are combined with
 * FaceFingerprintLogin and per-user switches in config_user to decide whether CAS, fingerprint and
 * face login can be offered. Login state is taken from the LoginPrefs data. The other static
 * helpers cover network checks, screen and status bar sizing, version and system property reads,
 * WeChat mini program launch (its app id comes from config_user), text masking, HTML wrapping,
 * file types and icons, media file paths, and cache size and clearing.
 */
package app.util3;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import com.edu.eduapp.NetErrorActivity;
import com.edu.eduapp.R;
import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.http.bean.RoleListBean;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.hjq.toast.Toaster;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import app.config.EditorCompat;
import app.pay.wx.ConfigStore;
import app.util.AppUtilsKt;
import app.util.FaceFingerprintLogin;
import app.util.prefs.LoginPrefs;
import kotlin.jvm.functions.Function1;

/**
 * 用户配置（"config_user"）、CAS 配置（"config_cas"）、同学圈草稿（"alumni_cache"）的存取，
 * 以及屏幕、网络、文件类型、缓存等常用方法。
 * A missing string reads as "", a missing number as 0, a missing flag as false.
 */
public class CommonUtils {

    /**
     * Each name is passed straight to getSharedPreferences, so a changed or mistyped name opens a
     * different, empty file and earlier values would seem to vanish.
     */
    public static final String USER_FILE = "config_user";
    public static final String CAS_FILE = "config_cas";
    public static final String ALUMNI_FILE = "alumni_cache";

    /**
     * One Gson instance serves every JSON read and write here; Gson keeps no per-call state, so
     * sharing it is fine.
     */
    private static final Gson GSON = new Gson();

    /**
     * A null context falls back to the application context, so callers without an Activity can
     * still read and write; every getter and setter below goes through here.
     */
    private static SharedPreferences sp(Context context, String name) {
        Context ctx = context != null ? context : MyApplication.appContext;
        return ctx.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    /**
     * Every write below ends here, so how changes are saved is decided in EditorCompat alone.
     */
    private static void apply(SharedPreferences.Editor editor) {
        EditorCompat.applyOrCommit(editor);
    }

    // ---- config_user ----

    public static void putUserString(Context context, String key, String value) {
        apply(sp(context, USER_FILE).edit().putString(key, value));
    }

    public static String getUserConfigString(Context context, String key) {
        return sp(context, USER_FILE).getString(key, "");
    }

    /**
     * readString, getString and putString are aliases for the config_user methods; they do not
     * touch the login_user file that LoginPrefs.getString reads.
     */
    public static String readString(Context context, String key) {
        return getUserConfigString(context, key);
    }

    public static String getString(Context context, String key) {
        return getUserConfigString(context, key);
    }

    public static void putString(Context context, String key, String value) {
        putUserString(context, key, value);
    }

    public static void putUserBoolean(Context context, String key, boolean value) {
        apply(sp(context, USER_FILE).edit().putBoolean(key, value));
    }

    public static boolean getUserBoolean(Context context, String key) {
        return sp(context, USER_FILE).getBoolean(key, false);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        putUserBoolean(context, key, value);
    }

    public static boolean getBoolean(Context context, String key) {
        return getUserBoolean(context, key);
    }

    public static void putUserInt(Context context, String key, int value) {
        apply(sp(context, USER_FILE).edit().putInt(key, value));
    }

    public static int getUserInt(Context context, String key) {
        return sp(context, USER_FILE).getInt(key, 0);
    }

    public static void putUserLong(Context context, String key, long value) {
        apply(sp(context, USER_FILE).edit().putLong(key, value));
    }

    public static long getUserLong(Context context, String key) {
        return sp(context, USER_FILE).getLong(key, 0L);
    }

    public static void removeUserPref(Context context, String key) {
        apply(sp(context, USER_FILE).edit().remove(key));
    }

    /** Stored as JSON; a null list removes the key. */
    public static void putUserList(Context context, String key, List<?> list) {
        // Removing the key, rather than writing a JSON null, makes a later getUserObjectList
        // return null; an empty list is written as "[]" and reads back as an empty list.
        if (list == null) {
            removeUserPref(context, key);
            return;
        }
        putUserString(context, key, GSON.toJson(list));
    }

    /** Null when nothing is stored under the key or the text does not parse as a list. */
    public static <T> List<T> getUserObjectList(Context context, String key, Class<T> clazz) {
        String json = getUserConfigString(context, key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            List<T> list = new ArrayList<>();
            // The text must be a JSON array: an object or a bare value makes getAsJsonArray throw,
            // and bad syntax makes parseString throw, and both end in the catch below with null.
            // Each element is converted on its own with clazz; with Object.class Gson yields maps,
            // lists, strings and doubles.
            for (JsonElement element : JsonParser.parseString(json).getAsJsonArray()) {
                list.add(GSON.fromJson(element, clazz));
            }
            return list;
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Null when nothing is stored under the key or the text does not parse. */
    public static <T> T getUserObject(Context context, String key, Class<T> clazz) {
        String json = getUserConfigString(context, key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            // Any RuntimeException from Gson, such as text that does not fit clazz, is logged and
            // turned into null, so a caller needs one null check for both missing and broken data.
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            e.printStackTrace();
            return null;
        }
    }

    // ---- config_cas ----

    public static void putCasBoolean(Context context, String key, boolean value) {
        apply(sp(context, CAS_FILE).edit().putBoolean(key, value));
    }

    public static boolean getCasFlag(Context context, String key) {
        return sp(context, CAS_FILE).getBoolean(key, false);
    }

    /**
     * Writes to config_cas, the file getCasFlag and isCasEnabled read, not to config_user.
     */
    public static void putConfigBoolean(Context context, String key, boolean value) {
        putCasBoolean(context, key, value);
    }

    public static void putCasString(Context context, String key, String value) {
        apply(sp(context, CAS_FILE).edit().putString(key, value));
    }

    public static String getCasString(Context context, String key) {
        return sp(context, CAS_FILE).getString(key, "");
    }

    /**
     * Also writes to config_cas; getCasString reads the value back, with "" when it is missing.
     */
    public static void putConfigString(Context context, String key, String value) {
        putCasString(context, key, value);
    }

    /** CAS is on when the splash screen stored "openCas" from the server's (or debug) config. */
    public static boolean isCasEnabled(Context context) {
        return getCasFlag(context, "openCas");
    }

    /** CAS is on and the user's identity may use it (see AppUtils.isRestrictedIdentity). */
    public static boolean isCasAllowedForIdentity(Context context) {
        return isCasEnabled(context) && !AppUtilsKt.isRestrictedIdentity(context);
    }

    /** Fingerprint login is registered with CAS and switched on by this user. */
    public static boolean isCasFingerprintReady(Context context) {
        // All three must hold. The per-user switch lives in config_user under the user id followed
        // by "fingerprint": for user id "42" the key is "42fingerprint", so each account on the
        // device keeps its own switch.
        return isCasAllowedForIdentity(context)
                && FaceFingerprintLogin.isFingerprintEnabled()
                && getBoolean(context, FaceFingerprintLogin.getUserId() + "fingerprint");
    }

    /** Face login is registered with CAS and switched on (the "face" flag of OpenFaceActivity). */
    public static boolean isAppFeatureOn() {
        // Uses the application context, so no context is needed; the "face" flag is read from
        // config_cas, whereas the fingerprint switch above is read from config_user.
        Context context = MyApplication.appContext;
        return isCasEnabled(context) && FaceFingerprintLogin.isFaceEnabled() && getCasFlag(context, "face");
    }

    // ---- login state (same data as LoginPrefs) ----

    public static boolean isLogin(Context context) {
        // Stricter than LoginPrefs.isLoggedIn: both the token and the userId in login_user must be
        // non-empty, so a saved token without a userId counts as logged out here.
        return !LoginPrefs.isLoggedOut(context) && !TextUtils.isEmpty(LoginPrefs.getString(context, "userId"));
    }

    public static void toLogin(Context context) {
        // The context argument is not used; the login is opened through the application instance.
        MyApplication.instance.goToLogin();
    }

    // ---- alumni_cache (draft of a new post) ----

    public static String getAlumniCacheString(Context context, String key) {
        return sp(context, ALUMNI_FILE).getString(key, "");
    }

    public static void clearAlumniCache(Context context) {
        apply(sp(context, ALUMNI_FILE).edit().clear());
    }

    // ---- network ----

    @SuppressLint("MissingPermission")
    public static boolean isNetworkConnected(Context context) {
        Context ctx = context != null ? context : MyApplication.appContext;
        ConnectivityManager manager = (ConnectivityManager) ctx.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Without a ConnectivityManager the device is treated as offline.
        if (manager == null) {
            return false;
        }
        try {
            // From API 23 the active network's capabilities are checked; NET_CAPABILITY_INTERNET
            // means the network is meant to reach the internet, not that a request has gone
            // through. Older releases use NetworkInfo instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                NetworkCapabilities capabilities = manager.getNetworkCapabilities(manager.getActiveNetwork());
                return capabilities != null
                        && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
            }
            android.net.NetworkInfo info = manager.getActiveNetworkInfo();
            return info != null && info.isConnected();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static void startNetErrorActivity(Context context) {
        Intent intent = new Intent(context, NetErrorActivity.class);
        // Starting an activity from a non-Activity context such as the application without
        // FLAG_ACTIVITY_NEW_TASK throws, so the flag is added only then and an Activity keeps its
        // own task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void showNetworkError(Context context) {
        startNetErrorActivity(context);
    }

    // ---- screen ----

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getDisplayWidth(Context context) {
        return getScreenWidth(context);
    }

    /**
     * Height from the resources' display metrics; getRealScreenHeight below is the variant that
     * includes the system bars.
     */
    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /** Full display height, including the status and navigation bars. */
    public static int getRealScreenHeight(Activity activity) {
        WindowManager manager = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
        // From API 30 the current window metrics bounds are used, since getDefaultDisplay and
        // getRealSize are deprecated there; earlier releases read the real display size.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            return manager.getCurrentWindowMetrics().getBounds().height();
        }
        Point size = new Point();
        manager.getDefaultDisplay().getRealSize(size);
        return size.y;
    }

    public static int getStatusBarHeight(Context context) {
        return QMUIStatusBarHelper.getStatusbarHeight(context);
    }

    /** Translucent status bar, dark icons by day and light icons in night mode. */
    public static void setStatusBarTheme(Activity activity) {
        QMUIStatusBarHelper.translucent(activity);
        // The flag is read from ConfigStore with false when unset, so without a stored theme the
        // day style is applied.
        if (ConfigStore.INSTANCE.readBool("phoneThemeMode", false)) {
            QMUIStatusBarHelper.setStatusBarDarkMode(activity);
        } else {
            QMUIStatusBarHelper.setStatusBarLightMode(activity);
        }
    }

    public static void setupActivity(Activity activity) {
        setStatusBarTheme(activity);
    }

    /** Gives the holder view the height of the display cutout (or status bar), so content starts below it. */
    public static void initCutoutHolderTop(Window window, View holder) {
        // Nothing can be sized without both, so it returns quietly.
        if (window == null || holder == null) {
            return;
        }
        // Starts from the status bar height and takes the larger of that and the cutout's safe top
        // inset: a 72 px status bar with a 96 px cutout gives 96.
        int top = QMUIStatusBarHelper.getStatusbarHeight(window.getContext());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // getRootWindowInsets is null until the decor view is attached; then only the status
            // bar height is used.
            WindowInsets insets = window.getDecorView().getRootWindowInsets();
            if (insets != null && insets.getDisplayCutout() != null) {
                top = Math.max(top, insets.getDisplayCutout().getSafeInsetTop());
            }
        }
        ViewGroup.LayoutParams params = holder.getLayoutParams();
        // Without layout params the holder is left as it is; the new height takes effect through
        // setLayoutParams, which requests a layout.
        if (params != null) {
            params.height = top;
            holder.setLayoutParams(params);
        }
    }

    /**
     * Camera focus area around a touch point, in the camera's [-1000, 1000] coordinates; the area
     * is 100 px times the coefficient wide, measured against the display size.
     */
    public static Rect getTouchFocusRect(float x, float y, float coefficient, Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return AppUtilsKt.calculateFocusArea(coefficient, x, y, 100, 100, metrics.widthPixels, metrics.heightPixels);
    }

    // ---- app and device ----

    public static int getVersionCode(Context context) {
        PackageInfo info = packageInfo(context);
        if (info == null) {
            return 0;
        }
        // From API 28 the long version code is cast to int, which keeps its lower 32 bits, the
        // versionCode part; older releases read versionCode directly. 0 when the package info
        // cannot be read.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.P ? (int) info.getLongVersionCode() : info.versionCode;
    }

    public static String getVersionName(Context context) {
        PackageInfo info = packageInfo(context);
        // Never returns null: missing info or a missing versionName gives "".
        return info == null || info.versionName == null ? "" : info.versionName;
    }

    /**
     * Looks up this app's own package; NameNotFoundException is still caught and turned into null,
     * which both callers above handle.
     */
    private static PackageInfo packageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** Reads an Android system property; the default when it is unset or cannot be read. */
    public static String getSystemProperty(String key, String defaultValue) {
        try {
            // android.os.SystemProperties is a hidden platform class, so it is reached by
            // reflection, and any failure, from a missing class to a blocked call, gives the
            // default. An empty value also falls back to the default.
            @SuppressLint("PrivateApi")
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class, String.class);
            String value = (String) get.invoke(null, key, defaultValue);
            return TextUtils.isEmpty(value) ? defaultValue : value;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    /** Opens a WeChat mini program with the app's WeChat id ("wxAppId" from the server config). */
    public static void launchMiniProgram(Context context, String miniProgramId, String path, String type) {
        // Without the WeChat app id no API object can be made, so the user is asked to contact an
        // administrator and nothing is sent.
        String wxAppId = getUserConfigString(context, "wxAppId");
        if (TextUtils.isEmpty(wxAppId)) {
            Toaster.show("未获取到微信相关配置，请联系管理员");
            return;
        }
        IWXAPI api = WXAPIFactory.createWXAPI(context, wxAppId);
        // sendReq needs the WeChat app on the device, so without it the user is told to install it
        // and nothing is sent.
        if (!api.isWXAppInstalled()) {
            Toaster.show("未安装微信，请安装后使用该功能");
            return;
        }
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = miniProgramId;
        req.path = path;
        // type is an optional number as text, trimmed before parsing: " 1 " gives 1, while null,
        // "" or "abc" keep the release type.
        int programType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
        try {
            if (!TextUtils.isEmpty(type)) {
                programType = Integer.parseInt(type.trim());
            }
        } catch (NumberFormatException ignored) {
            // keeps the release version
        }
        req.miniprogramType = programType;
        api.sendReq(req);
    }

    // ---- text ----

    public static void showToast(@StringRes int resId) {
        Toaster.show(resId);
    }

    /** 138****1234: the middle four digits of an 11-digit number are hidden. */
    public static String maskPhoneNumber(String phone) {
        // Shorter numbers come back unchanged, and null becomes "". The hidden block sits in the
        // middle with start = (length - 4) / 2: 11 digits give start 3, so "13812345678" becomes
        // "138****5678"; 7 digits give start 1 and keep one digit in front and two behind.
        if (TextUtils.isEmpty(phone) || phone.length() < 7) {
            return phone == null ? "" : phone;
        }
        int start = (phone.length() - 4) / 2;
        return phone.substring(0, start) + "****" + phone.substring(start + 4);
    }

    /** Hides the middle of a name or number: one character stays at each end (two for numbers). */
    public static String maskName(String text) {
        if (TextUtils.isEmpty(text)) {
            return text == null ? "" : text;
        }
        // matches needs the whole text to be seven or more digits; such text is masked as a phone
        // number rather than character by character.
        if (text.matches("\\d{7,}")) {
            return maskPhoneNumber(text);
        }
        if (text.length() == 1) {
            return text;
        }
        // Two characters keep only the first: "ab" becomes "a*".
        if (text.length() == 2) {
            return text.charAt(0) + "*";
        }
        // Three or more characters keep the first and the last with one star per hidden character:
        // "abcde" becomes "a***e".
        StringBuilder builder = new StringBuilder().append(text.charAt(0));
        for (int i = 1; i < text.length() - 1; i++) {
            builder.append('*');
        }
        return builder.append(text.charAt(text.length() - 1)).toString();
    }

    /** Wraps an HTML fragment into a page that fits the screen width and its images. */
    public static String wrapHtml(String content) {
        // The viewport fits the page to the device width and turns off zooming; the style caps
        // images at the screen width and wraps long words. A null fragment gives an empty body.
        return "<html><head><meta charset=\"utf-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, maximum-scale=1.0, user-scalable=no\">"
                + "<style>img{max-width:100%;height:auto;} body{word-wrap:break-word;margin:0;padding:0;}</style>"
                + "</head><body>" + (content == null ? "" : content) + "</body></html>";
    }

    /** Joins the words of an iFlytek dictation result: {"ws":[{"cw":[{"w":"…"}]}]}. */
    public static String parseSpeechResult(String json) {
        // Only the first candidate of each word is used, and a word without "cw" or with an empty
        // one is skipped. A missing "ws" or "w", or text that is not JSON, throws; the catch keeps
        // the words read so far, so the result may be partial or empty.
        // {"ws":[{"cw":[{"w":"a"}]},{"cw":[{"w":"b"}]}]} gives "ab".
        StringBuilder builder = new StringBuilder();
        try {
            JsonObject root = JsonParser.parseString(json).getAsJsonObject();
            JsonArray words = root.getAsJsonArray("ws");
            for (JsonElement word : words) {
                JsonArray candidates = word.getAsJsonObject().getAsJsonArray("cw");
                if (candidates != null && candidates.size() > 0) {
                    builder.append(candidates.get(0).getAsJsonObject().get("w").getAsString());
                }
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    /** One tag per role name, in the role_background style of the profile screens. */
    public static void showRoleTags(Context context, List<RoleListBean> roles, ViewGroup layout) {
        if (layout == null) {
            return;
        }
        // Old tags are removed first, so a repeated call replaces them instead of adding more;
        // with no roles the whole layout is hidden.
        layout.removeAllViews();
        if (roles == null || roles.isEmpty()) {
            layout.setVisibility(View.GONE);
            return;
        }
        layout.setVisibility(View.VISIBLE);
        // The tag height is 20 dp converted to pixels, while the margins and padding below are raw
        // pixels.
        int height = QMUIDisplayHelper.dp2px(context, 20);
        for (RoleListBean role : roles) {
            // Roles that are null or have a null or empty reoleName get no tag.
            if (role == null || TextUtils.isEmpty(role.reoleName)) {
                continue;
            }
            TextView tag = new TextView(context);
            tag.setText(role.reoleName);
            tag.setMaxLines(1);
            tag.setEllipsize(TextUtils.TruncateAt.END);
            tag.setTextColor(AppUtilsKt.getThemeColor(context, R.attr.default_textColor_2));
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height);
            params.setMargins(7, 0, 7, 5);
            tag.setLayoutParams(params);
            tag.setBackgroundResource(R.drawable.role_background);
            tag.setGravity(Gravity.CENTER);
            tag.setPadding(10, 5, 10, 5);
            tag.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f);
            layout.addView(tag);
        }
    }

    /**
     * Sorts the items by the first letter of their key (Chinese by pinyin), "#" last, wraps each in
     * a sort model and records in letterIndex the first position of every letter.
     */
    public static <T> List<Object> buildIndexedList(List<T> items, HashMap<String, Integer> letterIndex,
                                                   Function1<? super T, String> keyOf) {
        return SortIndex.build(items, letterIndex, keyOf);
    }

    // ---- files ----

    /** 1 image, 2 audio, 3 video, 4 ppt, 5 excel, 6 word, 7 archive, 8 text, 9 other, 10 pdf. */
    public static int getFileTypeByExtension(String extension) {
        // The extension comes without the dot ("pdf", not ".pdf"); null gives 9.
        if (extension == null) {
            return 9;
        }
        // Locale.ROOT keeps lower-casing independent of the device language, so "JPG" maps to 1 on
        // every device.
        switch (extension.toLowerCase(Locale.ROOT)) {
            case "jpg": case "jpeg": case "png": case "gif": case "bmp": case "webp":
                return 1;
            case "mp3": case "amr": case "wav": case "aac": case "m4a": case "ogg":
                return 2;
            case "mp4": case "3gp": case "avi": case "mkv": case "mov": case "rmvb": case "flv": case "wmv":
                return 3;
            case "ppt": case "pptx":
                return 4;
            case "xls": case "xlsx":
                return 5;
            case "doc": case "docx":
                return 6;
            case "zip": case "rar": case "7z": case "tar": case "gz":
                return 7;
            case "txt": case "log":
                return 8;
            case "pdf":
                return 10;
            default:
                return 9;
        }
    }

    /** The file icon, tinted by file type (types as in getFileTypeByExtension). */
    public static void setFileTypeIcon(int type, ImageView view) {
        // Every type shares one drawable and differs only by tint, applied with SRC_IN so the
        // colour replaces the icon's own.
        view.setImageResource(R.drawable.ic_muc_flie_type_what);
        int color;
        switch (type) {
            case 1: color = 0xFF2DBE6C; break;
            case 2: color = 0xFFFF9500; break;
            case 3: color = 0xFF7B61FF; break;
            case 4: color = 0xFFF0642C; break;
            case 5: color = 0xFF1FA463; break;
            case 6: color = 0xFF2B79FF; break;
            case 7: color = 0xFF8D6E63; break;
            case 8: color = 0xFF607D8B; break;
            case 10: color = 0xFFE53935; break;
            // Other types, 9 included, clear any earlier tint, so a view shown again for a
            // different file loses its old colour.
            default: view.clearColorFilter(); return;
        }
        view.setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public static boolean isVideoFile(String path) {
        // Only the text after the last dot counts: "clip.final.mp4" gives "mp4" and true; a path
        // without a dot is false.
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return false;
        }
        return getFileTypeByExtension(path.substring(path.lastIndexOf('.') + 1)) == 3;
    }

    /** 1.5 KB, 2.3 MB, … */
    public static String formatFileSize(long size) {
        // Zero and negative sizes give "0B". Each step divides by a power of 1024 and keeps at
        // most two decimals: 1536 gives "1.5KB" and 1048576 gives "1MB".
        if (size <= 0) {
            return "0B";
        }
        DecimalFormat format = new DecimalFormat("#.##");
        if (size < 1024) {
            return size + "B";
        } else if (size < 1024L * 1024) {
            return format.format(size / 1024d) + "KB";
        } else if (size < 1024L * 1024 * 1024) {
            return format.format(size / (1024d * 1024)) + "MB";
        }
        return format.format(size / (1024d * 1024 * 1024)) + "GB";
    }

    private static File mediaDir(Context context, String type) {
        Context ctx = context != null ? context : MyApplication.appContext;
        // getExternalFilesDir is null when shared storage is unavailable; the same subfolder under
        // internal storage is used instead, and the folder is created if it is missing.
        File dir = ctx.getExternalFilesDir(type);
        if (dir == null) {
            dir = new File(ctx.getFilesDir(), type);
        }
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    private static String timeStamp() {
        // Date, time and milliseconds in one token; Locale.US keeps the digits ASCII, and the
        // milliseconds make a name clash within one second unlikely.
        return new SimpleDateFormat("yyyyMMdd_HHmmss_SSS", Locale.US).format(new Date());
    }

    /** Output file for a picture edited in the camera screen (JPEG, in the app's pictures folder). */
    public static File createVideoFilePath(Context context) {
        // Only builds the File; nothing is written until the caller saves into it.
        return new File(mediaDir(context, Environment.DIRECTORY_PICTURES), "IMG_" + timeStamp() + ".jpg");
    }

    /** Output path for a recorded video (MP4, in the app's movies folder). */
    public static String createVideoFilePath() {
        // No context is passed, so mediaDir falls back to the application context.
        return new File(mediaDir(null, Environment.DIRECTORY_MOVIES), "VID_" + timeStamp() + ".mp4").getAbsolutePath();
    }

    /** Writes the bitmap as PNG into the app's pictures folder and returns the path. */
    public static String saveBitmapAsPng(Context context, Bitmap bitmap) throws IOException {
        File file = new File(mediaDir(context, Environment.DIRECTORY_PICTURES), "IMG_" + timeStamp() + ".png");
        // try-with-resources closes the stream even when compress fails; an IOException from
        // opening or writing goes to the caller and no path is returned. PNG is lossless, so the
        // quality value 100 is ignored.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
        }
        return file.getAbsolutePath();
    }

    // ---- cache ----

    public static String getTotalCacheSize(Context context) {
        long size = folderSize(context.getCacheDir());
        // The external cache is counted only while shared storage is mounted; a null external
        // cache folder counts as 0.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += folderSize(context.getExternalCacheDir());
        }
        return formatFileSize(size);
    }

    public static void clearCache(Context context) {
        // Deletes the contents of both caches but keeps the cache folders themselves.
        deleteDir(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteDir(context.getExternalCacheDir());
        }
    }

    /** Deletes what the folder holds (the folder itself stays); true when all went. */
    public static boolean deleteDir(File dir) {
        // A null or missing folder has nothing left to delete, so it counts as success.
        if (dir == null || !dir.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A subfolder is deleted only after its contents are; if any of them stays,
                    // the && skips child.delete() and ok turns false, while the remaining children
                    // are still tried.
                    ok &= deleteDir(child) && child.delete();
                } else {
                    ok &= child.delete();
                }
            }
        }
        return ok;
    }

    private static long folderSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        // A plain file adds its own length; a folder adds up its children recursively, and a
        // folder whose listing is null adds 0.
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += folderSize(child);
            }
        }
        return size;
    }
}

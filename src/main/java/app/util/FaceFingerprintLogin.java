/*
 * Static entry points for face and fingerprint login. Getters read the "faceFingerprint_data"
 * preferences through appContext, two methods start FaceActivity or FingerprintActivity, and
 * request methods send calls through RetrofitClient.getApi() using tokens from the AuthManager
 * singleton. Each request method builds a request object and enqueues it with a response class
 * that receives the caller's ActionCallback. An exception thrown before enqueueing becomes an
 * onError call whose first argument is fixed per method. appContext must be set before any
 * preference read, and buildLoginUrl combines the stored login name and user id with a signed auth
 * block.
 */
package app.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import app.account.model.LoginWayConfig;
import app.account.model.EmptyBean;
import app.account.model.LoginSession;
import app.account.model.LoginRequest;
import app.account.model.PhoneTokenInfo;
import app.account.model.ServiceTokenInfo;
import app.auth.face.AuthManager;
import app.auth.face.BioInfoCallback;
import app.auth.face.LoginTypeCallback;
import app.auth.face.RandomPaddingCodec;
import app.auth.face.RequestUtil;
import app.auth.face.RetrofitClient;
import app.auth.face.RegisterCallback;
import app.auth.face.StatusCallback;
import app.auth.face.UnbindCallback;
import app.util.bundle.Helpers;
import app.fingerprint.AuthResultListener;
import app.util2.SharedPrefsCompat;

import cn.hutool.core.date.DateUtil;
import cn.hutool.core.text.CharSequenceUtil;
import cn.hutool.core.util.CharsetUtil;
import cn.hutool.core.util.IdUtil;
import cn.hutool.crypto.digest.DigestUtil;
import cn.hutool.json.JSONObject;

import com.edu.cas.face.FaceActivity;
import com.edu.cas.fingerprint.FingerprintActivity;
import com.edu.cas.net.CustomException;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;

public class FaceFingerprintLogin {
    /**
     * clearFaceFingerprintData and getLoginWays dereference this directly, so it must be set
     * before either runs or a NullPointerException follows.
     */
    public static Context appContext;
    public static AuthResultListener eventListener;
    /**
     * One slot for the whole process: each startFaceLogin call overwrites it, so overlapping face
     * logins share whichever callback was stored last.
     */
    public static ResultCallback resultCallback;

    /**
     * Launches FaceActivity with extras type 1 and the login name; the callback goes into the
     * static slot, not into the Intent.
     */
    public static void startFaceLogin(Context context,String loginName, ResultCallback resultCallback2) {
        Intent intent = new Intent(context, FaceActivity.class);
        intent.putExtra("type", 1);
        intent.putExtra("loginName",loginName);
        context.startActivity(intent);
        // Reached only after startActivity returns, so if startActivity throws, the previous
        // callback stays in place.
        FaceFingerprintLogin.resultCallback = resultCallback2;
    }

    public static void clearFaceFingerprintData() {
        // Mode 0 on the same file that getLoginWays reads. clear drops every key, LOGIN_WAY
        // included, so getLoginWays yields an empty list once the edit is applied.
        SharedPreferences.Editor editor = FaceFingerprintLogin.appContext.getSharedPreferences("faceFingerprint_data", 0).edit();
        editor.clear();
        SharedPrefsCompat.apply(editor);
    }

    /**
     * Sends an empty createSignature request. StatusCallback gets 21, the same first argument used
     * with error code 9999 when building or enqueueing throws. The error is skipped for a null
     * callback.
     */
    public static void fetchPolicy(ActionCallback callback) {
      AuthManager authManager = AuthManager.getInstance();
      EmptyBean request = new EmptyBean();
      try {
        RetrofitClient.getApi().createSignature(request).enqueue(new StatusCallback(authManager, callback, 21));
      } catch (Exception e) {
        String message = e.getMessage();
        if (callback != null) {
          callback.onError(21, 9999, message, null);
        }
      }
    }

    /**
     * The string getters here cast the value returned for their key, passing "" as the default; a
     * non-String value throws ClassCastException.
     */
    public static String getCasPhone() {
        return (String) AppUtils.getFaceFingerprintValue(appContext, "casPhone", "");
    }

    public static String getSdkAccessToken() {
        return (String) AppUtils.getFaceFingerprintValue(appContext, "sdkAccessToken", "");
    }

    /**
     * True only when faceStatus is 1000: stored 1000 gives true, while 0, which is the default
     * passed, or any other number gives false.
     */
    public static boolean isFaceEnabled() {
      return (((Integer) AppUtils.getFaceFingerprintValue(appContext, "faceStatus", Integer.valueOf(0))).intValue() == 1000);

    }

    public static boolean isFingerprintEnabled() {
        return ((Integer) AppUtils.getFaceFingerprintValue(appContext, "fingerprintStatus", Integer.valueOf(0))).intValue() == 1000;
    }

    public static String getLoginName() {
        return (String) AppUtils.getFaceFingerprintValue(appContext, "loginName", "");
    }

    /**
     * Never returns null and always returns a new list. An empty or missing LOGIN_WAY gives an
     * empty list. Otherwise the text must be a JSON array, and each element becomes a
     * LoginWayConfig through Gson, in array order.
     */
    public static List<LoginWayConfig> getLoginWays() {
        SharedPreferences appName = appContext.getSharedPreferences("faceFingerprint_data", 0);
        String string = appName.getString("LOGIN_WAY", "");
        List<LoginWayConfig> arrayList;
        if (TextUtils.isEmpty(string)) {
            arrayList = new ArrayList<>();
        } else {
            Gson gson = new Gson();
            arrayList = new ArrayList<>();
            // Malformed JSON throws from parse, and a non-array value makes getAsJsonArray throw
            // IllegalStateException; neither is caught, so both reach the caller.
            for (JsonElement element : new JsonParser().parse(string).getAsJsonArray()) {
                arrayList.add(gson.fromJson(element, LoginWayConfig.class));
            }
        }
        return arrayList;
    }

    public static String getUserId() {
        return (String) AppUtils.getFaceFingerprintValue(appContext, "userId", "");
    }

    /**
     * Sends the login name with the current sdk access token to getUserBindInfo, and
     * BioInfoCallback handles the response.
     */
    public static void checkLoginName(String loginKey, ActionCallback callback) {
        AuthManager authManager = AuthManager.getInstance();
        try {
            LoginSession request = new LoginSession();
            request.setSdkAccessToken(authManager.getSdkAccessToken());
            request.setLoginName(loginKey);
            RetrofitClient.getApi().getUserBindInfo(request).enqueue(new BioInfoCallback(authManager, callback));
        } catch (CustomException e) {
            int errorCode = e.getErrorCode();
            String message = e.getMessage();
            if (callback != null) {
                callback.onError(13, errorCode, message, null);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            if (callback != null) {
                callback.onError(13, 9999, message, null);
            }
        }
    }

    /**
     * No try block: anything AuthManager.login throws reaches the caller unchanged.
     */
    public static void loginByPassword(String sdkToken, String loginName, String password, int loginType, ActionCallback callback) {
        AuthManager.getInstance().login(sdkToken, loginName, password, loginType, 1, callback);
    }

    /**
     * Fills a LoginRequest by loginType. Type 2000 with key k and secret s sets phone k and
     * message code s. Type 4000 sets only the login name and ignores the secret. Type 8000 throws
     * CustomException 1003, reported as onError(2, 1003, message, null). LoginTypeCallback also
     * receives loginType.
     */
    public static void loginWithAccount(String versionNum, String loginKey, String loginSecret, int loginType, ActionCallback callback) {
        AuthManager authManager = AuthManager.getInstance();
        try {
            LoginRequest request = new LoginRequest();
            if (loginType == 1000) {
                request.setLoginName(loginKey);
                request.setPassword(loginSecret);
            } else if (loginType == 2000) {
                request.setLoginPhoneNumber(loginKey);
                request.setMessageCode(loginSecret);
            } else {
                if (loginType != 3000 && loginType != 4000 && loginType != 5000 && loginType != 6000 && loginType != 7000) {
                    throw new CustomException("\u8d26\u53f7\u7c7b\u578b\u4e0d\u5b58\u5728\uff01", 1003);
                }
                request.setLoginName(loginKey);
            }
            request.setType(loginType);
            request.setVersionNum(versionNum);
            authManager.getSdkAccessToken();
            // The token sent comes from AppUtils.generateToken applied to the manager's token
            // seed.
            request.setSdkAccessToken(AppUtils.generateToken(authManager.getTokenSeed()));
            RetrofitClient.getApi().loginUserAccount(request).enqueue(new LoginTypeCallback(authManager, callback, loginType));
        } catch (CustomException e) {
            callback.onError(2, e.getErrorCode(), e.getMessage(), null);
        } catch (Exception e) {
            callback.onError(2, 9999, e.getMessage(), null);
        }
    }

    public static void sendSmsCode(String str, ActionCallback callback) {
        AuthManager authManager = AuthManager.getInstance();
        try {
            // TextUtils.isEmpty is true for null and for "", so both are rejected before a request
            // exists and are reported as onError(3, 9999, message, null).
            if (TextUtils.isEmpty(str)) {
                throw new CustomException("\u7535\u8bdd\u53f7\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01", 9999);
            }
            PhoneTokenInfo request = new PhoneTokenInfo();
            request.setLoginPhoneNumber(str);
            request.setSdkAccessToken(authManager.getSdkAccessToken());
            RetrofitClient.getApi().getSmsCode(request).enqueue(new RegisterCallback(authManager, callback));
        } catch (CustomException e) {
            int errorCode = e.getErrorCode();
            String message = e.getMessage();
            if (callback != null) {
                callback.onError(3, errorCode, message, null);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            if (callback != null) {
                callback.onError(3, 9999, message, null);
            }
        }
    }

    /**
     * Starts FingerprintActivity with no extras and stores no callback.
     */
    public static void startFingerprintActivity(Activity activity) {
        activity.startActivity(new Intent(activity, FingerprintActivity.class));
    }

    public static void setListener(AuthResultListener listener) {
        eventListener = listener;
    }

    /**
     * Sends both the sdk and the user access token to unbindFace. A failure before enqueueing is
     * reported with 7 when callback is non-null.
     */
    public static void unbindAccount(ActionCallback callback) {
        AuthManager authManager = AuthManager.getInstance();
        try {
            ServiceTokenInfo request = new ServiceTokenInfo();
            request.setSdkAccessToken(authManager.getSdkAccessToken());
            request.setUserAccessToken(authManager.getUserAccessToken());
            RetrofitClient.getApi().unbindFace(request).enqueue(new UnbindCallback(authManager, callback));
        } catch (CustomException e) {
            int errorCode = e.getErrorCode();
            String message = e.getMessage();
            if (callback != null) {
                callback.onError(7, errorCode, message, null);
            }
        } catch (Exception e) {
            String message = e.getMessage();
            if (callback != null) {
                callback.onError(7, 9999, message, null);
            }
        }
    }

    /**
     * Uses the same token pair plus the service name, with StatusCallback getting 10. Both catch
     * branches call callback without a null check.
     */
    public static void queryServiceAuth(String str, ActionCallback callback) {
        AuthManager authManager = AuthManager.getInstance();
        try {
            ServiceTokenInfo request = new ServiceTokenInfo();
            request.setSdkAccessToken(authManager.getSdkAccessToken());
            request.setUserAccessToken(authManager.getUserAccessToken());
            request.setService(str);
            RetrofitClient.getApi().getAccountSt(request).enqueue(new StatusCallback(authManager, callback, 10));
        } catch (CustomException e) {
            callback.onError(10, e.getErrorCode(), e.getMessage(), null);
        } catch (Exception e) {
            callback.onError(10, 9999, e.getMessage(), null);
        }
    }

     public static String buildLoginUrl(String service) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("data", System.currentTimeMillis());
        jsonObject.put("LOGING_TYPE", "");
        jsonObject.put("service", service);
        jsonObject.put("loginName", FaceFingerprintLogin.getLoginName());
        jsonObject.put("userId", FaceFingerprintLogin.getUserId());
        JSONObject jSONObject2 = new JSONObject();
        StringBuilder str = new StringBuilder();
        try {
            MessageDigest instance = MessageDigest.getInstance("MD5");
            instance.update("ChangeCombStrAction".getBytes());
            byte[] digest = instance.digest();
            // Each of the 16 digest bytes becomes two lowercase hex digits: byte -1 becomes 255
            // and "ff", and byte 10 becomes "0a", giving a 32-character requestPath.
            for (byte b : digest) {
                int i = b;
                if (i < 0) {
                    i += 256;
                }
                if (i < 16) {
                    str.append("0");
                }
                str.append(Integer.toHexString(i));
            }
            String requestPath = str.toString();
            // Whole seconds, read separately from the milliseconds already stored under data.
            String valueOf = Helpers.newStringBuilderOf("").append(DateUtil.currentSeconds()).toString();
            // requestId has the form 16 hex digits, requestTime and a UUID joined by hyphens; the
            // UUID part differs per call even within one second.
            String format = CharSequenceUtil.format("{}-{}-{}", DigestUtil.md5Hex16("ChangeCombStrAction", CharsetUtil.CHARSET_UTF_8), valueOf, IdUtil.fastUUID());
          // Signs requestId, requestTime, the payload JSON and requestPath joined with no
          // separator. It runs before auth is added, so the signature covers the payload without
          // auth.
          String encryptSign = RequestUtil.encryptSign(CharSequenceUtil.format("{}{}{}{}", format, valueOf, jsonObject.toString(), requestPath));
            jSONObject2.put("requestTime", valueOf);
            jSONObject2.put("requestPath", requestPath);
            jSONObject2.put("requestId", format);
            jSONObject2.put("auth", encryptSign);
            // Must follow the signature: adding auth earlier would change jsonObject.toString()
            // and with it the signed text.
            jsonObject.put("auth", jSONObject2);
            return RetrofitClient.baseUrl + "cas/webApi/login/loginAction?combStr=" + RandomPaddingCodec.encode(jsonObject.toString());
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Type of the callback that startFaceLogin stores in resultCallback.
     */
    public interface ResultCallback {
        void onResult(int i, String str);
    }
}

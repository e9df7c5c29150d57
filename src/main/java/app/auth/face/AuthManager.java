/*
 * Central singleton for SDK registration and account login. initSdk registers the client and
 * stores the returned SDK access token. login and loginByThirdParty send credentials through
 * RetrofitClient, and reportStatus uploads a usage log. All persistent state goes through AppUtils
 * storage under keys such as "sdkAccessToken" and "userToken", reached via getContext, which
 * throws until FaceFingerprintLogin.appContext is set. initSdk must succeed before login, and
 * reportStatus also needs the "userToken" a successful login writes. Outcomes, successes included,
 * reach the caller through ActionCallback.onError as an action number, a status (1000 on the
 * success path, 9999 for transport failures and unexpected exceptions), a message and a result.
 */
package app.auth.face;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.edu.cas.net.CustomException;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.util.ActionCallback;
import app.util.AppUtils;
import app.util.FaceFingerprintLogin;
import app.util.StringIds;
import app.account.model.ApiResponse;
import app.account.model.ClientInfo;
import app.account.model.FaceImageInfo;
import app.account.model.LoginRequest;
import app.account.model.SdkTokenInfo;
import app.account.model.ThirdPartyLogin;
import app.account.model.TokenStatus;
import app.account.model.LoginUserInfo;
import app.util2.SharedPrefsCompat;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

public class AuthManager {

    /**
     * Shared parser; the callback classes reach it through their manager field to read extInfo
     * JSON and the decoded white-list payload.
     */
    public Gson gson = new Gson();


    /**
     * volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile AuthManager instance;
    /**
     * Every storage read and write in this class goes through here, so any call made before the
     * SDK context is set fails with code 1001 rather than a NullPointerException.
     */
    public final Context getContext() {
        if (FaceFingerprintLogin.appContext == null) {
            throw new CustomException("sdk未进行初始化", 1001);
        }
        return FaceFingerprintLogin.appContext;
    }
    /**
     * The default is "", so a missing token and an empty one both throw code 1202; only a
     * successful login writes this key.
     */
    public final String requireUserToken() {
        String token = (String) AppUtils.getFaceFingerprintValue(getContext(), "userToken", "");
        if (TextUtils.isEmpty(token)) {
            throw new CustomException(getContext().getString(StringIds.userToken_NULL), 1202);
        }
        return token;
    }
    /**
     * Throws code 1200 until initSdk has stored a token.
     */
    public final String requireSdkAccessToken() {
        String sdkToken = AppUtils.getSdkAccessToken(getContext());
        if (TextUtils.isEmpty(sdkToken)) {
            throw new CustomException(getContext().getString(StringIds.please_auth_sdk), 1200);
        }
        return sdkToken;
    }

    /** Same checks as requireSdkAccessToken / requireUserToken, under the names the callers use. */
    public final String getSdkAccessToken() {
        return requireSdkAccessToken();
    }

    public final String getUserAccessToken() {
        return requireUserToken();
    }

    /** The seed AppUtils.generateToken derives a login token from: the stored SDK access token. */
    public final String getTokenSeed() {
        return requireSdkAccessToken();
    }

    /**
     * Copies face and fingerprint status, login name, user id and the first face image URL from a
     * LoginUserInfo result into storage. Any exception, such as a missing bio entry or an empty URL
     * list, is swallowed, and the keys after the failing step stay unwritten.
     */
    public static void saveBioInfo(AuthManager authManager, ApiResponse response) {
        try {
            AppUtils.putFaceFingerprintValue(authManager.getContext(), "faceStatus", ((LoginUserInfo) response.getResult()).getBioRegisterInfo().getBioRecord().getStatus());// 人脸
            AppUtils.putFaceFingerprintValue(authManager.getContext(), "fingerprintStatus", ((LoginUserInfo) response.getResult()).getBioRegisterInfo().getBioStatus().getStatus());// 指纹
            AppUtils.putFaceFingerprintValue(authManager.getContext(), "loginName", ((LoginUserInfo) response.getResult()).getLoginName());
            AppUtils.putFaceFingerprintValue(authManager.getContext(), "userId", ((LoginUserInfo) response.getResult()).getUserId());
            // CAS SDK 面容识别 存入图片地址
            if (((LoginUserInfo) response.getResult()).getBioRegisterInfo().getBioRecord().getStatus() == 9999) {
                AppUtils.putFaceFingerprintValue(authManager.getContext(), "faceImageUrl", "");
            } else {
                // extInfo is a JSON string whose faceImageUrl field is itself a JSON array held as
                // a string, hence the second parse below.
                FaceImageInfo faceImageInfo = authManager.gson.fromJson(((LoginUserInfo) response.getResult()).getBioRegisterInfo().getBioRecord().getExtInfo(), FaceImageInfo.class);
                // The anonymous TypeToken subclass carries the generic List<String> type, which
                // Gson cannot get from List.class.
                Type type = new TypeToken<List<String>>() {
                }.getType();
                List<String> list = authManager.gson.fromJson(faceImageInfo.getFaceImageUrl(), type);
                // Only the first URL in the array is kept.
                AppUtils.putFaceFingerprintValue(authManager.getContext(), "faceImageUrl", list.get(0));
            }

        } catch (Exception e) {
            e.getMessage();
        }
    }
    /**
     *  公共的回调
     * @param callback 回调
     * @param action  用于区分方法
     * @param status  返回的状态码
     * @param message  返回的message
     */
    public static void notifyCallback(AuthManager authManager, ActionCallback callback, int action, int status, String message, Object result) {
        // A null callback turns every notification into a no-op, so callers may pass null and
        // ignore the outcome.
        if (callback != null) {
            callback.onError(action, status, message, result);
        }
    }

    /**
     * The outer check skips locking once the instance exists; the inner check stops two threads
     * that both saw null from each creating one.
     */
    public static AuthManager getInstance() {
        if (instance == null) {
            synchronized (AuthManager.class) {
                if (instance == null) {
                    instance = new AuthManager();
                }
            }
        }
        return instance;
    }

    /**
     * SDK初始化
     */
    public final void initSdk(String key, String host, ActionCallback callback) {
        try {
            // A stored token means registration already happened; the thrown code 1000 reaches the
            // catch below, so the caller sees status 1000 here too, told apart from a fresh
            // success by the message and a null result.
            if (!TextUtils.isEmpty((String) AppUtils.getFaceFingerprintValue(getContext(),"sdkAccessToken",""))){
                throw new CustomException("SDK已经初始化！",1000);
            }

            ClientInfo clientInfo = new ClientInfo();
            clientInfo.setPackegeName(getContext().getPackageName());
            clientInfo.setKey(key);
            // The host argument is sent as the client id.
            clientInfo.setClientId(host);
            ClientInfo.SystemInfo bean = new ClientInfo.SystemInfo();
            bean.setClient("android");
            bean.setSystemName(Build.MODEL);
            bean.setSysVersion(Build.VERSION.RELEASE);
            clientInfo.setExtInfo(bean);

            // The request is asynchronous: initSdk returns before either branch below runs, and
            // exceptions thrown inside them are not caught by this method's try.
            RetrofitClient.getApi().registerSdk(clientInfo).enqueue(new ResultCallback() {
                @Override
                public void onSuccess(Object obj) throws IOException {
                    ApiResponse response = (ApiResponse) obj;
                    if (response.getStatus()==1000){
                        // The token is saved before notifying, so the callback can call login
                        // straight away.
                        AppUtils.putFaceFingerprintValue(getContext(),"sdkAccessToken",((SdkTokenInfo) response.getResult()).getSdkAccessToken());
                        notifyCallback(AuthManager.this, callback, 1, 1000, "", response.getResult());
                    }else {
                        // Any non-1000 status clears every entry in the "faceFingerprint_data"
                        // preferences file before the server's status and message are reported.
                        SharedPreferences sp = getContext().getSharedPreferences("faceFingerprint_data", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.clear();
                        SharedPrefsCompat.apply(editor);
                        notifyCallback(AuthManager.this, callback, 1, response.getStatus(), response.getMsg(), null);
                    }


                }
                @Override
                public void onError(String errorMsg) {
                    notifyCallback(AuthManager.this, callback, 1, 9999, errorMsg, null);
                }
            });
        } catch (CustomException e) {

            // The exception's own code is reported, e.g. 1000 for already initialized or 1001 when
            // the context is missing.
            notifyCallback(AuthManager.this, callback, 1, e.getErrorCode(), e.getMessage(), null);

        } catch (Exception e) {
            notifyCallback(AuthManager.this, callback, 1, 9999, e.getMessage(), null);
        }

    }

    public final void notifyCallbackIfAny(ActionCallback callback, int action, int status,  String message, Object result) {
        if (callback != null) {
            callback.onError(action, status, message, null);
        }
    }

    /**
     * 先回调，再初始化SDK
     */
    public void initSdkWithCallback(ActionCallback callback, String key, String host, int action, int status, String message, Object result) {
        // callback is used without a null check here, so it must be non-null; it later gets a
        // second notification, with action 1, from initSdk.
        callback.onError(action, status, message, result);
        initSdk(key, host, callback); // 初始化sdk
    }
    /**
     *  登录
     *
     * @param account         账号、或者手机号
     * @param password        密码、验证码
     * @param loginType      1000普通登录 2000验证码登录，3000~7000 只传账号
     * @param callback
     */
    public void login(String version, String account, String password, int loginType, int isFormAccountLogin, ActionCallback callback) {
        try {
            LoginRequest loginRequest = new LoginRequest();
            loginRequest.setIsFormAccountLogin(isFormAccountLogin);
            // account and password go to login name and password for 1000, and to phone number and
            // message code for 2000.
            if (loginType == 1000) {
                loginRequest.setLoginName(account);
                loginRequest.setPassword(password);
            } else if (loginType == 2000) {
                loginRequest.setLoginPhoneNumber(account);
                loginRequest.setMessageCode(password);
            } else if (loginType == 3000 || loginType == 4000 ||
                    loginType == 5000 || loginType == 6000 || loginType == 7000) {
                loginRequest.setLoginName(account);
            } else {
                // Any other type fails with code 1003 under action 2 before any request is sent.
                throw new CustomException("账号类型不存在！", 1003);
            }
            loginRequest.setType(loginType);
            loginRequest.setVersionNum(version);
            // Called for its check: with no SDK token it throws code 1200, which the catch below
            // reports under action 2.
            requireSdkAccessToken();
            loginRequest.setSdkAccessToken(AppUtils.getSdkAccessToken(getContext()));
            RetrofitClient.getApi().loginUserAccount(loginRequest).enqueue(new ResultCallback() {
                @Override
                public void onSuccess(Object obj) throws IOException {
                    ApiResponse response = (ApiResponse) obj;
                    if (response.getStatus() == 1000) {
                        // A non-empty isPopUp is reported as status 1303 with the result, and in
                        // that case neither the token nor the bio info is stored.
                        if (!TextUtils.isEmpty(((LoginUserInfo) response.getResult()).getIsPopUp())) {
                            notifyCallback(AuthManager.this, callback, 2, 1303, response.getMsg(), response.getResult());
                        } else {
                            // The token and bio info are stored before the caller is notified, so
                            // code run inside the callback can read userToken.
                            AppUtils.putFaceFingerprintValue(getContext(), "userToken", ((LoginUserInfo) response.getResult()).getUserAccessToken());
                            AppUtils.putFaceFingerprintValue(getContext(), "currentLoginTime", ((LoginUserInfo) response.getResult()).getCurrentLoginTime());
                            // saveBioInfo swallows its own errors, so a malformed bio section
                            // never blocks the success notification.
                            saveBioInfo(AuthManager.this, response);
                            notifyCallback(AuthManager.this, callback, 2, 1000, response.getMsg(), response.getResult());
                        }
                    }else {
                        // Other server statuses pass through unchanged, with a null result.
                        notifyCallback(AuthManager.this, callback, 2, response.getStatus(), response.getMsg(), null);
                    }
                }
                @Override
                public void onError(String errorMsg) {
                    notifyCallback(AuthManager.this, callback, 2, 9999, errorMsg, null);
                }
            });
        } catch (CustomException e) {
            // These catches notify inline instead of through notifyCallback, with the same null
            // check.
            if (callback != null) {
                callback.onError(2, e.getErrorCode(), e.getMessage(), null);
            }
        } catch (Exception e) {
            if (callback != null) {
                callback.onError(2, 9999, e.getMessage(), null);
            }
        }
    }

    /**
     * Unlike login, this requires no SDK token and stores nothing from the result. Every non-1000
     * status becomes 9999 under action 22, and with no try block an exception while building the
     * request reaches the caller.
     */
    public void loginByThirdParty(int isSecondLogin, String loginUserId, String unionId, String openId, String loginType, ActionCallback listener) {
        ThirdPartyLogin thirdPartyLogin = new ThirdPartyLogin();
        thirdPartyLogin.setUnionId(unionId);
        thirdPartyLogin.setLoginType(loginType);
        thirdPartyLogin.setIsSecondLogin(isSecondLogin);
        thirdPartyLogin.setLoginUserId(loginUserId);
        thirdPartyLogin.setOpenId(openId);

        RetrofitClient.getApi().loginByUnionId(thirdPartyLogin).enqueue(new ResultCallback() {
            @Override
            public void onSuccess(Object obj) throws IOException {
                ApiResponse response = (ApiResponse) obj;
                if (response.getStatus() == 1000) {
                    notifyCallback(AuthManager.this, listener, 22, 1000, response.getMsg(), response.getResult());
                } else {
                    notifyCallback(AuthManager.this, listener, 22, 9999, response.getMsg(), null);
                }
            }
            @Override
            public void onError(String errorMsg) {
                notifyCallback(AuthManager.this, listener, 22, 9999, errorMsg, null);
            }
        });
    }





    /**
     * 状态上传
     */
    public void reportStatus(int type,int status) {
        // Both tokens are read first; if either is missing, the exception is caught below and
        // nothing is sent.
        try {
            TokenStatus bean = new TokenStatus();
            bean.setSdkAccessToken(requireSdkAccessToken());
            bean.setUserAccessToken(requireUserToken());
            bean.setType(type);
            bean.setStatus(status);
            // Neither the response nor a failure is passed on, so the caller never learns whether
            // the upload went through.
            RetrofitClient.getApi().uploadUseLog(bean).enqueue(new ResultCallback() {
                @Override
                public void onSuccess(Object obj) throws IOException {
                   ApiResponse response = (ApiResponse) obj;
                }
                @Override
                public void onError(String errorMsg) {
                }
            });

        } catch (Exception e) {
            e.getMessage();
        }
    }




}

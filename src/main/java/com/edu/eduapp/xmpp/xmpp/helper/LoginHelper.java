package com.edu.eduapp.xmpp.xmpp.helper;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.edu.eduapp.base.MyApplication;
import com.edu.eduapp.xmpp.base.CoreManager;
import com.edu.eduapp.xmpp.bean.LoginRegisterResult;
import com.edu.eduapp.xmpp.bean.User;
import com.edu.eduapp.xmpp.bean.UserStatus;
import com.edu.eduapp.xmpp.okhttp.HttpUtils;
import com.edu.eduapp.xmpp.okhttp.callback.BaseCallback;
import com.edu.eduapp.xmpp.okhttp.result.ObjectResult;
import com.edu.eduapp.xmpp.sp.UserSp;
import com.edu.eduapp.xmpp.util.TimeUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;

/**
 * The chat login of the user: stores it, tells the app about logins, logouts and conflicts,
 * and checks that the stored session is still accepted by the IM server.
 */
public class LoginHelper {
    public static final String ACTION_LOGIN = "com.edu.eduapp.action.im_login";
    public static final String ACTION_LOGOUT = "com.edu.eduapp.action.im_logout";
    /** the account logged in on another device */
    public static final String ACTION_CONFLICT = "com.edu.eduapp.action.im_conflict";

    public static IntentFilter getLogInOutActionFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN);
        filter.addAction(ACTION_LOGOUT);
        filter.addAction(ACTION_CONFLICT);
        return filter;
    }

    private static void send(Context context, String action) {
        if (context == null) {
            return;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        context.sendBroadcast(intent);
    }

    public static void broadcastLogin(Context context) {
        send(context, ACTION_LOGIN);
    }

    public static void broadcastLogout(Context context) {
        send(context, ACTION_LOGOUT);
    }

    public static void broadcastConflict(Context context) {
        send(context, ACTION_CONFLICT);
    }

    /**
     * Stores the successful IM login of result (user, credentials, access token) as the
     * logged-in user; false when the answer lacks the user or the token.
     */
    public static boolean setLoginUser(Context context, CoreManager coreManager, String telephone, String password,
                                       ObjectResult<LoginRegisterResult> result) {
        LoginRegisterResult data = result == null ? null : result.getData();
        if (data == null || TextUtils.isEmpty(data.userId) || TextUtils.isEmpty(data.access_token)) {
            return false;
        }
        User user = new User();
        user.userId = data.userId;
        user.nickName = data.nickName;
        user.telephone = telephone;
        user.password = password;
        long expiresAt = data.expires_in > 0 ? TimeUtils.sk_time_current_time() + data.expires_in : 0;
        UserSp.getInstance(context).saveLogin(data.userId, telephone, password, data.access_token, expiresAt);
        if (coreManager != null) {
            coreManager.setSelf(user);
            coreManager.setSelfStatus(new UserStatus(data.access_token, expiresAt));
        } else {
            new CoreManager(context, null).setSelf(user);
        }
        return true;
    }

    /**
     * Asks the IM server for the logged-in user with the stored session. When it is accepted, the
     * profile is refreshed and the app counts as initialised; otherwise onFailed runs (to try
     * again later).
     */
    public static void checkStatusForUpdate(Context context, CoreManager coreManager, Runnable onFailed) {
        UserStatus status = coreManager == null ? null : coreManager.getSelfStatus();
        if (status == null || (status.expiresAt > 0 && status.expiresAt < TimeUtils.sk_time_current_time())) {
            if (onFailed != null) onFailed.run();
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", status.accessToken);
        HttpUtils.get().url(coreManager.getConfig().USER_GET_URL).params(params).build()
                .execute(new BaseCallback<User>(User.class) {
                    @Override
                    public void onResponse(ObjectResult<User> result) {
                        if (result.getResultCode() == 1 && result.getData() != null) {
                            coreManager.setSelf(result.getData());
                            MyApplication app = MyApplication.getInstance();
                            if (app != null) {
                                app.setInitialized(true);
                            }
                        } else if (onFailed != null) {
                            onFailed.run();
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        if (onFailed != null) onFailed.run();
                    }
                });
    }
}

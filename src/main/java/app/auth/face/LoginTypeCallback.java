/*
 * Completes a login reply and reports it under action code 2 through AuthManager.notifyCallback.
 * On status 1000 it either reports a popup request (1303) or saves the user token, login time and
 * bio info, then reports first login (1301), reports 1000 for unmapped login types, or starts a
 * double-factor check whose DoubleFactorCallback takes over reporting. Other statuses are passed
 * on with the server's status and message.
 */
package app.auth.face;

import android.text.TextUtils;

import com.edu.cas.net.CustomException;

import app.account.model.ApiResponse;
import app.account.model.LoginCredentials;
import app.account.model.LoginUserInfo;
import app.util.ActionCallback;
import app.util.AppUtils;

import java.io.IOException;

/**
 * 根据登陆方式登陆
 */
public class LoginTypeCallback extends ResultCallback<ApiResponse<LoginUserInfo>> {
    public final AuthManager presenter;
    public final ActionCallback listener;
    /**
     * Login type code from the caller; 1000 through 5000 in steps of 1000 map to a login-way name,
     * and any other value maps to LOGIN_OTHER.
     */
    public final int loginType;

    public LoginTypeCallback(AuthManager presenter, ActionCallback callback, int loginType) {
        this.presenter = presenter;
        this.listener = callback;
        this.loginType = loginType;
    }

    @Override
    public void onError(String error) {
        AuthManager.notifyCallback(presenter, listener, 2, 9999, error, null);
    }

    @Override
    public void onSuccess(ApiResponse<LoginUserInfo> body) throws IOException {
        int code = body.getStatus();
        if (code == 1000) {
            LoginUserInfo info = body.getResult();
            // A non-empty isPopUp reports 1303 before anything is stored, so no token or login
            // time is saved for that reply.
            if (!TextUtils.isEmpty(info.getIsPopUp())) {
                // 需要弹窗提示
                AuthManager.notifyCallback(presenter, listener, 2, 1303, body.getMsg(), info);
            } else {
                AppUtils.putFaceFingerprintValue(presenter.getContext(), "userToken", info.getUserAccessToken());
                AppUtils.putFaceFingerprintValue(presenter.getContext(), "currentLoginTime", info.getCurrentLoginTime());
                AuthManager.saveBioInfo(presenter, body);
                String via;
                // Example: loginType 2000 yields MOBLE_MSG, which is lowercased into the login way
                // for the double-factor check; 6000 yields LOGIN_OTHER and skips that check.
                if (loginType == 1000) {
                    via = "MOBLE_ACCOUNT";
                } else if (loginType == 2000) {
                    via = "MOBLE_MSG";
                } else if (loginType == 3000) {
                    via = "MOBLE_WEIXIN";
                } else if (loginType == 4000) {
                    via = "MOBLE_QQ";
                } else if (loginType == 5000) {
                    via = "MOBLE_ZFB";
                } else {
                    via = "LOGIN_OTHER";
                }
                // First login is checked before the login type, so a first login reports 1301 even
                // for mapped types and no double-factor check runs.
                if (body.getResult().isFirstLogin()) {
                    // 第一次登陆此应用
                    AuthManager.notifyCallback(presenter, listener, 2, 1301, "", info);
                } else if ("LOGIN_OTHER".equals(via)) {
                    AuthManager.notifyCallback(presenter, listener, 2, 1000, "", info);
                } else {
                    info.setLoginWay(via.toLowerCase());
                    // 双因子验证
                    LoginCredentials credentials = new LoginCredentials();
                    credentials.setLoginName(info.getLoginName());
                    credentials.setLoginType(info.getLoginWay());
                    // If the SDK access token cannot be read, the error goes straight to the
                    // listener instead of through notifyCallback, and the double-factor request is
                    // not sent.
                    try {
                        credentials.setSdkAccessToken(presenter.getSdkAccessToken());
                    } catch (CustomException e) {
                        String message = e.getMessage();
                        if (listener != null) {
                            listener.onError(2, 9999, message, null);
                        }
                        return;
                    }
                    RetrofitClient.getApi().checkDoubleFactor(credentials)
                            .enqueue(new DoubleFactorCallback(presenter, info, listener, 2));
                }
            }
        } else {
            AuthManager.notifyCallback(presenter, listener, 2, body.getStatus(), body.getMsg(), null);
        }
    }
}

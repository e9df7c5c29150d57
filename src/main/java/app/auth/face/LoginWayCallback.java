/*
 * Turns a list of third-party login settings into the stored "LOGIN_WAY" JSON. On status 1000 the
 * list is sorted with SortComparator. Entries whose isOpen is 1 are copied into LoginWayConfig
 * with a lowercased login name and their app id and secret, and the copies are written as JSON.
 * The listener then gets the original list, now sorted, under the caller's code. Non-1000 statuses
 * and transport errors report 9999.
 */
package app.auth.face;

import com.google.gson.Gson;

import app.util.ActionCallback;
import app.util.AppUtils;
import app.util.FaceFingerprintLogin;
import app.account.model.ApiResponse;
import app.account.model.LoginWayConfig;
import app.account.model.ThirdLoginConfig;
import app.util2.SortComparator;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class LoginWayCallback<T> extends ResultCallback<ApiResponse<T>> {
    public final AuthManager manager;
    public final ActionCallback listener;
    public final int code;

    public LoginWayCallback(AuthManager manager, ActionCallback listener,int code) {
        this.manager = manager;
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onSuccess(ApiResponse<T> Result) throws IOException {
        ApiResponse response = (ApiResponse) Result;
        if (response.getStatus() == 1000) {
            List<ThirdLoginConfig> list = (List<ThirdLoginConfig>) response.getResult();
            // A null list skips storage and leaves any earlier "LOGIN_WAY" value, yet success is
            // still reported.
            if (list != null) {
                // The sort is in place, so the list handed to the listener below is in this order
                // too.
                Collections.sort(list, new SortComparator());
                List<LoginWayConfig> appConfig2s = new ArrayList<>();
                for (ThirdLoginConfig thirdLoginConfig : list) {
                    // With isOpen values 1, 0, 1, only the first and third entries are stored.
                    if (thirdLoginConfig.getIsOpen() == 1) {
                        LoginWayConfig appConfig2 = new LoginWayConfig();
                        appConfig2.setThridLogin(thirdLoginConfig.getThridLogin().toLowerCase());
                        appConfig2.setIsOpen(thirdLoginConfig.getIsOpen());
                        // An exception here, such as a null parameter block, leaves the app id or
                        // secret unset, but the entry is still added.
                        try {
                            appConfig2.setAppId(thirdLoginConfig.getParameter().getAppId());
                            appConfig2.setAppSecret(thirdLoginConfig.getParameter().getAppSecret());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        appConfig2s.add(appConfig2);
                    }
                }
                // Uses FaceFingerprintLogin.appContext directly rather than manager.getContext, so
                // there is no 1001 check.
                AppUtils.putFaceFingerprintValue(FaceFingerprintLogin.appContext, "LOGIN_WAY", new Gson().toJson(appConfig2s));
            }
            AuthManager.notifyCallback(manager, listener, code, 1000, response.getMsg(), response.getResult());
        } else {
            AuthManager.notifyCallback(manager, listener, code, 9999, response.getMsg(), null);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, code, 9999, errorMsg, null);
    }

}

/*
 * Finishes a login step by checking the AuthPolicy in the response. bean holds the LoginUserInfo
 * from the earlier step, and when double-factor auth is needed the policy is attached to it with
 * setBean before reporting. On success the listener always gets bean, never the policy response
 * itself. A non-1000 server status and transport errors report 9999 with a null result.
 */
package app.auth.face;

import app.util.ActionCallback;
import app.account.model.ApiResponse;
import app.account.model.AuthPolicy;
import app.account.model.LoginUserInfo;

import java.io.IOException;

/**
 * Reports under the caller's code. Success returns the given LoginUserInfo with status 1302 when
 * double-factor auth is needed, otherwise with 1000.
 */
public class DoubleFactorCallback extends ResultCallback {
    public final AuthManager manager;
    /**
     * Changed in place by onSuccess, so the caller's own reference also sees the attached policy.
     */
    public final LoginUserInfo bean;
    public final ActionCallback listener;
    public final int code;

    public DoubleFactorCallback(AuthManager manager, LoginUserInfo bean, ActionCallback listener,int code) {
        this.manager = manager;
        this.bean = bean;
        this.listener = listener;
        this.code = code;
    }

    @Override
    public void onSuccess(Object Result) throws IOException {
        ApiResponse response = (ApiResponse) Result;
        if (response.getStatus() == 1000) {
            // The result is cast to AuthPolicy; a response of another type throws here.
            if( ((AuthPolicy) response.getResult()).isNeedDoubleFactorAuth() ){
                bean.setBean((AuthPolicy) response.getResult());
                AuthManager.notifyCallback(manager, listener, code, 1302, response.getMsg(),bean);
            }else{
                AuthManager.notifyCallback(manager, listener, code, 1000, response.getMsg(), bean);
            }
        } else {
            AuthManager.notifyCallback(manager, listener, code, 9999, response.getMsg(), null);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, code, 9999, errorMsg, null);
    }
}

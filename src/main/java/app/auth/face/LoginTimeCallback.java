/*
 * Handles the getCurrentTime reply: on status 1000 it stores the result's current login time under
 * currentLoginTime and reports it to the listener with action code 24; any other status, or a
 * transport error, is reported as 9999 with no result.
 */
package app.auth.face;

import app.account.model.ApiResponse;
import app.account.model.LoginTime;
import app.util.ActionCallback;
import app.util.AppUtils;

import java.io.IOException;

/**
 * 获取当前登陆时间
 */
public class LoginTimeCallback extends ResultCallback<ApiResponse<LoginTime>> {
    public final AuthManager presenter;
    public final ActionCallback listener;

    public LoginTimeCallback(AuthManager presenter, ActionCallback callback) {
        this.presenter = presenter;
        this.listener = callback;
    }

    @Override
    public void onError(String error) {
        AuthManager.notifyCallback(presenter, listener, 24, 9999, error, null);
    }

    @Override
    public void onSuccess(ApiResponse<LoginTime> body) throws IOException {
        int code = body.getStatus();
        if (code == 1000) {
            // Stored before notifying, so the listener can already read the saved value.
            AppUtils.putFaceFingerprintValue(presenter.getContext(), "currentLoginTime", body.getResult().getCurrentLoginTime());
            AuthManager.notifyCallback(presenter, listener, 24, 1000, body.getMsg(), body.getResult());
        } else {
            AuthManager.notifyCallback(presenter, listener, 24, 9999, body.getMsg(), null);
        }
    }
}

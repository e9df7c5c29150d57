/*
 * Handles a token-login reply under action code 14: on status 1000 it saves the user token and bio
 * info, then passes the result to the listener, and other statuses go out with the server's code
 * and message. A transport error calls the listener directly with 9999, and only when a listener
 * is set.
 */
package app.auth.face;

import app.account.model.ApiResponse;
import app.account.model.LoginUserInfo;
import app.util.ActionCallback;
import app.util.AppUtils;

import java.io.IOException;

public class TokenCallback extends ResultCallback<ApiResponse<LoginUserInfo>> {
    public final AuthManager presenter;
    public final ActionCallback listener;

    public TokenCallback(AuthManager presenter, ActionCallback callback) {
        this.presenter = presenter;
        this.listener = callback;
    }

    @Override
    public void onError(String error) {
        if (listener != null) {
            listener.onError(14, 9999, error, null);
        }
    }

    @Override
    public void onSuccess(ApiResponse<LoginUserInfo> body) throws IOException {
        int code = body.getStatus();
        if (code == 1000) {
            // Unlike LoginTypeCallback, this does not store the current login time.
            AppUtils.putFaceFingerprintValue(presenter.getContext(), "userToken", body.getResult().getUserAccessToken());
            AuthManager.saveBioInfo(presenter, body);
            AuthManager.notifyCallback(presenter, listener, 14, 1000, body.getMsg(), body.getResult());
        } else {
            AuthManager.notifyCallback(presenter, listener, 14, body.getStatus(), body.getMsg(), null);
        }
    }
}

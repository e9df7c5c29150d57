/*
 * Reports a reply with no typed result under action code 3: status 1000 and any other status both
 * go to AuthManager.notifyCallback with the server's message and a null result, and a transport
 * error is reported as 9999.
 */
package app.auth.face;

import app.account.model.ApiResponse;
import app.util.ActionCallback;

import java.io.IOException;

public class RegisterCallback extends ResultCallback<ApiResponse> {
    public final AuthManager presenter;
    public final ActionCallback listener;

    public RegisterCallback(AuthManager presenter, ActionCallback callback) {
        this.presenter = presenter;
        this.listener = callback;
    }

    @Override
    public void onError(String error) {
        AuthManager.notifyCallback(presenter, listener, 3, 9999, error, null);
    }

    @Override
    public void onSuccess(ApiResponse body) throws IOException {
        int code = body.getStatus();
        if (code == 1000) {
            AuthManager.notifyCallback(presenter, listener, 3, 1000, body.getMsg(), null);
        } else {
            AuthManager.notifyCallback(presenter, listener, 3, body.getStatus(), body.getMsg(), null);
        }
    }
}

/*
 * Forwards a response under action 15 without storing anything. Status 1000 passes the result to
 * the listener, while any other server status passes through with its own code, its message and a
 * null result. Transport errors report 9999 with the error text.
 */
package app.auth.face;

import app.util.ActionCallback;
import app.account.model.ApiResponse;

import java.io.IOException;

public class CodeResultCallback extends ResultCallback {
    public final AuthManager manager;
    public final ActionCallback listener;

    public CodeResultCallback(AuthManager manager, ActionCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onSuccess(Object Result) throws IOException {
        ApiResponse response = (ApiResponse) Result;
        if (response.getStatus() == 1000) {
            AuthManager.notifyCallback(manager, listener, 15, 1000, response.getMsg(), response.getResult());
        } else {
            AuthManager.notifyCallback(manager, listener, 15, response.getStatus(), response.getMsg(), null);
        }
    }

    @Override
    public void onError(String errorMsg) {
        AuthManager.notifyCallback(manager, listener, 15, 9999, errorMsg, null);
    }
}
